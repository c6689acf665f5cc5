package app.preorder2

import androidx.fragment.app.Fragment
import app.session.Product
import com.dorvono.peppersdk.model.menu.ProductRecommendation
import com.elnono.tenants.tenantname.R
import com.elnono.tenants.tenantname.features.preorder_oc2.use_cases.add_to_basket.AddToBasketConfirmationsUI
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import androidx.core.os.bundleOf
import decision.ResultHolder
import product.recommendation.dialog.DecideResult
import product.recommendation.dialog.ProductRecommendationDialog
import recommendation.RecommendationAdded
import recommendation.RecommendationDismissed
import recommendation.RecommendationOpened
import recommendation.RecommendationResult

/**
 * Asks the user on [fragment]'s screen before an add goes on: a yes/no dialog for an add over the
 * basket's limit, and the app's recommendation dialog for a recommendation. Dismissing a dialog counts as no.
 */
class DialogAddToBasketConfirmations(private val fragment: Fragment) : AddToBasketConfirmationsUI {

    override fun confirm(product: Product): Single<Boolean> = Single.create { emitter ->
        val dialog = MaterialAlertDialogBuilder(fragment.requireContext())
            .setMessage(fragment.getString(R.string.add_to_basket_limit_confirm, product.name))
            .setPositiveButton(R.string.add_main) { _, _ -> emitter.onSuccess(true) }
            .setNegativeButton(android.R.string.cancel) { _, _ -> emitter.onSuccess(false) }
            .setOnCancelListener { emitter.onSuccess(false) }
            .show()
        emitter.setCancellable { dialog.dismiss() }
    }

    /**
     * Shows [recommendation] in the app's recommendation dialog: taking the offer adds the counted
     * quantity of [relatedProduct], or, when it has options to choose ([needsOptions]), opens it;
     * closing the dialog declines.
     */
    override fun confirm(
        product: Product,
        quantity: Int,
        recommendation: ProductRecommendation,
        relatedProduct: Product?,
        needsOptions: Boolean
    ): Single<RecommendationResult> = Single.create<Any> { emitter ->
        val dialog = ProductRecommendationDialog()
        dialog.arguments = bundleOf(
            "recommendation" to recommendation,
            "triggerProduct" to product,
            "relatedProduct" to relatedProduct,
            "initCount" to quantity,
            "canBeAddedToBasket" to !needsOptions
        )
        dialog.resultEmitter = ResultHolder(emitter)
        dialog.show(fragment.childFragmentManager, dialog.dialogTag())
        // the dialog only reports the choice: it closes once the choice is taken, or with its waiter
        emitter.setCancellable { if (dialog.isAdded) dialog.dismissAllowingStateLoss() }
    }.subscribeOn(AndroidSchedulers.mainThread()).map { decision ->
        when (decision) {
            is DecideResult.MakeVirtualLocation -> RecommendationAdded(decision.qty)
            DecideResult.MakeCurrentLocation -> RecommendationOpened
            else -> RecommendationDismissed
        }
    }
}
