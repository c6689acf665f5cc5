/*
 * Runs a debug dialog that loads the downloaded texts off the main thread, filters them by two
 * typed queries and renders the result. Three subjects hold the state: the edited fields and the
 * two filter strings. A combined stream recomputes the visible rows whenever any of them changes,
 * and the subscriptions are cleared with the view.
 */
package bill.filters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.widget.doAfterTextChanged
import app.localization.LocalizableStrings
import binding.BindingInflater
import com.elnono.tenants.tenantname.databinding.DialogDebugLocalizationBinding
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Function3
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject

/**
 * Debug dialog listing the downloaded texts, searchable by key and by value. Edited values are
 * kept in [localizations]; saving stores those that differ from the app's own texts as overrides,
 * resetting drops all overrides (see [FilterDialogClickListener]).
 */
class DebugLocalizationDialogFragment : ViewBindingHiltFragment<DialogDebugLocalizationBinding>() {

    /**
     * Built on first access and held untyped, so initViews casts it back to LocalizationAdapter.
     */
    val adapter: Lazy<Any?> = lazy { LocalizationAdapter() }

    /** Every field, with the values as edited so far. */
    val localizations: BehaviorSubject<List<DebugLocalizationField>> = BehaviorSubject.create()

    /** Filter on the runtime key or the resource name. */
    val runtimeKey: BehaviorSubject<String> = BehaviorSubject.createDefault("")

    /** Filter on the value. */
    val androidXmlKey: BehaviorSubject<String> = BehaviorSubject.createDefault("")

    override fun createBindingInflater(): BindingInflater<DialogDebugLocalizationBinding> = INFLATER

    override fun getDialogTag(): String = "DebugLocalizationDialogFragment"

    override fun initViews() {
        val binding = binding
        binding.recyclerView.adapter = adapter.value as LocalizationAdapter
        // A cleared input can give a null Editable, which becomes the empty string before it
        // reaches handler kind 1; the second input does the same through kind 2.
        binding.runtimeKeyInput.doAfterTextChanged { MenuEventHandler(this, 1)(it?.toString().orEmpty()) }
        binding.androidXmlKeyInput.doAfterTextChanged { MenuEventHandler(this, 2)(it?.toString().orEmpty()) }
        binding.saveButton.setOnClickListener(FilterDialogClickListener(this, 0))
        binding.resetButton.setOnClickListener(FilterDialogClickListener(this, 1))

        val filter = FilterCombiners(0)
        // combineLatest emits only once all three subjects hold a value. Both filters start as the
        // empty string, so the first rows appear as soon as the fields are loaded, and typing one
        // letter re-runs the filter over the whole field list.
        disposables += Observable.combineLatest(
            localizations, runtimeKey, androidXmlKey,
            Function3<List<DebugLocalizationField>, String, String, Any> { fields, key, value -> filter.invoke(fields, key, value)!! },
        ).observeOn(AndroidSchedulers.mainThread()).subscribe { MenuEventHandler(this, 0)(it) }

        // Fields are read only while none are held, so a view rebuilt for the same fragment keeps
        // its edited values instead of reading the texts again; a failed read goes on as an empty
        // list.
        if (!localizations.hasValue()) {
            disposables += Single.fromCallable(::loadFields)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ MenuEventHandler(this, 3)(it) }, { MenuEventHandler(this, 3)(emptyList<DebugLocalizationField>()) })
        }
    }

    override fun onDestroyView() {
        // Cleared rather than disposed, so the same container can take the subscriptions that the
        // next initViews adds.
        disposables.clear()
        super.onDestroyView()
    }

    /** One field per downloaded text, ordered by resource id. */
    private fun loadFields(): List<DebugLocalizationField> {
        val texts = LocalizableStrings.storage.texts
        val resources = requireContext().resources
        return (0 until texts.size()).map { index ->
            val id = texts.keyAt(index)
            // Throws for an id with no resource, and the load's error path turns that into an
            // empty list; the entry name serves as both key and resource name.
            val name = resources.getResourceEntryName(id)
            DebugLocalizationField(name, name, id, texts.valueAt(index).toString())
        }
    }

    private companion object {
        val INFLATER = object : BindingInflater<DialogDebugLocalizationBinding> {
            override fun invoke(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) =
                DialogDebugLocalizationBinding.inflate(inflater, parent, attach)
        }
    }
}
