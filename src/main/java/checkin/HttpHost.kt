package checkin

import app.analytics.ResourceManager
import app.analytics.TenantConfig
import com.elnono.tenants.tenantname.R
import markdown.FontFamily
import android.text.Spanned
import okhttp3.OkHttpClient

/**
 * Where the tenant's markdown documents (terms, privacy, FAQ) are fetched from and the renderer
 * that shows them.
 */
class HttpHost(
    val configDataManager: TenantConfig,
    val resourceManager: ResourceManager,
    val renderer: FontFamily,
) {
    /** The app's HTTP client; set by the component right after construction. */
    lateinit var httpClient: OkHttpClient

    /** [httpClient] under the name the plain document downloads build their client from. */
    val defaultOkHttpClient: OkHttpClient get() = httpClient

    /**
     * Folder of the tenant's documents on the API host; a [MarkdownSection] path is appended. The
     * host is the backend's root, as the SDK takes it: the "pepper.base_url" system property (a run
     * against the stand-in backend), else the default.
     */
    val baseUrl: String
        get() = (System.getProperty("pepper.base_url") ?: resourceManager.getString(R.string.url_base_production)) +
            "tenants/" + configDataManager.getTenantId() + "/markdown/"

    /** Renders a fetched markdown document into styled text. */
    fun render(markdown: String): Spanned = renderer.render(markdown)

    /** Renders markdown handed in directly (a fragment's "content" argument). */
    fun parse(markdown: String): Spanned = renderer.render(markdown)

    /** Same as [resourceManager]. */
    val resources: ResourceManager
        get() = resourceManager
}
