package messages

import java.io.File

/**
 * The debug message of a file storage step on [file], built only when the log line is written.
 * [kind] 5 is a read that succeeded.
 */
class FileLogMessage(private val kind: Int, private val file: File) : () -> String {
    override fun invoke(): String = when (kind) {
        5 -> "readBytes(): file = ${file.name}"
        else -> throw IllegalArgumentException("kind $kind")
    }
}
