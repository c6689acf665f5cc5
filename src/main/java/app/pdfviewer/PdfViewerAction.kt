/*
 * Callback for the PDF viewer screen; kind picks one of four steps in loading a document. Kind 0
 * shows or hides the progress bar, and kind 1 saves a downloaded response body to a temp file and
 * returns that file. Kind 2 opens the file in a PdfRenderer and gives it to a PdfPageAdapter on
 * the pager, and any other kind shows an error dialog for a Throwable. The type of data is fixed
 * by kind and cast without checks.
 */
package app.pdfviewer

import android.content.Context
import android.graphics.pdf.PdfRenderer
import android.os.ParcelFileDescriptor
import android.widget.ProgressBar
import androidx.viewpager.widget.ViewPager
import app.dialogs.DialogType
import app.misc.ClickHandler
import okhttp3.ResponseBody
import app.util2.AppUtils
import app.util.DialogFactory
import com.elnono.tenants.tenantname.R
import com.elnono.tenants.tenantname.features.main.viewers.PDFViewerActivity
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

class PdfViewerAction(private val activity: PDFViewerActivity, private val kind: Int):
    Function1<Any?, Any?> {

    override fun invoke(data: Any?): Any? {
        return when (kind) {
            0 -> {
                val loading = data as Boolean
                val view = activity.binding.progressBar
                AppUtils.setVisible(view as ProgressBar, loading)
                Unit
            }
            1 -> {
                val body = data as ResponseBody
                // The result is null when the copy fails, and that null is what this call returns.
                val file = createTempFileFromInputStream(activity, body, "pdf")
                file
            }
            2 -> {
                val input = data as File
                val pfDescriptor = ParcelFileDescriptor.open(input, ParcelFileDescriptor.MODE_READ_ONLY)
                // If the renderer cannot be built, the descriptor is closed here because nothing
                // else holds it; on success the renderer owns it.
                val renderer = try {
                    PdfRenderer(pfDescriptor)
                } catch (e: Exception) {
                    pfDescriptor.close()
                    throw e
                }
                // Stored on the activity so the renderer outlives this call.
                activity.pdfRenderer = renderer
                val pager = activity.binding.viewTwo as ViewPager
                pager.adapter = PdfPageAdapter(renderer)
                Unit
            }
            else -> {
                val err = data as Throwable
                err.printStackTrace()
                // Falls back to a generic message string when the throwable has none.
                val dialog = DialogFactory.createDialog(
                    DialogType.DIALOG_REST_ERROR,
                    null,
                    null,
                    err.message ?: activity.getString(R.string.error_msg)
                ).apply {
                    buttonOneListener = ClickHandler(9, activity)
                }
                dialog.show(activity.supportFragmentManager, "CustomDialog: Error")
                Unit
            }
        }
    }

    // Copies the response body into a temp file under the cache dir; returns null on I/O failure.
    private fun createTempFileFromInputStream(context: Context, body: ResponseBody, extension: String): File? {
        return try {
            // Temp files go in a "files" subfolder of the cache dir, which is created on first
            // use.
            val dir = File(context.cacheDir, "files")
            if (!dir.exists()) {
                dir.mkdirs()
            }
            // createTempFile adds a unique part to the name, so separate downloads never overwrite
            // one another.
            val file = File.createTempFile("temp", ".$extension", dir)
            if (!file.exists()) {
                dir.mkdirs()
            }
            file.deleteOnExit()
            // Both streams are closed after the copy, even if it throws.
            body.source().inputStream().use { input ->
                FileOutputStream(file).use { output ->
                    input.copyTo(output)
                }
            }
            file
        } catch (e: IOException) {
            e.printStackTrace()
            null
        }
    }
}
