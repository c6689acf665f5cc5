/*
 * Turns each value the fragment's streams emit into a view update, with the kind number chosen at
 * construction selecting both how p1 is cast and which views change. Kinds 0 and 5 set the email
 * button visibility and the subtitle, 1 and 3 show an error dialog, 2 sets the banner subtitle,
 * and 4 switches between the breakdown table and the plain title and description. Any other kind
 * treats p1 as the Action and fills in the title, description and subtitle. Text is built from the
 * fragment's bindings and resources and from the presenter's current Action.
 */
package ui.actiondetails

import com.dorvono.peppersdk.model.events.Action

import com.elnono.tenants.tenantname.R
import com.dorvono.peppersdk.model.events.ActionType
import common.ValueHolder
import app.error.handling.CurrencyFormatter
import app.util2.setVisible
import extras.getActionTitleRes
import app.dates.formatDate
import app.dates.formatTime
import app.ui.showDialogWithDefaults
import images.loadImage
import app.placeholder.Placeholder
import java.text.DateFormat
import java.text.NumberFormat
import java.util.GregorianCalendar
import java.util.Locale
import kotlin.math.ceil

/**
 * Implements Function1 so one instance can be passed wherever a stream callback is expected; a
 * kind paired with a value of the wrong type fails with ClassCastException.
 */
class ActionDetailsObserver(
    val fragment: ActionDetailsFragment,
    val kind: Int,
) : Function1<Any?, Unit> {

    override fun invoke(p1: Any?) {
        with(fragment) {
            when (kind) {
                0 -> {
                    with(binding) {
                        // p1 is the Boolean from emailEnabledStream.
                        emailButton.setVisible(p1 as Boolean)
                    }
                }
                1 -> {
                    // Uses the Throwable's message, or the generic failure string when the message
                    // is null.
                    showDialogWithDefaults(
                        (p1 as Throwable).message
                            ?: resourceManager.getString(R.string.error_operation_failure)
                    )
                }
                2 -> { // Breakdown, success
                    with(binding) {
                        // A held null, from a failed breakdown load, clears the text.
                        locationSummary.bannerSubtitle.text = (p1 as ValueHolder<*>).value as CharSequence?
                    }
                }
                3 -> {
                    showDialogWithDefaults(
                        (p1 as Throwable).message
                            ?: resourceManager.getString(R.string.error_operation_failure)
                    )
                }
                4 -> {
                    // This is an unchecked cast; the pair's Boolean comes from
                    // detailsVisibleStream, which is true only for a purchase with display
                    // metadata.
                    val (action, breakdownAvailable) = p1 as Pair<Action, Boolean>
                    with(binding) {
                        if (breakdownAvailable) {
                            locationSummary.summaryRoot.setVisible(true)
                            actionTitle.setVisible(false)
                            actionDescription.setVisible(false)
                            breakdownTable.setVisible(true)

                            // The banner image address is built from the action's tenantId and
                            // locationId and loaded without centre cropping.
                            locationSummary.bannerImage.loadImage(
                                "https://media.example/tenants/${action.tenantId}/locationbanners/${action.locationId}.jpg",
                                centerCrop = false
                            )

                            val amount = action.amount
                            // Tax falls back to 0.0 when the display metadata or its totalTax is
                            // null.
                            val tax = action.actionDisplayMetadata?.totalTax ?: 0.0
                            amountText.text = CurrencyFormatter.formatCurrency(configDataManager, amount)
                            taxText.text = CurrencyFormatter.formatCurrency(configDataManager, tax)
                            totalText.text = CurrencyFormatter.formatCurrency(configDataManager, amount)

                            configDataManager.isTippingEnabled(null)
                            tipRow.setVisible(false)
                            // Shows amount minus tax, so an amount of 12.0 with tax of 2.0 formats
                            // 10.0.
                            discountText.text = CurrencyFormatter.formatCurrency(configDataManager, amount - tax)
                        } else {
                            // Without a breakdown, the card shows the plain title and description
                            // instead of the summary and table.
                            locationSummary.summaryRoot.setVisible(false)
                            actionTitle.setVisible(true)
                            actionDescription.setVisible(true)
                            breakdownTable.setVisible(false)
                        }
                    }
                }
                5 -> {
                    with(binding) {
                        // p1 is the metadata description from titleStream, or an empty string.
                        subtitle.text = p1 as String
                    }
                }
                else -> {
                    // The title and description read presenter.actionSubject's current value; p1
                    // is used only for the subtitle at the end.
                    val action = p1 as Action
                    binding.apply {
                        actionTitle.setText(
                            when (presenter.actionSubject.value?.actionType) {
                                ActionType.TYPE_LOYALTY_EARNED -> R.string.title_credit_details
                                ActionType.TYPE_PURCHASE -> R.string.title_payment_details
                                ActionType.TYPE_REWARD_EARNED -> R.string.title_credit_details
                                else -> R.string.title_transaction_details
                            }
                        )
                        // An empty subject yields an empty description, as do action types other
                        // than purchase and reward.
                        actionDescription.text = presenter.actionSubject.value?.let { action ->
                            val location = action.metadata["shortCode"] as String?
                            val timestamp = action.timestamp
                            // getString and getQuantityString below resolve against the
                            // presenter's Resources.
                            with(presenter.resources) {
                                when (action.actionType) {
                                    ActionType.TYPE_PURCHASE -> {
                                        val amount = ActionDetailsViewModel.formatActionValue(action)
                                        // A purchase without a timestamp throws here.
                                        val time = timestamp!!.formatTime(true).toString()
                                        val date = timestamp.formatDate(false).toString()

                                        // The channel matches "paypal" ignoring case, so "PayPal"
                                        // also selects the PayPal label.
                                        val paymentMethod = if ("paypal".equals(
                                                action.metadata["channel"] as String?,
                                                true
                                            )
                                        ) {
                                            getString(R.string.paypal)
                                        } else {
                                            // The brand gets an upper-case first letter, so "visa"
                                            // becomes "Visa"; a null brand gives an empty payment
                                            // method.
                                            action.actionDisplayMetadata?.paymentBrand
                                                ?.replaceFirstChar { it.titlecase(Locale.ROOT) }
                                                ?.let { brand ->
                                                    if (brand.isEmpty()) {
                                                        ""
                                                    } else {
                                                        val last4 = action.actionDisplayMetadata?.paymentLast4
                                                        // Without the last digits only the card brand is shown
                                                        if (!last4.isNullOrBlank()) {
                                                            // With brand "Visa" and last4 "4242", both
                                                            // placeholders are filled in the card_last_4 string.
                                                            getString(
                                                                R.string.card_last_4,
                                                                Placeholder("cardType", brand),
                                                                Placeholder("last4", last4)
                                                            )
                                                        } else {
                                                            brand
                                                        }
                                                    }
                                                } ?: ""
                                        }
                                        // The transactionId placeholder is filled from the
                                        // shortCode metadata, or left empty when that is absent.
                                        getString(
                                            R.string.details_generic_receipt,
                                            Placeholder("amount", amount),
                                            Placeholder("time", time),
                                            Placeholder("date", date),
                                            Placeholder("paymentMethod", paymentMethod),
                                            Placeholder("transactionId", location ?: "")
                                        )
                                    }
                                    ActionType.TYPE_REWARD_EARNED -> {
                                        // Point rewards show a grouped integer and a plural label;
                                        // other currencies are formatted with their code.
                                        val pointsValueDisplay: String = if ("points".equals(
                                                action.currency, ignoreCase = true
                                            )
                                        ) {
                                            val pointsValue = action.amount
                                            val integerFormat = NumberFormat.getIntegerInstance()
                                            val formattedPointValue = integerFormat.format(pointsValue)
                                            // The plural quantity rounds up, so whole values agree
                                            // with the shown number: 5.0 gives "5" and quantity 5.
                                            // A fraction picks the plural for the next integer up.
                                            val pointLabel =
                                                getQuantityString(
                                                    R.plurals.units_points,
                                                    ceil(pointsValue).toInt()
                                                )
                                            "$formattedPointValue $pointLabel"
                                        } else {
                                            CurrencyFormatter.formatCurrencyWithCode(action.currency, action.amount)
                                        }

                                        val dt = GregorianCalendar()
                                        dt.time = timestamp!!
                                        // Uses a long date and a short time in the device's
                                        // default locale; timestamp was already asserted non-null
                                        // above.
                                        val dtFormat = DateFormat.getDateTimeInstance(
                                            DateFormat.LONG,
                                            DateFormat.SHORT,
                                            Locale.getDefault()
                                        )
                                        // The description placeholder falls back to an empty
                                        // string when there is no display metadata.
                                        getString(
                                            R.string.step_3_message_1,
                                            Placeholder("amount", pointsValueDisplay),
                                            Placeholder("dateTime", dtFormat.format(timestamp)),
                                            Placeholder("description", action.actionDisplayMetadata?.description ?: "")
                                        )
                                    }
                                    else -> ""
                                }
                            }
                        } ?: ""
                    }

                    // The uppercased title is stored as the fragment's subtitle before
                    // attachToActivity runs, so that call sees the new value.
                    resourceManager.getString(
                        getActionTitleRes(action)
                    ).uppercase().also { subtitle = it }.also { attachToActivity() }
                }
            }
        }
    }
}
