package app.barcode.dialogs

import app.ui.BaseBindingCardDialog
import android.content.DialogInterface
import io.reactivex.subjects.MaybeSubject
import binding.DialogOrderingJourneyPickerBinding
import types.OrderScenario

class OrderingJourneyPickerDialog : BaseBindingCardDialog<DialogOrderingJourneyPickerBinding>() {
  private val dialogTag = "OrderingJourneyPickerDialog"

  /**
   * The first button emits the pre-order journey, the second ordering to the table. Cancel and
   * dismiss complete the subject empty. A Maybe delivers only one terminal event to subscribers.
   */
  val completionSignal = MaybeSubject.create<Any>()

  override fun onCancel(dialog: DialogInterface) {
    super.onCancel(dialog)

    // Cancel and dismiss both end here. The button handlers also reach onDismiss through
    // dismissAllowingStateLoss, after they have already signalled the subject.
    if (!completionSignal.hasComplete()) {
      completionSignal.onComplete()
    }
  }

  override fun onDismiss(dialog: DialogInterface) {
    super.onDismiss(dialog)

    if (!completionSignal.hasComplete()) {
      completionSignal.onComplete()
    }
  }

  override fun getInflater() =
    OrderingJourneyPickerBindingInflater.inflater

  override fun getFragmentTag() = dialogTag

  override fun bindViews() {
    binding.apply {
      // Apply various UI decorations
      uiDecorator.apply {
        applySecondaryTextTint(title)
        applyButtonTint(firstButton)
        applyButtonTint(secondButton)
      }

      firstButton.setOnClickListener {
        completionSignal.onSuccess(OrderScenario.PREORDER)
        dismissAllowingStateLoss()
      }

      secondButton.setOnClickListener {
        completionSignal.onSuccess(OrderScenario.ORDER_TO_TABLE)
        dismissAllowingStateLoss()
      }
    }
  }
}
