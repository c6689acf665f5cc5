package app.replay.wireframe

import android.view.View

/**
 * An Android [View] and the corresponding [SessionReplayDrawModifier] of that view.
 *
 * @param view The Android [View].
 * @param modifier The [SessionReplayDrawModifier] of the view.
 */
internal class ViewModifierPair(
    val view: View?,
    val modifier: SessionReplayDrawModifier,
) : Callback
