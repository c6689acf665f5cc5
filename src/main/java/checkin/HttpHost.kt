package checkin

import app.analytics.ResourceManager
import app.analytics.TenantConfig
import com.elnono.tenants.tenantname.R
import markdown.FontFamily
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

    /** Folder of the tenant's documents on the API host; a [MarkdownSection] path is appended. */
    val baseUrl: String
        get() = resourceManager.getString(R.string.url_base_production) +
            "tenants/" + configDataManager.getTenantId() + "/markdown/"
}
