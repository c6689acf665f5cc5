package app.debug.settings

import android.content.pm.Signature
import android.view.LayoutInflater
import android.view.ViewGroup
import appinfo.InfoProvider
import binding.FragmentDebugBinding
import com.elnono.tenants.tenantname.R
import debugconfig.AppDebug
import debugconfig.DebugKey
import app.util2.setVisible
import java.security.MessageDigest
import java.util.ArrayList
import java.util.Locale
import app.checkout.PepperRepository
import app.ui.ScreenHost
import sdk.PepperSdk
import app.state.LocationTracker

/**
 * Debug screen that lists app info values and the pinned location, with buttons that open the
 * debug tools.
 */
class DebugFragment : ErrorHandler<Any, Screen, FragmentDebugBinding>(), ScreenHost {
  override val screenTag: String = "fragDebug"

  val self: DebugFragment = this

  /**
   * Lazy, so the string is read on the first getTitle call and not when the fragment is
   * constructed.
   */
  @get:JvmName("titleText")
  private val title: String by lazy { appResources().getString(R.string.debug) }

  /**
   * These lateinit properties must be assigned before bindViews runs. Reading one unassigned
   * throws UninitializedPropertyAccessException.
   */
  lateinit var sdk: PepperSdk

  lateinit var currentSession: LocationTracker

  lateinit var repository: PepperRepository

  override fun getTitle(): String = title

  override fun getScreenType(): (LayoutInflater, ViewGroup?, Boolean) -> FragmentDebugBinding = DebugBindingInflater

  override fun getListener(): ScreenHost = self

  override fun bindViews() {
    binding.run {
      btnAccessTokensDebug.text = "Version: 4.14.027.1427 (108977)"
      val sb = StringBuilder()
            .append("TemplateURL: ")
            .appendLine(sdk.appInfo.url)
      // Only entries that have a value are listed, in enum declaration order. Absent entries are
      // left out rather than printed as null.
      InfoProvider.entries.forEach {info ->
        val value = sdk.appInfo.values[info]
        if (value != null) {
          sb.append(info.name).append(": ").appendLine(value)
        }
      }
      // Trimming chars <= ' ' removes the newline left by the last appendLine, along with any
      // leading or trailing control characters.
      btnLocationIds.text = sb.toString().trim { it <= ' ' }
      val pinnedB = currentSession.primaryLocation.pinHolder()?.value
      // A missing or blank first value shows "Not Set". pinnedB can still be non-null, so the
      // button below may be visible while this reads "Not Set".
      dCardT.text = pinnedB?.first?.takeIf {
        it.isNotBlank()
      } ?: "Not Set"
      btnDebugView.visibleIf(pinnedB != null)
      clearLocationView.visibleIf(pinnedB != null)
      pickLocationView.setOnClickListener(DebugActionClickListener(this@DebugFragment, 3))
      clearLocationView.setOnClickListener(DebugActionClickListener(this@DebugFragment, 4))
      ds.setOnClickListener(DebugActionClickListener(this@DebugFragment, 8))

      btnDebugView.setOnClickListener {
        // A failed launch is shown as a toast instead of crashing. A null message gives an empty
        // toast.
        try {
          currentContext().launchIntent<ActDebugSettings> {
            it.putExtra(BillSplitByItemViewModel.EXTRA_LOCATION_DETAILS, pinnedB)
          }
        } catch (t: Throwable) {
          toastAlert(t.message.orEmpty())
        }
      }

      showLayoutInfo()
      dUrl.setOnClickListener(DebugActionClickListener(this@DebugFragment, 7))
      drawable.setOnClickListener { debugViews.analyse(this@DebugFragment) }
      dVersion.setOnClickListener { debugViews.layoutInspector(this@DebugFragment) }
      btna.setOnClickListener { analyticsHelper.dbgDatabase() }
      btnD.setOnClickListener { analyticsHelper.dbgConfigs() }
      btnChange.setOnClickListener { analyticsHelper.dbgPairings() }
      pairings.setOnClickListener { analyticsHelper.dbgTokenDebug() }
      json.setOnClickListener { analyticsHelper.dbgLocationIds() }
      // Clears the layout override and then refreshes the label, which falls back to "active".
      btnClear.setOnClickListener {
        AppDebug.setDebugLayoutId(null)
        showLayoutInfo()
      }
    }
  }

  private val screenServices by lazy { app.ui.screen.ScreenServices(this) }

  /** The subscriptions of the debug actions; disposed with the screen. */
  val disposables = io.reactivex.disposables.CompositeDisposable()

  /** The repository the debug actions call the backend through. */
  val sdkHelper: PepperRepository get() = repository

  /** The tenant's configuration. */
  fun appConfig(): app.analytics.TenantConfig = screenServices.tenantConfig

  /** Navigation of the hosting activity. */
  fun router(): app.navigation.Navigator = screenServices.navigator

  /**
   * The screen's views, for the debug actions: the last ones shown, as a picked location comes back
   * while the picker covers the screen (bindViews shows it again when the screen returns).
   */
  fun binding(): FragmentDebugBinding = shownBinding

  private lateinit var shownBinding: FragmentDebugBinding

  override fun onViewCreated(view: android.view.View, savedInstanceState: android.os.Bundle?) {
    shownBinding = binding
    super.onViewCreated(view, savedInstanceState)
  }

  /**
   * Takes the SDK, the location tracker and the repository from the application's graph, as the
   * injected screens get theirs.
   */
  override fun onAttach(context: android.content.Context) {
    super.onAttach(context)
    val component = (context.applicationContext as dagger.hilt.internal.GeneratedComponentManager<*>)
      .generatedComponent() as app.di.AppComponent
    sdk = component.sdkSettings.get() as PepperSdk
    currentSession = component.currentSession.get() as LocationTracker
    repository = component.sdkHelper.get() as PepperRepository
    preferences = component.storageHelper.get().preferences
  }

  /** The app's settings, where the base URL chosen here is kept. */
  lateinit var preferences: android.content.SharedPreferences

  /** Where the app's calls go: the base URL and the per-group overrides. */
  fun urlManager(): app.endpoints.UrlManager = app.endpoints.UrlManager(sdk.client, preferences)

  override fun onDestroy() {
    disposables.clear()
    super.onDestroy()
  }

  /** The debug screen's backend switches. */
  val debugViews: DebugViews get() = DebugViews

  /** The debug screen's other tools. */
  val analyticsHelper: DebugReports by lazy { DebugReports(this) }

  /** The context the screen runs in; only while it is attached. */
  fun currentContext(): android.content.Context = requireContext()

  /** Tells the user [message] in a long toast. */
  fun toastAlert(message: String) {
    android.widget.Toast.makeText(requireContext(), message, android.widget.Toast.LENGTH_LONG).show()
  }

  fun showLayoutInfo() {
    // trimIndent strips the common indentation, leaving two lines: "Change Current Layout" and
    // "Current: <id or active>".
    binding.btnClear.text = """
                    Change Current Layout
                    Current: ${AppDebug.values[DebugKey.ACTIVE_LAYOUT_ID] ?: "active"}
                """.trimIndent()
  }

  public companion object {
    // Lists each signature's digest as colon-separated upper-case hex, prefixed by the algorithm.
    @JvmStatic
    fun digestFingerprints(algorithm: String, signatures: List<Signature>): ArrayList<String> {
      val fingerprints = ArrayList<String>()
      for (signature in signatures) {
        // A fresh MessageDigest per signature, so each fingerprint covers only its own signature.
        val md = MessageDigest.getInstance(algorithm)
        md.update(signature.toByteArray())
        val digest = md.digest()
        // %02X formats a Byte as two unsigned hex digits; for example, -1 becomes FF.
        val fingerprint = digest.joinToString(":") {
          "%02X".format(it)
        }.uppercase(Locale.ROOT)
        fingerprints.add("$algorithm: $fingerprint")
      }
      return fingerprints
    }
  }
}
