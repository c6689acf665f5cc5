package store

import app.ui.FragmentRefreshable
import java.lang.ref.SoftReference

/**
 * Items a screen keeps for later; [kind] 0 is the activity's refresh listeners, held softly so a
 * listener that is gone can be reclaimed (see Navigator.addListener).
 */
class ItemStore(val kind: Int) : ArrayList<SoftReference<FragmentRefreshable>>()
