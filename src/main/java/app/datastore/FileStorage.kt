/*
 * Reads and writes whole files through the backend by absolute path, turning any Exception into a
 * null or false result and logging the outcome to DebugLog under the Storage tag. The text methods
 * encode and decode UTF-8 on top of the byte methods.
 */
package app.datastore

import app.core.MultiAdapter
import java.io.File
import logging.DebugLog
import messages.FileLogMessage

class FileStorage(val backend: MultiAdapter) {

    /**
     * Returns null on any Exception from the backend after logging the file name and message; a
     * successful read is logged through FileLogMessage.
     */
    fun readBytes(file: File): ByteArray? {
        val bytes = try {
            backend.loadBytes(file.absolutePath)
        } catch (e: Exception) {
            DebugLog.log(32768L, "Storage", DispatchLambda(0, file, e))
            return null
        }
        DebugLog.log(32768L, "Storage", FileLogMessage(5, file))
        return bytes
    }

    /**
     * Returns false after logging a failed save, and true after a successful one.
     */
    fun writeBytes(file: File, bytes: ByteArray): Boolean {
        try {
            backend.saveBytes(file.absolutePath, bytes)
        } catch (e: Exception) {
            DebugLog.log(32768L, "Storage", WriteFailureMessage(file, bytes, e, 0))
            return false
        }
        DebugLog.log(32768L, "Storage", DispatchLambda(1, file, bytes))
        return true
    }

    fun readText(file: File): String? =
        readBytes(file)?.let { b -> String(b, Charsets.UTF_8) }

    fun writeText(file: File, text: String, append: Boolean): Boolean =
        if (append) {
            // Append reads the whole file and rewrites it as the existing text plus the new text;
            // if the read fails, nothing is written and false is returned.
            val existing = readText(file) ?: return false
            writeBytes(file, (existing + text).toByteArray(Charsets.UTF_8))
        } else {
            writeBytes(file, text.toByteArray(Charsets.UTF_8))
        }
}
