/*
 * Manages the country part of a phone field: the selected country, its dial-code prefix, an
 * optional flag start icon, and clicks that open the picker. The constructor picks a starting
 * country and calls refresh, which does nothing until attach stores the layout. attach wires the
 * field, the picker result listener and a lifecycle observer, and detach undoes the field wiring.
 * Every change of country ends in refresh, which replaces any flag request in flight.
 */
package app.ui3

import actions.BoundAction
import android.text.InputType
import android.view.Gravity
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.findViewTreeLifecycleOwner
import app.cache.CacheKey
import com.google.android.material.textfield.TextInputLayout
import com.elnono.tenants.tenantname.ui.customViews.PepperTextInputLayout
import common.CachedTenant
import countries.Country
import app.util2.AppUtils
import coil.request.Disposable as ImageRequestHandle
import coil.request.ImageResult as LoadResult
import coil.request.SuccessResult as LoadSuccess
import app.error.handling.ImageRequests
import observers.ControllerObserver
import io.michaelrocks.libphonenumber.android.Phonenumber.PhoneNumber
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil as PhoneNumbers
import app.debugsettings.DebugTextWatcher
import java.lang.ref.SoftReference
import java.util.ArrayList
import java.util.Locale

class PhoneCountryController(
    val fragment: Fragment,
    val phoneNumberUtil: PhoneNumbers,
    val showFlag: Boolean,
    val tenant: CachedTenant,
) {

    /** The tenant's accepted countries, which the country picker is limited to. */
    val countryList: CachedTenant get() = tenant

    /**
     * Null means no country: refresh then clears both the prefix and the flag.
     */
    var selectedCountry: Country? = null
    var phoneNumberInfo: PhoneNumber? = null
    /**
     * The latest flag load. Each refresh and each detach disposes it before anything replaces it.
     */
    var pendingRequest: ImageRequestHandle? = null
    /**
     * A soft reference, so the controller does not keep the layout alive. Once the reference is
     * cleared, refresh returns without doing anything.
     */
    var layoutRef: SoftReference<TextInputLayout>? = null

    internal val textWatcher = DebugTextWatcher(5, this)
    var onCountrySelected: Function1<*, *>? = null
    /**
     * Shared by every ClickHandler built for the icon and prefix, which differ only by their tag:
     * 0 here, 1 in refresh, and 2 in StartIconHelper.
     */
    val iconClickListener: BoundAction

    init {
        iconClickListener = BoundAction(13, this)
        // Device region first, then the tenant's default, then the first listed country.
        val country = Locale.getDefault().country
        var initial = tenant.findCountry(country)
        if (initial == null) {
            initial = tenant.findCountry(tenant.defaultCountryCode as String)
            if (initial == null) {
                initial = (tenant.countries as ArrayList<*>).firstOrNull() as Country?
            }
        }
        selectedCountry = initial
        // layoutRef is still null at this point, so this call returns early. The prefix first
        // appears when attach calls refresh.
        refresh()
    }

    /**
     * Reverses attach on the stored layout, if it is still reachable. The fragment result listener
     * and the lifecycle observer are not removed here.
     */
    fun detach() {
        pendingRequest?.dispose()
        pendingRequest = null

        val textInputLayout = layoutRef?.get()
        val editText = textInputLayout?.editText

        textInputLayout?.startIconDrawable = null
        textInputLayout?.prefixText = null
        textInputLayout?.setStartIconOnClickListener(null)
        textInputLayout?.prefixTextView?.setOnClickListener(null)
        editText?.removeTextChangedListener(textWatcher)
        onCountrySelected = null
        return
    }

    fun attach(layout: TextInputLayout, onCountrySelected: Function1<*, *>?) {
        // Returns without any effect if the layout has no EditText or is not yet in a view tree
        // with a lifecycle owner.
        val editText = layout.editText ?: return
        val lifecycleOwner: LifecycleOwner = layout.findViewTreeLifecycleOwner() ?: return

        this.onCountrySelected = onCountrySelected

        // Picker results arrive through ActionHandler kind 0, which sets selectedCountry and
        // refreshes. Binding the listener to the lifecycle owner stops delivery after that owner
        // is destroyed.
        fragment.childFragmentManager.setFragmentResultListener(
            "country_picker_request",
            lifecycleOwner,
            ActionHandler(0, this, editText)
        )

        lifecycleOwner.lifecycle.addObserver(ControllerObserver(2, this))

        editText.setAutofillHints("phone")
        layout.setAutofillHints("phone")
        editText.inputType = InputType.TYPE_CLASS_PHONE
        // The layout must be stored before the refresh at the end of this method, or that refresh
        // would return early.
        layoutRef = SoftReference(layout)

        val res = layout.resources
        layout.setStartIconMinSize(AppUtils.dpToPx(60f, res).toInt())

        (layout.prefixTextView.layoutParams as ViewGroup.MarginLayoutParams).apply {
            height = ViewGroup.LayoutParams.MATCH_PARENT
            layout.prefixTextView.layoutParams = this
        }
        layout.prefixTextView.gravity = Gravity.CENTER
        layout.setStartIconTintList(null)
        layout.isStartIconVisible = showFlag

        // The icon opens the picker only when the flag is shown and there is more than one country
        // to choose from.
        if (showFlag && (tenant.countries as ArrayList<*>).size > 1) {
            layout.setStartIconOnClickListener(ClickHandler(iconClickListener, 0))
        }

        editText.addTextChangedListener(textWatcher)
        refresh()
        return
    }

    /** Shows the selected country's dial code (and flag) again, after the country changed. */
    fun updatePrefix() = refresh()

    fun refresh() {
        val layout = layoutRef?.get() ?: return
        val editText = layout.editText ?: return
        val country = selectedCountry

        // Cache key of the flag loaded last time, reused for the next request.
        val stateResult = runCatching {
            val loaded = pendingRequest?.job?.getCompleted() as LoadResult?
            (loaded as? LoadSuccess)?.memoryCacheKey
        }
        val result = stateResult.getOrNull() as coil.memory.MemoryCache.Key?

        pendingRequest?.dispose()
        pendingRequest = null

        if (country == null) {
            layout.setStartIconDrawable(null)
            layout.prefixText = null
            return
        }

        // For example, a dialCode of 44 gives the prefix "+44 ", with the trailing space
        // separating it from the typed number.
        layout.prefixText = "+${country.dialCode} "
        // The prefix is clickable whenever more than one country exists, even when the flag is
        // hidden.
        if ((tenant.countries as ArrayList<*>).size > 1) {
            layout.prefixTextView.setOnClickListener(ClickHandler(iconClickListener, 1))
        }

        if (showFlag) {
            // The address is built from the country code lowercased under Locale.ROOT, so the
            // device locale cannot change the letters. The previous flag's memory cache key is
            // passed in with the request.
            val request = ImageRequests.load(
                editText.context,
                StartIconHelper(layout, this),
                "https://flagcdn.com/120x90/" + country.code.lowercase(Locale.ROOT) + ".png",
                null,
                AppUtils.dpToPx(24f, editText.context.resources).toInt(),
                true,
                result,
                944
            )
            pendingRequest?.dispose()
            pendingRequest = request
        }
    }
}
