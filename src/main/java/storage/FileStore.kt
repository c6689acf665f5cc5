package storage

import java.io.File

/** Reads and writes whole files as bytes. */
class FileStore {
    fun readBytes(file: File): ByteArray = file.readBytes()

    /** Replaces the file's content with [bytes]; the parent directory must exist. */
    fun writeBytes(file: File, bytes: ByteArray) {
        file.writeBytes(bytes)
    }
}
