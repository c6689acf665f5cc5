/*
 * Shows the onboarding auth card, which slides up from the bottom when the screen resumes and
 * slides back down when it pauses. setupViews tints the buttons, shows them according to the
 * tenant's identity settings, and hands each one to an OnboardingClickListener by type.
 * onViewCreated hides the root on a fresh creation so that onResume animates it in. If the root
 * has not been laid out yet, the slide-in is deferred to OnboardingLayoutChangeListener type 0,
 * which repeats the same animation once sizes are known.
 */
package app.onboarding

import android.animation.ObjectAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.OvershootInterpolator
import app.awards.redeem.FragmentAnimatorListener
import app.error.handling.ImageRequests
import app.ui.ScreenHost
import app.util2.AppUtils
import com.elnono.tenants.tenantname.databinding.FragmentOnboardingBinding

class OnboardingFragment :
    OnboardingBaseFragment<OnboardingFragment, GoogleLoginViewModel, FragmentOnboardingBinding>(),
    ScreenHost {
    override val viewBindingCreator: (LayoutInflater, ViewGroup?, Boolean) -> FragmentOnboardingBinding
        get() = FragmentOnboardingBinding::inflate

    override val screenHost: ScreenHost = this

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A completed Google sign-up (GoogleSignInDialog hands its result back and closes) enters
        // the app as a Google log in does (SwitchFunction1 case 29).
        parentFragmentManager.setFragmentResultListener(app.signup.google.GoogleSignInViewModel.RESULT_KEY, this) { _, _ ->
            app.callbacks.SwitchFunction1(29)(this)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Skipped on restore, so the slide-in in onResume runs only if the root is hidden at that
        // point.
        if (savedInstanceState == null) {
            // Hidden until onResume animates it in
            AppUtils.setVisible(binding.root, false)
        }
    }


    override fun setupViews() {
        val presenter: GoogleLoginViewModel = presenter

        val authButtonWrapper = binding.card
        ImageRequests.applyBottomInsets(authButtonWrapper)
        themeTinter.applyCardStyle(authButtonWrapper)

        val signUp = binding.signUp
        val logIn = binding.logIn
        val google = binding.googleSignIn
        val skip = binding.skip

        themeTinter.applyButtonTint(logIn)
        themeTinter.applyButtonTint(signUp)
        themeTinter.applyCardTint(google, includeBackground = true)
        themeTinter.applyPrimaryTextTint(skip)
        // Either flag is enough; for example, email false and phone true still shows both buttons,
        // and null settings give false and hide them.
        val showAuth = (tenantConfig.currentSettings.takeIf { it != null }?.isIdentityEmailAuthEnabled == true ||
                tenantConfig.currentSettings.takeIf { it != null }?.isIdentityPhoneAuthEnabled == true)
        AppUtils.setVisible(binding.logIn, showAuth)
        AppUtils.setVisible(binding.signUp, showAuth)
        // Shown only when the flag is exactly true, so null settings hide the Google button.
        AppUtils.setVisible(google, tenantConfig.currentSettings.takeIf { it != null }?.isGoogleSSOEnabled == true)

        // The type numbers select the listener's branches: 0 is Google, 1 is sign up, 2 is log in,
        // and 3 falls to the skip branch.
        google.setOnClickListener(OnboardingClickListener(this,0))
        signUp.setOnClickListener(OnboardingClickListener(this,1))
        logIn.setOnClickListener(OnboardingClickListener(this,2))
        skip.setOnClickListener(OnboardingClickListener(this,3))

    }

    override val fragmentTag: String
        get() = "fragOnboarding"

    override fun onPause() {
        super.onPause()
        // The exit slide runs only while the card is visible and the activity is not finishing.
        if (AppUtils.isVisible(binding.root) && !requireActivity().isFinishing) {
            // Moves from the current offset down by the full root height; with a height of 600 the
            // card ends 600px down, just below its resting spot.
            val animator = ObjectAnimator.ofFloat(
                binding.root,
                "translationY",
                binding.root.translationY,
                binding.root.height.toFloat()
            ).apply {
                duration =
                    requireContext().resources.getInteger(android.R.integer.config_shortAnimTime)
                        .toLong()
                addListener(FragmentAnimatorListener(this@OnboardingFragment, 3))
                // Auto-cancel lets a later translationY animator on the same root, such as the
                // onResume slide-in, stop this one instead of fighting it.
                setAutoCancel(true)
            }
            animator.start()
        }
    }

    override fun onResume() {
        super.onResume()
        if (!AppUtils.isVisible(binding.root)) {
            AppUtils.setVisible(binding.root, true)
            // Heights are valid only after layout; before that a height of 0 would animate
            // nothing, so the work waits for the layout listener instead.
            if (binding.root.isLaidOut && !binding.root.isLayoutRequested) {
                binding.root.translationY = binding.root.height.toFloat()

                // Slides from fully offscreen to the spacer height; with a root of 800 and a
                // spacer of 300, the card rests 300px down after overshooting past it.
                ObjectAnimator.ofFloat(
                    binding.root, "translationY",
                    binding.root.height.toFloat(),
                    binding.spacer.height.toFloat()
                ).apply {
                    interpolator = OvershootInterpolator(2.0f)
                    // The duration is 1.5 times the platform medium time; for example, 400 ms
                    // would give 600 ms.
                    duration = (1.5F * requireContext().resources.getInteger(android.R.integer.config_mediumAnimTime)).toLong()
                    setAutoCancel(true)
                    start()
                }
            } else {
                binding.root.addOnLayoutChangeListener(OnboardingLayoutChangeListener(0, this))
            }
        }
    }

    override val subtitle: String?
        get() = null
}
