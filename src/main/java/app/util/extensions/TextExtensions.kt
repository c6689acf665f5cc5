package app.util.extensions

import android.view.KeyEvent
import android.widget.EditText
import java.security.MessageDigest

/** This text, or null when it is null, empty or only whitespace. */
fun String?.nullIfBlank(): String? = this?.takeIf { it.isNotBlank() }

/** Runs [onAction] when the keyboard's action key (done, go, next, Enter) is pressed in this field. */
fun EditText.setOnEditorAction(onAction: () -> Unit) {
    setOnEditorActionListener { _, _, event ->
        // A hardware Enter reports both key down and key up; only the down press acts.
        if (event == null || event.action == KeyEvent.ACTION_DOWN) onAction()
        true
    }
}

/** The SHA-512 digest of this text's UTF-8 bytes, as 128 lowercase hex digits. */
fun String.sha512(): String =
    MessageDigest.getInstance("SHA-512").digest(toByteArray(Charsets.UTF_8))
        .joinToString("") { "%02x".format(it) }
