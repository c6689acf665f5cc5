package app.locations2

import android.view.MenuItem

/**
 * Whether a menu item should be visible, paired with that item (null before the menu exists), as
 * [MenuActionCollector.VISIBILITY] applies it.
 */
typealias MenuToggleTransform = Pair<Boolean, MenuItem?>
