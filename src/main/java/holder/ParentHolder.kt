package holder

import androidx.fragment.app.Fragment

/**
 * Hands a child screen the parent screen that owns it, so the child's actions go through the
 * parent's presenter (e.g. the join-tab screen joining through the open-or-join screen).
 */
class ParentHolder(val fragment: Fragment)
