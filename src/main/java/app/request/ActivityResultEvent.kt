package app.request

import android.content.Intent

/** An activity result forwarded on the event bus by the base screens. */
data class ActivityResultEvent(val requestCode: Int, val resultCode: Int, val data: Intent?)
