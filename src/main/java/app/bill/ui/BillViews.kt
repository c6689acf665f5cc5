package app.bill.ui

import android.view.View
import android.view.ViewGroup
import androidx.core.view.children

/** The views directly inside this group, in order. */
internal val ViewGroup.childViews: Sequence<View>
    get() = children
