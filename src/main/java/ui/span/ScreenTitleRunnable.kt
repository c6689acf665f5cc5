package ui.span

import app.util2.setVisible
import com.elnono.tenants.tenantname.features.welcome.WelcomeActivity

/**
 * Title bar animation steps of [activity]. 0 slides the app bar in, 1 slides the subtitle in,
 * 2 hides the action bar after it slid out, 3 hides the subtitle after it slid out.
 */
class ScreenTitleRunnable(private val activity: WelcomeActivity, private val step: Int) : Runnable {
    override fun run() {
        val binding = activity.binding
        when (step) {
            0 -> binding.appBar.run {
                translationY = -height.toFloat()
                animate().translationY(0f).start()
            }
            1 -> binding.subtitleContainer.run {
                translationY = height.toFloat()
                animate().setStartDelay(0L).translationY(0f).start()
            }
            2 -> {
                activity.supportActionBar?.hide()
                binding.appBar.translationY = 0f
            }
            else -> {
                binding.subtitleContainer.setVisible(false)
                binding.subtitleContainer.translationY = 0f
            }
        }
    }
}
