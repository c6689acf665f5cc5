/*
 * Carries a file's absolute path, resolved once at construction, together with the consumer.
 */
package app.errors

import app.core.MultiAdapter
import consumers.ResultConsumer
import java.io.File

class FilePathRequest(file: File, consumer: ResultConsumer) : MultiAdapter(23, consumer) {
    val path: String = file.absolutePath
}
