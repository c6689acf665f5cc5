package app.barcode.dialogs

import app.ui.BaseBindingCardDialog
import android.os.Bundle
import android.os.Parcelable
import binding.DialogPaymentMethodPickerBinding
import checkout.CardPaymentMethod
import checkout.GPayPaymentMethod
import checkout.PaymentMethod
import callbacks.PaymentMethodPickerCallback
import compat.getParcelableList
import app.util2.isVisible
import app.util2.setVisible

class PaymentMethodPickerDialog : BaseBindingCardDialog<DialogPaymentMethodPickerBinding>() {
  private val dialogTag = "PaymentMethodPickerDialog"
  /**
   * May be null. The click listener then dismisses the dialog without notifying anyone.
   */
  var callbackHolder: PaymentMethodPickerCallback? = null

  /**
   * Declared as Any but assigned a List<PaymentMethod> in onCreate, and every reader casts it
   * back. Reading it before onCreate throws.
   */
  lateinit var availablePaymentMethods: Any

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    // Arguments win over saved state. If arguments exist but lack the key, saved state is not
    // consulted. A missing list becomes empty, which shows only the reset option.
    availablePaymentMethods = (arguments ?: savedInstanceState)?.getParcelableList("available_methods", Parcelable::class.java)?.filterIsInstance<PaymentMethod>() ?: emptyList<PaymentMethod>()
  }

  override fun getInflater() =
    PaymentMethodPickerBindingInflater.inflater

  override fun getFragmentTag() = dialogTag

  override fun bindViews() {
    binding.apply {
      // Apply various UI decorations
      uiDecorator.apply {
        applySecondaryTextTint(title)
        applyCardTint(methodCard, true)

        applyTextViewTint(methodName)
        applyTextViewTint(methodDetail)
        applyTextViewTint(rowTitle)
        applyImageTint(rowIcon)
        applyPrimaryTextTint(primaryLabel)
        applyImageTint(trailingIcon)
        applyViewBackground(rowDivider)
      }

      // Set credit card info
      (availablePaymentMethods as List<PaymentMethod>).filterIsInstance<CardPaymentMethod>().firstOrNull()?.let { method ->
        methodName.text = method.name
        methodIcon.setImageResource(method.iconRes)

        cardRoot.childView.setVisible(method.expired)
      }

      // A saved card shows the card option (and retry when expired), otherwise only the reset option
      (availablePaymentMethods as List<PaymentMethod>).filterIsInstance<CardPaymentMethod>().firstOrNull().also { card ->
        if (card != null) {
          cardOption.setVisible(true)
          retryOption.setVisible(card.expired)
          resetOption.setVisible(false)
        } else {
          cardOption.setVisible(false)
          retryOption.setVisible(false)
          resetOption.setVisible(true)
        }
      }

      // Show the gpay option only if it's available
      gpayOption.setVisible((availablePaymentMethods as List<PaymentMethod>).contains(GPayPaymentMethod))

      // Show the divider only together with the gpay option
      rowDivider.setVisible(gpayOption.isVisible())

      // Add click listeners
      cardOption.setOnClickListener(PaymentMethodPickerClickListener(this@PaymentMethodPickerDialog, PaymentMethodPickerClickListener.MODE_SELECT))
      gpayOption.setOnClickListener(PaymentMethodPickerClickListener(this@PaymentMethodPickerDialog, PaymentMethodPickerClickListener.MODE_SELECT_GPAY))
      resetOption.setOnClickListener(PaymentMethodPickerClickListener(this@PaymentMethodPickerDialog, PaymentMethodPickerClickListener.MODE_RESET_SELECTION))
      retryOption.setOnClickListener(PaymentMethodPickerClickListener(this@PaymentMethodPickerDialog, PaymentMethodPickerClickListener.MODE_RETRY))
    }
  }
}
