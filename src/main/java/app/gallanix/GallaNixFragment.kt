package app.gallanix

import android.os.Bundle
import androidx.core.os.BundleCompat
import checkin.CallbackAdapter2
import app.ui.PresenterBottomSheet
import timber.log.Timber
import app.preorder2.PreOrderMainFragment
import app.menu.filter.RecentOrder
import app.ext.subscribeWithError as subscribeWithHandlers
import app.error.handling.CurrencyFormatter
import app.ui.ScreenHost
import com.elnono.tenants.tenantname.R
import com.elnono.tenants.tenantname.databinding.FragmentGallaNixBinding
import java.util.Date

class GallaNixFragment : PresenterBottomSheet<ScreenHost, GallaNixViewModel, FragmentGallaNixBinding>(), ScreenHost {
    private val tag = "GallaNixFragment"
    private val adapter by lazy {
        CartItemAdapter(uiDecorator, configDataManager, OrderActions(this, 3))
    }
    var listener: CallbackAdapter2? = null

    override fun getScreenHost(): ScreenHost = this

    /** The list of the order's items, each with its selected flag. */
    val cartAdapter: CartItemAdapter get() = adapter

    /** The tenant's settings, under the name the order actions read. */
    val tenantConfig get() = configDataManager

    /** The theme tinter that styles the order's item rows, as the list's factory reads it. */
    val items: app.theme.ThemeTinter get() = uiDecorator

    /** The tenant's settings that format the rows' prices, as the list's factory reads them. */
    val currency: app.analytics.TenantConfig get() = configDataManager

    /**
     * Fills the sheet's injected fields and its view model from the fragment component of the
     * ordering screen it is shown over, before the base attaches the view model.
     */
    override fun onAttach(context: android.content.Context) {
        injectSheet { it.provider54.get() as GallaNixViewModel }
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val bundle = requireArguments()
        // With no recent order there is nothing to choose from, so the sheet closes at once.
        val recentOrder = BundleCompat.getParcelable(bundle, "recent_order", RecentOrder::class.java)
        if (recentOrder != null) {
            // The view model turns this order into the item list, with every item starting
            // selected.
            presenter.recentOrderSubject.onNext(recentOrder)
        } else {
            dismissAllowingStateLoss()
        }
    }

    override fun createBindingInflater() = GallaNixBindingInflater.INFLATOR

    override fun getScreenTitle(): String = tag

    override fun initViews() {
        binding.run {
            uiDecorator.applySecondaryTextTint(title)
            uiDecorator.applyTextViewTint(subtitle)
            uiDecorator.applyButtonTint(primaryButton)
            uiDecorator.applyButtonTint(secondaryButton)
            recyclerView.adapter = adapter
            primaryButton.setOnClickListener(SelectionSubmitListener(this@GallaNixFragment, 0))
            secondaryButton.setOnClickListener(SelectionSubmitListener(this@GallaNixFragment, 1))
        }

        // Each item is wrapped with its selected flag, and the whole list replaces the adapter's
        // contents.
        addDisposable(presenter.itemsSubject
                .subscribeWithHandlers({ list ->
                    adapter.submitList(list.map { (item, selected) ->
                        Pair(item, selected)
                    }
                    )
                }, { t -> Timber.e(t, null) })
        )
        // Count and total cover selected items only and refresh on every selection change.
        addDisposable(presenter.summaryStream
                .subscribeWithHandlers({ (itemCount, totalAmount) ->
                    binding.subtitle.text = getString(R.string.dialog_recent_order_items_subtitle2, itemCount, CurrencyFormatter.format(configDataManager, totalAmount.toDouble()))
                }, { t -> Timber.e(t, null) })
        )
        addDisposable(presenter.configStream
                .subscribeWithHandlers({ showNotesAndModifiers ->
                    adapter.showNotesAndModifiers = showNotesAndModifiers
                }, { t -> Timber.e(t, null) }))
    }

    /**
     * Passes only the selected items to the pre-order screen, and passes addToBasket through
     * unchanged.
     */
    fun submitSelection(addToBasket: Boolean) {
        listener?.run {
            // This is null if no recent order was ever received.
            val recentOrder = this@GallaNixFragment.presenter.recentOrderSubject.value
            val items = this@GallaNixFragment.presenter.itemsSubject.value
                    ?.filter { it.second }
                    ?.map { it.first }
            // Without a selection of positive quantity the order is passed on with no items
            val defaultOrder = if (
                recentOrder == null || items.isNullOrEmpty() || items.sumBy { it.quantity } <= 0
            ) {
                // The current time is used only when no recent order exists.
                val date = recentOrder?.date ?: Date()
                RecentOrder(date, emptyList())
            } else {
                RecentOrder(recentOrder.date, items)
            }
            (target as PreOrderMainFragment).presenter.addToBasket(defaultOrder, true, addToBasket)
        }
        // The sheet closes even when no listener is set.
        dismissAllowingStateLoss()
    }
}
