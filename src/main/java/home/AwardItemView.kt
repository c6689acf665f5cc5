package home

import android.annotation.SuppressLint
import android.content.Context
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import app.analytics.ResourceManager
import app.analytics.TenantConfig
import app.checkout.PepperRepository
import app.home2.ViewStateCallback
import app.theme.ThemeTinter
import app.award.view.PointsAwardView
import app.util2.setVisible
import com.dorvono.peppersdk.model.api.LoyaltyBalanceResponse
import com.dorvono.peppersdk.model.error.PepperError
import com.dorvono.peppersdk.model.view.Module
import com.elnono.tenants.tenantname.R
import common.ValueHolder
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Function3
import io.reactivex.rxkotlin.addTo
import io.reactivex.subjects.BehaviorSubject

/**
 * The home screen's loyalty card: a points award card whose text shows the user's loyalty
 * balance. The module's visualisation texts are balance templates ({{balance}}, {{s}}), filled
 * once the balance loads. [progressSubject] (loading), [secondaryState] (the balance) and
 * [primaryState] (the error) are rendered together by [ViewStateCallback]: a spinner while loading,
 * then the balance, the error or both.
 */
@SuppressLint("ViewConstructor")
class AwardItemView(
    context: Context,
    cardStyler: ThemeTinter,
    val configDataManager: TenantConfig,
    val pepperSdk: PepperRepository,
    resourceProvider: ResourceManager,
) : PointsAwardView(context, cardStyler, configDataManager, resourceProvider) {

    /** The home module this card shows; its visualisation holds the balance templates. */
    var module: Module? = null

    /** [configDataManager] under the name the balance rendering reads. */
    val tenantConfig: TenantConfig get() = configDataManager

    /** Whether the balance is loading. */
    val progressSubject: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)

    /** The last balance loaded, or an empty holder. */
    val secondaryState: BehaviorSubject<ValueHolder<LoyaltyBalanceResponse>> =
        BehaviorSubject.createDefault(ValueHolder(null))

    /** The last error met loading the balance, or an empty holder. */
    val primaryState: BehaviorSubject<ValueHolder<Throwable>> =
        BehaviorSubject.createDefault(ValueHolder(null))

    /** The balance request and the rendering; cleared when the card leaves the window. */
    val disposables = CompositeDisposable()

    val loadingLayout: FrameLayout = FrameLayout(context).apply {
        addView(
            ProgressBar(context).apply { isIndeterminate = true },
            FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER
            )
        )
        setVisible(false)
    }

    val errorLayout: TextView = TextView(context).apply {
        setText(R.string.error_data)
        gravity = Gravity.CENTER
        setVisible(false)
    }

    init {
        addView(loadingLayout, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        addView(errorLayout, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
    }

    /** Shows [balance]; null (a failed load) shows the error text in its place. */
    fun showBalance(balance: LoyaltyBalanceResponse?) {
        if (balance != null) {
            ViewStateCallback(this, 0).invoke(balance)
        } else {
            showError(PepperError(context.getString(R.string.error_data)))
        }
    }

    /** Shows that loading the balance failed with [error]. */
    fun showError(error: Throwable) {
        ViewStateCallback(this, 1).invoke(error)
    }

    /**
     * The card's text follows the loaded balance rather than the award's points, so the intro
     * renders the latest balance again (its digits roll in the tickers); before it loads, the
     * intro has nothing to show.
     */
    override fun animateIn() {
        secondaryState.value?.value?.let { showBalance(it) }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        Observable.combineLatest(
            progressSubject,
            secondaryState,
            primaryState,
            Function3<Boolean, ValueHolder<LoyaltyBalanceResponse>, ValueHolder<Throwable>, Triple<Boolean, LoyaltyBalanceResponse?, Throwable?>> { loading, balance, error ->
                Triple(loading, balance.value, error.value)
            }
        )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(ViewStateCallback(this, 2))
            .addTo(disposables)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        disposables.clear()
    }
}
