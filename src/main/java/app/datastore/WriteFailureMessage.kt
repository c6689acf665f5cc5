package app.datastore

import java.io.File

/**
 * The debug message of a failed write of [bytes] to [file], built only when the log line is
 * written. [kind] 0 is the plain write of [FileStorage.writeBytes].
 */
class WriteFailureMessage(
    private val file: File,
    private val bytes: ByteArray,
    private val error: Exception,
    private val kind: Int,
) : () -> String {
    override fun invoke(): String = when (kind) {
        0 -> "writeBytes(): file = ${file.name}, bytes = ${bytes.size} - failed with Exception: ${error.message}"
        else -> throw IllegalArgumentException("kind $kind")
    }
}
