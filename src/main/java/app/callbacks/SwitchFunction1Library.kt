package app.callbacks

import app.extensions.ActivityExtensions
import app.text.CharClassifier

/**
 * Library case of the SwitchFunction1 lambda group: a Kotlin/kotlinx internal lookup (a character
 * classifier read by index and wrapped), which R8 merged into the app's SwitchFunction1. The
 * library carries its own copy; the app's cases are in SwitchFunction1.kt. Left out of the build.
 */
class SwitchFunction1Library(val caseIndex: Int) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? = when (caseIndex) {
        0 -> {
            // The lookup is shifted by one, so index 0 reads CharClassifier.forIndex(1).
            val index = p1 as Int
            ActivityExtensions.wrapValue(CharClassifier.forIndex(index + 1))
        }

        else -> throw IllegalArgumentException("caseIndex $caseIndex is in SwitchFunction1.kt")
    }
}
