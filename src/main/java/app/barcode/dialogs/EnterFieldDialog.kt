package app.barcode.dialogs

import app.ui.BaseBindingCardDialog
import android.view.inputmethod.EditorInfo
import app.analytics.ResourceManager
import app.error.handling.CallbackAdapter
import app.util.extensions.hideKeyboard
import app.util2.onTextChanged
import app.util2.setVisible
import binding.FragmentEnterFieldBinding

class EnterFieldDialog : BaseBindingCardDialog<FragmentEnterFieldBinding>() {
  lateinit var callbackAdapter: CallbackAdapter

  lateinit var presenter: EnterFieldListener

  lateinit var resourceManager: ResourceManager

  private val dialogTag = "EnterFieldDialogFragment"

  /**
   * Hides the soft keyboard before stopping, so it does not stay up after the dialog leaves the
   * screen.
   */
  override fun onStop() {
    activity?.hideKeyboard()
    super.onStop()
  }

  override fun getInflater() = EnterFieldBindingInflater.inflater
  override fun getFragmentTag() = dialogTag
  override fun getShouldBind() = true

  override fun bindViews() {
    binding.apply {
      val header = title
      val caption = body
      val primaryAction = firstButton
      val secondaryAction = secondButton
      val chrome = inputLayout
      val text = input
      val mark = icon

      // Apply ui decorations
      uiDecorator.apply {
        applySecondaryTextTint(header)
        applyTextViewTint(caption)
        applyButtonTint(primaryAction)
        applyPrimaryButtonTint(secondaryAction)
        applyTextInputTint(chrome)
      }

      // Set image
      val image = resourceManager.getMipmapByName("alert_background")
      mark.apply {
        setImageDrawable(image)
        // The icon is hidden when the mipmap lookup returns null.
        setVisible(image != null)
      }

      // Read the dialog arguments
      val errorText = arguments?.getString(PARAM_ERROR_TEXT)
      // Visibility depends on whether the key is present, not on its value. A title stored as null
      // still shows the view, with empty text.
      val descriptorVisible = arguments?.containsKey(PARAM_TITLE) ?: false
      val descriptorText = arguments?.getString(PARAM_TITLE)
      val prefaceVisible = arguments?.containsKey(PARAM_BODY) ?: false
      val prefaceText = arguments?.getString(PARAM_BODY)
      // These keys have no constants, so callers must pass exactly these strings.
      val inputHint = arguments?.getString("inputHint")
      val inputText = arguments?.getString("inputText")
      val inputAutofillHints = arguments?.getStringArray("inputAutofillHints")
      val mainActionText = arguments?.getString(PARAM_BUTTON1_TEXT)
      val utilityActionText = arguments?.getString("button2Text")

      // Show the title only if it's provided
      header.apply {
        setVisible(descriptorVisible)
        this.text = descriptorText
      }

      // Show the body only if it's provided
      caption.apply {
        setVisible(prefaceVisible)
        this.text = prefaceText
      }

      // Apply the various parameters
      chrome.hint = inputHint
      text.setText(inputText)

      // Set autofill hints if they've been set
      inputAutofillHints?.let {
        // An empty array is skipped, so setAutofillHints only ever gets at least one hint.
        if (it.isNotEmpty()) {
          text.setAutofillHints(*it)
        }
      }

      // Submit on the IME done action
      text.setOnEditorActionListener { _, actionId, _ ->
        when (actionId) {
          // The Done key goes through performClick, so it passes the same blank-input check as a
          // tap.
          EditorInfo.IME_ACTION_DONE -> {
            primaryAction.performClick()
            true
          }
          else -> false
        }
      }

      primaryAction.text = mainActionText
      secondaryAction.text = utilityActionText

      // If there's no button2 text, hide it.
      secondaryAction.setVisible(!secondaryAction.text.isNullOrBlank())

      // Focus on the input field upon opening the dialog
      text.requestFocus()
      // Clear the error label while the user is typing
      text.onTextChanged {
        chrome.error = null
      }

      // Invoke button clicks on Button 1 and 2.
      primaryAction.setOnClickListener {
        // Blank input is blocked only when PARAM_ERROR_TEXT was supplied. Without it, an empty
        // value still reaches onActionClicked.
        if (errorText != null && text.text.isNullOrBlank()) {
          chrome.error = errorText // Add error label
        } else {
          presenter.onActionClicked()
        }
      }
      secondaryAction.setOnClickListener {
        presenter.onCloseClicked()
      }
    }
  }

  companion object {
    /** The key for the message body argument of the dialog.  */
    const val PARAM_BODY = "body"

    /** The key for the button 1 text argument of the dialog.  */
    const val PARAM_BUTTON1_TEXT = "button1Text"

    /** The key for the error text argument of the dialog.  */
    const val PARAM_ERROR_TEXT = "errorText"

    /** The key for the title argument of the dialog.  */
    const val PARAM_TITLE = "title"
  }
}
