/*
 * Shows a bottom-sheet list of countries and sends the chosen country's key back as a fragment
 * result under a request key. At attach, the fragment wraps its context, builds a generated
 * component and injects a tinter once, and onCreateView needs that tinter. onCreate reads the
 * request key and an optional whitelist into filteredItems. The search box writes query through
 * PickerCallback, and filteredResults combines both lists and is collected into the adapter. A
 * tapped row goes through PickerCallback kind 0, which posts the result and dismisses.
 */
package app.picker

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import app.di.FragmentComponent
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import app.home.HandlerCallback
import app.input.EditorActionHandler
import countries.Country
import app.payment.dialogs.BottomSheetShowListener
import app.theme.ThemeTinter
import app.util2.AppUtils
import app.widget.DividerDecoration
import binding.SwitchableRootBinding
import countries.CountryListAdapter
import dagger.hilt.android.flags.FragmentGetContextFix
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper
import dagger.hilt.internal.GeneratedComponentManager
import dagger.hilt.internal.Preconditions
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch

public class PickerDialogFragment : BottomSheetDialogFragment(), GeneratedComponentManager<Any> {
    /**
     * Set from FragmentGetContextFix; when true, getContext returns the wrapper even while the
     * base context is null.
     */
    var contextInjected: Boolean = false
    /**
     * Wrapper built once by ensureContextWrapper; onAttach(Activity) checks it to catch
     * reattachment to another activity.
     */
    var layoutContext: FragmentContextWrapper? = null
    /**
     * Both onAttach overloads call inject, and this flag makes the second call do nothing.
     */
    var injected: Boolean = false
    /**
     * Monitor for the double-checked creation of componentManager.
     */
    val lock: Any = Any()
    lateinit var uiDecorator: ThemeTinter
    /**
     * Read in onCreate; with none, the sheet dismisses itself and PickerCallback posts nothing.
     */
    var requestKey: String? = null
    /**
     * Countries left after the whitelist, before any search filtering.
     */
    val filteredItems: MutableStateFlow<List<Country>> = MutableStateFlow(emptyList())
    /**
     * Current search text; null leaves the list unfiltered.
     */
    val query: MutableStateFlow<String?> = MutableStateFlow(null)

    // Items narrowed down by the current search query.
    val filteredResults: Flow<List<Country>> = combine(filteredItems, query) { results, searchTerm ->
        if (searchTerm == null) results else results.filter { item -> item.key.contains(searchTerm, ignoreCase = true) }
    }

    /**
     * Volatile so the unlocked first null check in generatedComponent sees a manager that another
     * thread created.
     */
    @Volatile
    var componentManager: FragmentComponentManager? = null

    public override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getFragmentFactory(this, super.defaultViewModelProviderFactory)

    /**
     * Callers get the wrapped context rather than the host's own context.
     */
    public override fun getContext(): Context? {
        if (super.getContext() == null && !this.contextInjected) {
            return null
        }
        ensureContextWrapper()
        return this.layoutContext
    }

    public override fun onAttach(context: Context) {
        super.onAttach(context)
        ensureContextWrapper()
        inject()
    }

    public override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        val ctx = this.layoutContext
        // A fragment reattached to a different activity would keep a wrapper tied to the old one,
        // so this check fails instead.
        Preconditions.checkState(ctx == null || FragmentComponentManager.findActivity(ctx) === activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.")
        ensureContextWrapper()
        inject()
    }

    public override fun generatedComponent(): Any {
        // The outer check skips the lock once the manager exists; the inner one stops two threads
        // from both creating it.
        if (this.componentManager == null) {
            synchronized(this.lock) {
                if (this.componentManager == null) {
                    this.componentManager = FragmentComponentManager(this)
                }
            }
        }
        return this.componentManager!!.generatedComponent()
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Arguments take priority, and the saved Bundle is used only when no arguments were set.
        val args = arguments ?: savedInstanceState
        requestKey = args?.getString("requestKey")
        val whitelist = (arguments ?: savedInstanceState)?.getStringArrayList("whitelist")
        // A missing whitelist shows every item. An empty whitelist shows none. Otherwise the order
        // of Country.items is kept.
        filteredItems.value = if (args == null || whitelist == null) {
            Country.items
        } else {
            // A set gives constant-time membership checks, and duplicate whitelist entries have no
            // effect. Example: whitelist B, A, A over items A, B, C gives A, B.
            val list = whitelist.toSet()
            Country.items.filter { item -> list.contains(item.key) }
        }
        // With no receiver for a result, the sheet closes straight away.
        if (requestKey == null) {
            dismissAllowingStateLoss()
        }
    }

    public override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val result = super.onCreateDialog(savedInstanceState)
        result.setOnShowListener(BottomSheetShowListener(this, 2))
        return result
    }

    public override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = SwitchableRootBinding.inflate(inflater, container, false)
        // Row taps reach PickerCallback kind 0.
        val adapter = CountryListAdapter(PickerCallback(this, 0))
        // uiDecorator is set by inject during onAttach, which runs before this.
        uiDecorator.applyTextInputTint(binding.searchInputLayout)
        uiDecorator.applyEditTextTint(binding.searchInput)
        binding.divider.dividerColor = uiDecorator.getStrokeColor()
        val spacing = DividerDecoration(requireContext())
        val color = uiDecorator.getStrokeColor()
        spacing.color = color
        spacing.drawable.setTint(color)
        // 16dp converted to pixels for the screen density, e.g. 48px at density 3.0, and used for
        // both the start and end inset.
        val inset = AppUtils.dpToPx(16f, resources).toInt()
        spacing.insetStart = inset
        spacing.insetEnd = inset
        // No divider is drawn after the last row.
        spacing.lastItemDecorated = false
        binding.list.addItemDecoration(spacing)
        binding.list.setAdapter(adapter)
        // Each text change goes to PickerCallback kind 1, which updates query and so re-filters
        // filteredResults.
        AppUtils.onTextChanged(binding.searchInput, PickerCallback(this, 1))
        AppUtils.onEditorAction(binding.searchInput, EditorActionHandler(3, binding))
        // Collects only while the fragment is at least CREATED and restarts when it returns to
        // that state. Each emitted list goes to the adapter through HandlerCallback.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                filteredResults.collect(HandlerCallback(8, adapter))
            }
        }
        return binding.root
    }

    public override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val inflater = super.onGetLayoutInflater(savedInstanceState)
        // Views inflated here get the wrapped context, so they resolve through the fragment's
        // component.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this))
    }

    public fun ensureContextWrapper() {
        // Built only once; later calls keep the first wrapper.
        if (this.layoutContext == null) {
            this.layoutContext = FragmentComponentManager.createContextWrapper(super.getContext(), this) as FragmentContextWrapper
            this.contextInjected = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext())
        }
    }

    // Field injection through the fragment's generated component.
    public fun inject() {
        if (!this.injected) {
            this.injected = true
            // The tinter comes from the app component, reached through the fragment's generated
            // component.
            this.uiDecorator = (generatedComponent() as FragmentComponent).appComponent.uiDecoratorProvider.get()
        }
    }
}
