/*
 * One function takes an untyped argument whose meaning depends on action. 0 writes v under key k
 * into the SharedPreferences.Editor it receives, 1 shows an award-no-longer-available error dialog
 * on a basket view, and every other value searches a product list. The caller must pass the
 * matching type, or the cast throws ClassCastException.
 */
package app.checkout

import android.content.SharedPreferences

import com.elnono.tenants.tenantname.R
import app.checkout.flow.AwardDialogAction
import app.util.DialogFactory as ErrorDialogFactory
import app.dialogs.CustomDialogFragment
import app.dialogs.DialogType
import app.placeholder.Placeholder
import app.session.Product
import app.basket.suggestions.BasketFragment
import app.presenter.ErrorView

class StoredValueAction(val k: String?, val v: String?, private val action: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        return when (action) {
            0 -> {
                // Only puts the string; runOnPreferences applies or commits the editor afterwards.
                val editor = p1 as SharedPreferences.Editor
                editor.putString(k, v)
                Unit
            }
            1 -> {
                val view = p1 as ErrorView
                view as BasketFragment<*, *, *>
                val dialog: CustomDialogFragment = ErrorDialogFactory.create(
                    DialogType.DIALOG_ERROR_AWARD_NO_LONGER_AVAILABLE,
                    null,
                    null,
                    view.strings().getString(R.string.awards_voucher_already_used, Placeholder("title", (v ?: "").toString()))
                )
                dialog.setCancelable(false)
                dialog.onPositiveClick = AwardDialogAction(view, k, v)
                view.showDialog(dialog)
                Unit
            }
            2 -> {
                val products = p1 as List<*>
                // Matches menuId v and id k among available products or their sub-products; a
                // sub-product hit returns the parent copied with id k.
                val item = products.firstOrNull { (it as Product).let { (it.menuId == v && it.id == k && it.isAvailable) || (it.subProducts?.any { it.menuId == v && it.id == k && it.isAvailable } == true) } } as Product?
                if (item != null) {
                    if (item.id == k) item
                    else item.copy(id = k ?: item.id)
                } else null
            }
            else -> {
                val products = p1 as List<*>
                // Here k is compared with menuId and v with posId, the reverse of action 2's use
                // of v.
                products.firstOrNull { (it as Product).let { it.menuId == k && it.posId == v && it.isAvailable } } as Product?
            }
        }
    }
}
