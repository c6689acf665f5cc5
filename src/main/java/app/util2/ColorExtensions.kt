package app.util2

import android.content.res.ColorStateList

/** A color state list with this color in every state, for tints and fills. */
fun Int.toColorStateList(): ColorStateList = ColorStateList.valueOf(this)
