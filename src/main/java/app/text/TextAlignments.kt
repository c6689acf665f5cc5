package app.text

import android.text.Layout

object TextAlignments {

  @JvmField
  val leftAlignment: Layout.Alignment
  @JvmField
  val rightAlignment: Layout.Alignment

  // Looked up by name; falls back to ALIGN_NORMAL when a constant is missing.
  init {
    var leftAlignment = Layout.Alignment.ALIGN_NORMAL
    var rightAlignment = Layout.Alignment.ALIGN_NORMAL
    // Scanning values() lets a missing constant leave the default instead of failing when the
    // object loads.
    for (alignment in Layout.Alignment.values()) {
      if (alignment.name == "ALIGN_LEFT") {
        leftAlignment = alignment
      } else if (alignment.name == "ALIGN_RIGHT") {
        rightAlignment = alignment
      }
    }

    this.leftAlignment = leftAlignment
    this.rightAlignment = rightAlignment
  }
}
