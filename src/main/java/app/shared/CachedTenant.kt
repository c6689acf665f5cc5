package app.shared

import com.dorvono.peppersdk.model.settings.TenantSettings
import io.reactivex.disposables.Disposable

/**
 * The settings loaded for the location [id], kept while [disposable] — the handle given to the
 * caller that switched to it — is not disposed.
 */
data class CachedTenant(val id: String, val settings: TenantSettings, val disposable: Disposable)
