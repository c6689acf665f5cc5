package files

import java.io.File
import java.io.IOException

/** Small file-system helpers. */
object FileHelpers {
    /** Creates the missing parent directories of [file]; throws when they cannot be made. */
    @JvmStatic
    fun ensureParentDirs(file: File) {
        val parent = file.parentFile ?: return
        if (!parent.isDirectory && !parent.mkdirs() && !parent.isDirectory) {
            throw IOException("Could not create directory $parent")
        }
    }
}
