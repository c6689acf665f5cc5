package versioning

import android.content.Context
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.api.VersionApi
import app.request.VersionUpdateRequiredEvent
import app.version.MappedResult
import app.version.Success
import com.squareup.otto.Bus
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import timber.log.Timber

/**
 * Checks the installed app version against the backend's minimum ("must") and latest ("should")
 * versions. [eventCallback] repeats the check whenever the app comes to the foreground and posts
 * [VersionUpdateRequiredEvent] on [eventBus] when this version may no longer be used.
 */
class VersioningProvider(
    private val context: Context,
    private val versionApi: VersionApi,
    private val eventBus: Bus,
) {
    val eventCallback: DefaultLifecycleObserver = object : DefaultLifecycleObserver {
        private var check: Disposable? = null

        override fun onStart(owner: LifecycleOwner) {
            check?.dispose()
            check = fetchVersion()
                .subscribe(
                    { if (it == MappedResult.UpdateRequired) eventBus.post(VersionUpdateRequiredEvent) },
                    { Timber.w(it, "App version check failed") },
                )
        }

        override fun onStop(owner: LifecycleOwner) {
            check?.dispose()
            check = null
        }
    }

    /** Whether the last check found that this version may no longer be used. */
    @Volatile
    var updateRequired = false
        private set

    fun fetchVersion(): Single<MappedResult> =
        versionApi.getAppVersions()
            .subscribeOn(Schedulers.io())
            .map { response ->
                val installed = installedVersion()
                when {
                    isOlder(installed, response.must) -> MappedResult.UpdateRequired
                    isOlder(installed, response.should) -> MappedResult.UpdateAvailable
                    else -> Success
                }
            }
            .doOnSuccess { updateRequired = it == MappedResult.UpdateRequired }
            .observeOn(AndroidSchedulers.mainThread())

    private fun installedVersion(): String =
        context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""

    /** True when dotted version [installed] is below [required]; "1.9" is below "1.10". */
    private fun isOlder(installed: String, required: String?): Boolean {
        if (required.isNullOrBlank()) return false
        val have = installed.split('.').map { it.trim().toIntOrNull() ?: 0 }
        val need = required.split('.').map { it.trim().toIntOrNull() ?: 0 }
        for (i in 0 until maxOf(have.size, need.size)) {
            val diff = have.getOrElse(i) { 0 } - need.getOrElse(i) { 0 }
            if (diff != 0) return diff < 0
        }
        return false
    }
}
