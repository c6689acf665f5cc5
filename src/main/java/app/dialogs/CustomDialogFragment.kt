package app.dialogs

import app.util.DialogFactory
import app.analytics.ResourceManager
import app.analytics.TenantConfig
import app.checkout.bill.BarcodeRenderer
import app.navigation.ButtonClickListener
import app.util2.setVisible
import binding.DialogCustomBinding
import com.elnono.tenants.tenantname.R
import extensions.getSerializable
import binding.BindingInflater
import images.loadImage
import androidx.fragment.app.FragmentManager
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import app.theme.ThemeTinter
import app.ui.BaseBindingDialogFragment

class CustomDialogFragment : BaseBindingDialogFragment<DialogCustomBinding>() {
    /**
     * The simple class name, computed once on first use, serves as the dialog tag.
     */
    val tagDelegate = lazy { this::class.java.simpleName }

    lateinit var configDataManager: TenantConfig

    lateinit var dialogType: DialogType

    lateinit var resourceManager: ResourceManager

    lateinit var offlineCheckInHelper: BarcodeRenderer

    var title: CharSequence? = null
    var message: CharSequence? = null
    var imageUrl: String? = null
    var buttonOneText: String? = null
    var buttonOneListener: Any? = null
    var buttonTwoText: String? = null
    var buttonTwoListener: Any? = null
    var hideButtonTwo: Boolean? = null
    var buttonThreeText: String? = null
    var buttonThreeListener: Any? = null

    /** Fills this dialog's injected fields, after the bases' own, from its fragment component. */
    override fun onAttach(context: android.content.Context) {
        super.onAttach(context)
        val fragmentComponent = fragmentComponent()
        configDataManager = fragmentComponent.appComponent.configDataManager.get()
        resourceManager = fragmentComponent.appComponent.resourceManager.get()
        offlineCheckInHelper = fragmentComponent.createSearchHelper()
    }

    /** The check-in prompt's names for the three buttons: confirm is the first, action the second, cancel the third. */
    var onConfirm: Any?
        get() = buttonOneListener
        set(value) { buttonOneListener = value }
    var onAction: Any?
        get() = buttonTwoListener
        set(value) { buttonTwoListener = value }
    var onCancel: Any?
        get() = buttonThreeListener
        set(value) { buttonThreeListener = value }

    /** [buttonOneListener] under the names the prompts set it by: the confirming button. */
    var onPositiveClick: Any?
        get() = buttonOneListener
        set(value) { buttonOneListener = value }
    var callback: Any?
        get() = buttonOneListener
        set(value) { buttonOneListener = value }

    /** [buttonOneListener] under the name the checkout's clear-basket prompt sets it by. */
    var listener: Any?
        get() = buttonOneListener
        set(value) { buttonOneListener = value }

    /** The confirming button's listener, under the name the checkout's confirmations set it by. */
    var onConfirmListener: Any?
        get() = buttonOneListener
        set(value) { buttonOneListener = value }

    /** The declining button's listener, under the name the checkout's confirmations set it by. */
    var onCancelListener: Any?
        get() = buttonTwoListener
        set(value) { buttonTwoListener = value }

    /** [hideButtonTwo] under the name the warnings set it by: true leaves only the first button. */
    var buttonTwoFlag: Boolean?
        get() = hideButtonTwo
        set(value) { hideButtonTwo = value }

    /** [buttonTwoListener] under the name the prompts set it by: the declining button. */
    var onNegativeClick: Any?
        get() = buttonTwoListener
        set(value) { buttonTwoListener = value }

    /** [buttonOneListener] under the name the event handlers use. */
    var positiveListener: Any?
        get() = buttonOneListener
        set(value) {
            buttonOneListener = value
        }

    /** [buttonOneText] under the name the notification dialogs use. */
    var positiveText: String?
        get() = buttonOneText
        set(value) {
            buttonOneText = value
        }

    /** The main button's action: [buttonOneListener] as a function. */
    var positiveAction: (() -> Unit)?
        @Suppress("UNCHECKED_CAST")
        get() = buttonOneListener as? () -> Unit
        set(value) {
            buttonOneListener = value
        }

    /** [buttonTwoText] under the name the notification dialogs use. */
    var negativeText: String?
        get() = buttonTwoText
        set(value) {
            buttonTwoText = value
        }

    /** The other button's action: [buttonTwoListener] as a function. */
    var negativeAction: (() -> Unit)?
        @Suppress("UNCHECKED_CAST")
        get() = buttonTwoListener as? () -> Unit
        set(value) {
            buttonTwoListener = value
        }

    /** [buttonTwoListener] under the name the event handlers use. */
    var negativeListener: Any?
        get() = buttonTwoListener
        set(value) {
            buttonTwoListener = value
        }

    override val bindingInflater: BindingInflater<DialogCustomBinding>
        get() {
            return DialogCustomBindingInflater.inflateFunction
        }

    override fun dialogTag(): String {
        return tagDelegate.value
    }

    /**
     * Title and message set directly or from arguments take precedence over the dialog type's
     * string resources.
     */
    override fun updateViews() {
        if (title == null) {
            binding.title.setText(getString(dialogType.titleRes))
        } else {
            binding.title.setText(title)
        }
        if (message == null) {
            binding.message.setText(getString(dialogType.messageRes))
        } else {
            binding.message.setText(message)
        }
        if (!imageUrl.isNullOrBlank()) {
            setVisible(binding.image, true)
            binding.image.loadImage(imageUrl)
        } else {
            // Without a usable image URL, the image falls back to the "alert_background" drawable.
            // If that is absent, the image is hidden and the minimum height drops to 0 so the
            // dialog shrinks to its content.
            val drawable = resourceManager.getDrawableByName("alert_background")
            binding.image.setImageDrawable(drawable)
            setVisible(binding.image, null != drawable)
            if (null == drawable) {
                binding.getRoot().setMinimumHeight(0)
            } else {
                binding.getRoot().setMinimumHeight(minimumHeight)
            }
        }
        // All buttons start hidden; a button is shown only when it receives non-null text.
        setVisible(binding.buttonOne, false)
        setVisible(binding.buttonTwo, false)
        setVisible(binding.buttonThree, false)
        if (null != true) {
            if (buttonOneText != null) {
                setButtonOne(buttonOneText)
            } else if (dialogType.buttonOneRes != R.string.empty) {
                setButtonOne(getString(dialogType.buttonOneRes))
            }
        }
        // When hideButtonTwo is true, button two stays hidden even if text was supplied.
        if (hideButtonTwo != true) {
            if (buttonTwoText != null) {
                setButtonTwo(buttonTwoText)
            } else if (dialogType.buttonTwoRes != R.string.empty) {
                setButtonTwo(getString(dialogType.buttonTwoRes))
            }
        }
        if (null != true) {
            if (buttonThreeText != null) {
                setButtonThree(buttonThreeText)
            } else if (dialogType.buttonThreeRes != R.string.empty) {
                setButtonThree(getString(dialogType.buttonThreeRes))
            }
        }
        styler().styleTitle(binding.title)
        styler().styleMessage(binding.message)
        styler().styleButtonOne(binding.buttonOne)
        styler().styleButtonTwo(binding.buttonTwo)
        styler().styleButtonTwo(binding.buttonThree)
        // The offline barcode appears only if offline check-in is enabled, the message equals one
        // of the two network action strings, and the type is an error dialog. Otherwise it stays
        // hidden.
        if (configDataManager.isOfflineCheckInEnabled() && (message == getString(R.string.action_network_scan) || message == getString(
                R.string.action_network_checkin
            ))
        ) {
            if (dialogType === DialogType.DIALOG_ERROR || dialogType === DialogType.DIALOG_REST_ERROR) {
                val image = offlineCheckInHelper.createBarcode(null)
                (binding.switchableRoot.childView as ImageView).setImageBitmap(image)
                val switchableRootContent = binding.switchableRoot.root as ImageView
                // Stays hidden when no barcode image was produced.
                setVisible(
                    switchableRootContent,
                    if (null != image) true else false
                )
            } else {
                val switchableRootContent = binding.switchableRoot.root as ImageView
                setVisible(switchableRootContent, false)
            }
        } else {
            val switchableRootContent = binding.switchableRoot.root as ImageView
            setVisible(switchableRootContent, false)
        }
        // The numbers 1 to 3 tell ButtonClickListener which button was pressed.
        binding.buttonOne.setOnClickListener(ButtonClickListener(this, 1))
        binding.buttonTwo.setOnClickListener(ButtonClickListener(this, 2))
        binding.buttonThree.setOnClickListener(ButtonClickListener(this, 3))
    }

    fun setButtonOne(text: CharSequence?) {
        setVisible(binding.buttonOne, null != text)
        binding.buttonOne.setText(text)
    }

    fun setButtonTwo(text: CharSequence?) {
        setVisible(binding.buttonTwo, null != text)
        binding.buttonTwo.setText(text)
    }

    fun setButtonThree(text: CharSequence?) {
        setVisible(binding.buttonThree, null != text)
        binding.buttonThree.setText(text)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The dialog type argument is required; a missing value throws here.
        dialogType =
            getSerializable(requireArguments(), "dialogType", DialogType::class.java)!!

        imageUrl = requireArguments().getString("dialogImageUrl", null as String?)
        title = requireArguments().getCharSequence("dialogTitle", null as CharSequence?)
        message = requireArguments().getCharSequence("dialogText", null as CharSequence?)
    }

    /**
     * Freeing the type lets a dialog of the same type be shown again. This uses the same lock as
     * show.
     */
    override fun onDismiss(dialogInterface: DialogInterface) {
        synchronized(openDialogs) {
            openDialogs.remove(dialogType)
            super.onDismiss(dialogInterface)
        }
    }

    override fun onCancel(dialogInterface: DialogInterface) {
        synchronized(openDialogs) {
            openDialogs.remove(dialogType)
            super.onDismiss(dialogInterface)
        }
    }

    override fun isCancelableOnTouchOutside(): Boolean {
        return true
    }

    /**
     * Checking and adding under the openDialogs lock means two calls cannot both show the same
     * type. Without a type in the arguments, or while that type is open, nothing is shown.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        synchronized(openDialogs) {
            val dialogType2 =
                getSerializable(requireArguments(), "dialogType", DialogType::class.java)
            if (dialogType2 == null || openDialogs.contains(dialogType2)) {
            } else {
                openDialogs.add(dialogType2)
                super.show(manager, tag)
            }
        }
    }

    /** Height the dialog keeps while it shows an image, so the image has room above the text. */
    private val minimumHeight: Int
        get() = resources.getDimensionPixelSize(R.dimen.dialog_custom_min_height)

    /** Colours the texts and buttons of this dialog with the tenant's theme. */
    fun styler(): ThemeTinter = themeTinter

    /** A button's action that needs no view. A button's listener may also be a View.OnClickListener or a function. */
    fun interface Callback {
        fun onClick()
    }

    companion object {
        // Dialog types currently shown, so the same type is not shown twice at once.
        @JvmField
        val openDialogs: ArrayList<DialogType> = ArrayList<DialogType>()

        /**
         * A dialog of [type], with the given texts in place of the type's own where they are set; the
         * texts come in [DialogFactory.newInstance]'s order, and [buttonText] labels the first button.
         */
        @JvmStatic
        fun newInstance(type: DialogType, imageUrl: String? = null, title: CharSequence? = null, message: CharSequence? = null,
                        buttonText: String? = null): CustomDialogFragment =
            DialogFactory.createDialog(type, imageUrl, title, message).apply {
                if (buttonText != null) buttonOneText = buttonText
            }
    }
}
