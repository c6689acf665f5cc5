/*
 * Checks a pass entered on the debug screen and, if it matches, shows the app's signing
 * certificate fingerprints in a bottom sheet. The pass's SHA-512 hex digest is compared with a
 * fixed value, and a mismatch throws before anything else runs. On a match, the signers are read
 * from the package manager, hashed with SHA1 and SHA256 through DebugFragment.digestFingerprints,
 * and laid out in a scrolling column with a copy button.
 */
package app.payment

import app.debug.settings.DebugFragment

import auth.PassCallback

import app.checkout.flow.ViewClickHandler
import app.util2.AppUtils

import com.google.android.material.bottomsheet.BottomSheetDialog

import android.content.pm.PackageManager
import android.content.pm.Signature
import android.os.Build
import android.util.TypedValue
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.widget.NestedScrollView

import com.elnono.base.ui.custom_views.PepperButton

/**
 * The app's case of the ResultHolder lambda group: kind 11, the debug screen's pass check, which
 * shows the app's signing certificate fingerprints once the entered pass is right (the debug
 * screen hands `ResultHolder(11, fragment)` to its pass dialog). (R8 merged library roles into
 * this class too; those are in ResultHolder.kt, which is left out of the build.)
 */
class ResultHolder(@JvmField val kind: Int, @JvmField var target: Any?) : PassCallback
{
  override fun showCertificate(passCode: String) {
    val hash = "c6d46f19ced067c0c1f0f906583b574ef5ef0d63e47e4e14ad2d3cafcd1c402e7559c03fb92819892035e60c0a4e8ed34ad155495cba7bf18db0728b6bda0462"
    // Only the digest of the pass is compared, so a wrong pass reaches the caller as a
    // SecurityException and no sheet is shown.
    if (AppUtils.sha512Hex(passCode) != hash) {
      throw SecurityException("Failed to provide pass for show certificate")
    }

    // The target must be a DebugFragment here; any other object fails with ClassCastException.
    val fragment = target as DebugFragment

    // The list stays empty if the lookup throws or finds no signers, and the sheet then shows the
    // digests of no certificates.
    var certificates: List<Signature> = emptyList()
    try {
      // signingInfo exists only from API 28; older versions offer just the signatures array.
      if (Build.VERSION.SDK_INT >= 28) {
        val packageInfo = fragment.requireContext().packageManager.getPackageInfo("com.example.app", PackageManager.GET_SIGNING_CERTIFICATES)
        val signingInfo = packageInfo.signingInfo

        if (signingInfo != null) {
          // With several signers, the current set is shown; with one, its signing history, which
          // includes the key in use.
          certificates = if (signingInfo.hasMultipleSigners()) {
            signingInfo.apkContentsSigners.toList()
          } else {
            signingInfo.signingCertificateHistory.toList()
          }
        }
      } else {
        val packageInfo = fragment.requireContext().packageManager.getPackageInfo("com.example.app", PackageManager.GET_SIGNATURES)
        if (packageInfo.signatures != null) {
          certificates = packageInfo.signatures!!.toList()
        }
      }
    } catch (e: Exception) {
      // Cert is empty
    }

    // All SHA1 entries come before the SHA256 ones, and a blank line separates each entry from the
    // next.
    val result = (
        DebugFragment.digestFingerprints("SHA1", certificates) +
            DebugFragment.digestFingerprints("SHA256", certificates)
        ).joinToString("\n\n")

    NestedScrollView::class.java
    val scrollView = NestedScrollView(fragment.requireContext(), null)
    ViewGroup.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.MATCH_PARENT
    )
    // Converts 16 dp to pixels for the screen's density, so a density of 2.0 gives 32 px.
    val padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, fragment.resources.displayMetrics).toInt()
    scrollView.setPadding(padding, padding, padding, padding)
    scrollView.clipToPadding = false
    fragment.styler().styleScrollView(scrollView)
    val containerLayout = LinearLayout(fragment.requireContext()).apply {
      orientation = LinearLayout.VERTICAL
    }
    scrollView.addView(containerLayout)

    val textView = TextView(fragment.requireContext())
    textView.text = result
    fragment.styler().styleTextView(textView)
    containerLayout.addView(textView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)

    val copyButton = PepperButton(fragment.requireContext(), null)
    copyButton.text = "Copy All"
    fragment.styler().styleButton(copyButton)
    // The copy handler (kind 5) gets the same text the sheet shows.
    copyButton.setOnClickListener(ViewClickHandler(5, fragment, result))
    val buttonLayoutParams = LinearLayout.LayoutParams(
        LinearLayout.LayoutParams.MATCH_PARENT,
        LinearLayout.LayoutParams.WRAP_CONTENT
    ).apply {
      topMargin = AppUtils.dpToPx(16f, fragment.resources).toInt()
    }
    containerLayout.addView(copyButton, buttonLayoutParams)

    // A new sheet is made for each correct pass.
    BottomSheetDialog(fragment.requireContext()).apply {
      setContentView(scrollView)
      show()
    }
  }
}
