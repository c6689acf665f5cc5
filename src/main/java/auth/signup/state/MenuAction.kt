/*
 * Packs many small callbacks into one Function1, and kind picks the behaviour. Each branch casts
 * ctx to the type it expects, so the wrong type for a kind throws ClassCastException. Some
 * branches show dialogs on SignUpActivity, some log analytics events or errors, and one sets up a
 * kotlinx JsonBuilder. The rest turn order and product modifiers into ids, counts, flags or labels
 * built by AppUtils. Branches run only for their side effects return Unit; the others return the
 * value they compute.
 */
package auth.signup.state

import app.analytics.AnalyticsTracker
import app.dialogs.DialogType
import timber.log.Timber
import app.menu.filter.OrderHelper
import app.misc.ClickHandler
import app.util.DialogFactory
import app.util2.AppUtils
import com.elnono.tenants.tenantname.features.auth.sign_up.main.SignUpActivity
import com.dorvono.peppersdk.model.menu.ProductModifier
import com.dorvono.peppersdk.model.order.OrderV4ItemModifier
import com.dorvono.peppersdk.model.order.OrderV4ItemModifierOption
import com.dorvono.peppersdk.model.referal.ClaimReferalResponse
import io.reactivex.disposables.Disposable
import kotlinx.serialization.json.JsonBuilder

class MenuAction(private val kind: Int) : Function1<Any?, Any?> {
    override fun invoke(ctx: Any?): Any? {
        return when (kind) {
            0 -> {
                val b = ctx as SignUpView
                (b as SignUpActivity).showOrQueueDialog(
                    DialogFactory.create(DialogType.DIALOG_FORM_INCOMPLETE, null, null, null)
                )
                Unit
            }
            // Kinds 1 to 3 are the subscribe, success and error hooks of the referral claim in
            // SignUpAction. Each one only logs an analytics event.
            1 -> {
                val disposable = ctx as Disposable
                AnalyticsTracker.logEvent("Referral_Code_Entered")
                Unit
            }
            2 -> {
                val an = ctx as ClaimReferalResponse
                AnalyticsTracker.logEvent("Referral_Code_Redeemed")
                Unit
            }
            3 -> {
                val err = ctx as Throwable
                // The throwable's message, which may be null, becomes the event's Error parameter.
                AnalyticsTracker.logEvent("Referral_Code_Failed", Pair("Error", err.message))
                Unit
            }
            4 -> {
                val err = ctx as Throwable
                Timber.e(err)
                Unit
            }
            5 -> {
                val a = ctx as SignUpView as SignUpActivity
                // This error dialog cannot be cancelled, so the user has to press its first
                // button. That button is wired to ClickHandler with kind 21 and the activity.
                a.showOrQueueDialog(DialogFactory.create(DialogType.DIALOG_ERROR, null, null, a.getString(2131886846)).apply {
                    isCancelable = false
                    buttonOneListener = ClickHandler(21, a)
                })
                Unit
            }
            6 -> {
                val modifier = ctx as OrderV4ItemModifierOption
                modifier.hashCode()
            }
            7 -> {
                // Expects a Pair of a count and an option. The number in front of the name is the
                // option's quantity times the count; for example, quantity 2 and count 3 give 6.
                val (count, modifier) = ctx as Pair<*, *>
                val option = modifier as OrderV4ItemModifierOption
                val name = option.name
                AppUtils.prefixWithCount(option.quantity * (count as Number).toInt(), name)
            }
            8 -> {
                val modifier = ctx as OrderV4ItemModifierOption
                modifier.hashCode()
            }
            9 -> {
                val b = ctx as JsonBuilder
                // Sets the Json builder to skip unknown keys, accept lenient input and write
                // default values.
                b.ignoreUnknownKeys = true
                b.isLenient = true
                b.encodeDefaults = true
                Unit
            }
            10 -> {
                val err = ctx as Throwable
                err.printStackTrace()
                Unit
            }
            // Kinds 11 to 14 ask a list whether it is empty, whether it is non-empty, or how many
            // entries it has; kinds 12 and 13 return the same result.
            11 -> {
                val modifiers = ctx as List<*>
                modifiers.isEmpty()
            }
            12 -> {
                val modifiers = ctx as List<*>
                modifiers.isNotEmpty()
            }
            13 -> {
                val modifiers = ctx as List<*>
                modifiers.isNotEmpty()
            }
            14 -> {
                val modifiers = ctx as List<*>
                modifiers.size
            }
            15 -> {
                val e = ctx as Throwable
                Timber.e(e, "Unable to process menu for search")
                Unit
            }
            16 -> {
                val m2 = ctx as OrderV4ItemModifier
                val d = m2.options
                // Builds the AppUtils.repeatName list for each option from its quantity and id,
                // then flattens these into one list. Null options give null.
                d?.map { o ->
                    val name = o.id
                    AppUtils.repeatName(o.quantity, name)
                }?.flatten()
            }
            17 -> {
                val m3 = ctx as ProductModifier
                OrderHelper.describeSelection(m3)
            }
            18 -> {
                val op = ctx as ProductModifier.ModifierOption
                op.id
            }
            19 -> {
                // Unlike kind 7, the counted pairs in kinds 19, 21 and 26 use the count as given,
                // and the cast requires it to be an Int rather than any Number.
                val (count, op) = ctx as Pair<*, *>
                val title = (op as ProductModifier.ModifierOption).title
                AppUtils.prefixWithCount(count as Int, title)
            }
            20 -> {
                val p = ctx as ProductModifier.ModifierProduct
                p.id
            }
            21 -> {
                val (count, p) = ctx as Pair<*, *>
                val title = (p as ProductModifier.ModifierProduct).title
                AppUtils.prefixWithCount(count as Int, title)
            }
            22 -> {
                val m4 = ctx as OrderV4ItemModifier
                val c = m4.products
                c?.map { o ->
                    val name = o.id
                    AppUtils.repeatName(o.quantity, name)
                }?.flatten()
            }
            23 -> {
                ctx as String
            }
            24 -> {
                val m5 = ctx as OrderV4ItemModifier
                m5.id == ""
            }
            25 -> {
                val m6 = ctx as OrderV4ItemModifierOption
                m6.id
            }
            26 -> {
                val (count, m7) = ctx as Pair<*, *>
                val name = (m7 as OrderV4ItemModifierOption).name
                AppUtils.prefixWithCount(count as Int, name)
            }
            27 -> {
                val m8 = ctx as OrderV4ItemModifier
                val d = m8.options
                // True only when options is non-null and has at least one entry.
                d?.isNotEmpty() == true
            }
            28 -> {
                val m9 = ctx as OrderV4ItemModifier
                m9.options
            }
            else -> {
                // Any kind not listed expects an OrderV4ItemModifierOption and puts the option's
                // own quantity in front of its name.
                val m10 = ctx as OrderV4ItemModifierOption
                AppUtils.prefixWithCount(m10.quantity, m10.name)
            }
        }
    }
}
