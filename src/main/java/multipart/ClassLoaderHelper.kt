package multipart

import java.io.File
import java.io.FileNotFoundException
import java.io.OutputStream

/** Writes multipart/form-data bodies. */
object ClassLoaderHelper {

    /**
     * Writes each entry, a pair of field name and value, as one part separated by [boundary],
     * then the closing boundary. A [File] value is sent as a file part with its name; any other
     * value is sent as text.
     *
     * @throws FileNotFoundException when a file value can't be opened.
     */
    @JvmStatic
    fun writeMultipart(out: OutputStream, entries: List<*>, boundary: String) {
        for (entry in entries) {
            val (name, value) = entry as Pair<*, *>
            out.write("--$boundary\r\n".toByteArray())
            if (value is File) {
                out.write("Content-Disposition: form-data; name=\"$name\"; filename=\"${value.name}\"\r\n".toByteArray())
                out.write("Content-Type: application/octet-stream\r\n\r\n".toByteArray())
                value.inputStream().use { it.copyTo(out) }
            } else {
                out.write("Content-Disposition: form-data; name=\"$name\"\r\n\r\n".toByteArray())
                out.write(value.toString().toByteArray())
            }
            out.write("\r\n".toByteArray())
        }
        out.write("--$boundary--\r\n".toByteArray())
    }
}
