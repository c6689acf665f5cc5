package app.browser

import android.app.Activity
import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.webkit.DownloadListener
import android.webkit.URLUtil
import com.elnono.tenants.tenantname.features.main.viewers.PDFViewerActivity

/**
 * Handles the files a page links to: a PDF (a menu, a receipt) opens in the app's PDF viewer, which
 * fetches and pages it; any other http or https file is downloaded with the system download manager,
 * which shows the progress and opens the file from its notification. Other links are left.
 */
class PdfDownloadListener(private val activity: Activity) : DownloadListener {

    override fun onDownloadStart(
        url: String,
        userAgent: String?,
        contentDisposition: String?,
        mimetype: String?,
        contentLength: Long,
    ) {
        if (isPdf(url, contentDisposition, mimetype)) {
            activity.startActivity(Intent(activity, PDFViewerActivity::class.java).putExtra("pdf_uri", url))
            return
        }
        if (!URLUtil.isNetworkUrl(url)) return
        val fileName = URLUtil.guessFileName(url, contentDisposition, mimetype)
        val request = DownloadManager.Request(Uri.parse(url))
            .setMimeType(mimetype)
            .setTitle(fileName)
            .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
            .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName)
        userAgent?.let { request.addRequestHeader("User-Agent", it) }
        val manager = activity.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        manager.enqueue(request)
    }

    /** A PDF by its MIME type, or, when the server sends a generic type, by its file name. */
    private fun isPdf(url: String, contentDisposition: String?, mimetype: String?): Boolean =
        mimetype.equals("application/pdf", ignoreCase = true) ||
            URLUtil.guessFileName(url, contentDisposition, mimetype).endsWith(".pdf", ignoreCase = true)
}
