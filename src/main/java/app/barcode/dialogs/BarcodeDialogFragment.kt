/*
 * Full-screen dialog that shows a title, a description, an optional image and a rendered barcode,
 * plus a close button and an add-to-wallet button. onAttach must fill the four injected fields
 * before setupViews uses them. setupViews also raises screen brightness to full. It checks wallet
 * availability twice: a synchronous call sets the button's first visibility, then a Single updates
 * it through BarcodeDialogCallback kind 0. Every subscription, including the one the click
 * listener adds through addDisposable, goes into disposables.
 */
package app.barcode.dialogs

import checkin.ActivityHolder
import app.checkout.bill.BarcodeRenderer
import app.ui.BaseBindingDialogFragment
import io.reactivex.disposables.Disposable
import app.analytics.ResourceManager
import app.util2.AppUtils
import app.wallet.GoogleWalletManager
import com.google.zxing.WriterException
import com.elnono.tenants.tenantname.databinding.DialogBarcodeBinding
import javax.inject.Inject

class BarcodeDialogFragment : BaseBindingDialogFragment<DialogBarcodeBinding>() {

    @Inject
    lateinit var resourceManager: ResourceManager

    @Inject
    lateinit var screenBrightnessManager: ActivityHolder

    @Inject
    lateinit var offlineCheckInHelper: BarcodeRenderer

    @Inject
    lateinit var googleWalletManager: GoogleWalletManager

    /** Fills the dialog's injected fields from its fragment component, as its Hilt base would. */
    override fun onAttach(context: android.content.Context) {
        super.onAttach(context)
        val component = fragmentComponent()
        resourceManager = component.appComponent.resourceManager.get()
        screenBrightnessManager = component.activityComponent.activityHolder.get()
        offlineCheckInHelper = component.createSearchHelper()
        googleWalletManager = component.activityComponent.googleWalletManager
    }

    override val bindingInflater get() = DialogBarcodeBinding::inflate
    override fun dialogTag() = "BarcodeDialog"

    override val shouldShowAsFullScreen get() = true

    /** Keeps [disposable] with the dialog's subscriptions, which are cleared with its view. */
    fun addDisposable(disposable: Disposable) {
        disposables.add(disposable)
    }

    override fun setupViews() {
        themeTinter.styleTitle(binding.titleView)
        themeTinter.styleMessage(binding.descriptionView)
        themeTinter.styleButton(binding.closeButton)
        binding.titleView.text = requireArguments().getString("title")
        binding.descriptionView.text = requireArguments().getString("description")

        // A missing drawable hides the image view rather than leaving an empty slot.
        resourceManager.getMipmapByName("alert_background").let { drawable ->
            binding.alertImage.setImageDrawable(drawable)
            AppUtils.setVisible(binding.alertImage, drawable != null)
        }
        try {
            // Null is passed as the argument. A WriterException from encoding, or a null bitmap,
            // hides the barcode view.
            offlineCheckInHelper.createBarcode(null).let { bitmap ->
                binding.barcodeView.setImageBitmap(bitmap)
                AppUtils.setVisible(binding.barcodeView, bitmap != null)
            }
        } catch (e: WriterException) {
            AppUtils.setVisible(binding.barcodeView, false)
        }

        binding.closeButton.setOnClickListener(BarcodeDialogClickListener(this@BarcodeDialogFragment, 0))

        // 1f requests full brightness. The setter is subscribed through subscribeQuietly and
        // tracked with the other subscriptions.
        screenBrightnessManager.getBrightnessSetter(1f).let {
            disposables.add(AppUtils.subscribeQuietly(it))
        }

        AppUtils.setVisible(binding.incAddToWalletButton, googleWalletManager.isGoogleWalletAvailable())
        // onErrorReturnItem(false) turns a failed check into hiding the button. This way the
        // kind-0 callback, which casts to Boolean, never receives a Throwable.
        googleWalletManager.isGoogleWalletAvailableSingle().let {
            disposables.add(
                AppUtils.subscribeWithSuccess(
                    it.onErrorReturnItem(false),
                    BarcodeDialogCallback(this@BarcodeDialogFragment, 0)
                )
            )
        }
        binding.incAddToWalletButton.setOnClickListener(BarcodeDialogClickListener(this@BarcodeDialogFragment, 1))
    }
}
