package app.preorder2

import androidx.fragment.app.Fragment
import app.session.Product
import com.dorvono.peppersdk.model.menu.ProductRecommendation
import com.elnono.tenants.tenantname.R
import com.elnono.tenants.tenantname.features.preorder_oc2.use_cases.add_to_basket.AddToBasketConfirmationsUI
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import io.reactivex.Single
import recommendation.RecommendationAdded
import recommendation.RecommendationDismissed
import recommendation.RecommendationOpened
import recommendation.RecommendationResult

/**
 * Asks the user on [fragment]'s screen before an add goes on: a yes/no dialog for an add over the
 * basket's limit, and an offer dialog for a recommendation. Dismissing a dialog counts as no.
 */
class DialogAddToBasketConfirmations(private val fragment: Fragment) : AddToBasketConfirmationsUI {

    override fun confirm(product: Product): Single<Boolean> = Single.create { emitter ->
        val dialog = MaterialAlertDialogBuilder(fragment.requireContext())
            .setMessage(fragment.getString(R.string.add_to_basket_limit_confirm, product.name))
            .setPositiveButton(R.string.basket_selection_add) { _, _ -> emitter.onSuccess(true) }
            .setNegativeButton(android.R.string.cancel) { _, _ -> emitter.onSuccess(false) }
            .setOnCancelListener { emitter.onSuccess(false) }
            .show()
        emitter.setCancellable { dialog.dismiss() }
    }

    // With options to choose, accepting opens the recommended product instead of adding it.
    override fun confirm(
        product: Product,
        quantity: Int,
        recommendation: ProductRecommendation,
        triggerProduct: Product?,
        needsOptions: Boolean
    ): Single<RecommendationResult> = Single.create { emitter ->
        val dialog = MaterialAlertDialogBuilder(fragment.requireContext())
            .setTitle(recommendation.title)
            .setMessage(recommendation.description)
            .setPositiveButton(R.string.basket_selection_add) { _, _ ->
                emitter.onSuccess(if (needsOptions) RecommendationOpened else RecommendationAdded(quantity))
            }
            .setNegativeButton(android.R.string.cancel) { _, _ -> emitter.onSuccess(RecommendationDismissed) }
            .setOnCancelListener { emitter.onSuccess(RecommendationDismissed) }
            .show()
        emitter.setCancellable { dialog.dismiss() }
    }
}
