/*
 * Holds the stamp view model's reactions as one function whose constructor id picks the branch. Id
 * 0 tells whether an award has stamps, 1 updates the earn and burn flags for a new mode, 2 shows
 * the load error, 3 stores an updated award, 4 marks an action in progress, and any other id
 * records a stamp in the given mode. Branch 1 and the last branch share preference flags, so a
 * stamp recorded by the last changes what branch 1 emits later.
 */
package app.awards.redeem

import com.dorvono.peppersdk.model.awards.Award
import android.content.SharedPreferences

// Reactions of the stamp view model to awards, modes, errors and subscriptions, chosen by id
class PhysicalStampAwardHandler(
    private val viewModel: StampViewModel,
    private val physicalStampAwardHandlerId: Int
) : (Any?) -> Any {

    override fun invoke(value: Any?): Any {
        when (physicalStampAwardHandlerId) {
            0 -> {
                val award = value as Award
                return StampViewModel.hasStamps(award)
            }

            1 -> {
                val mode = value as AwardNavTarget
                val storageHelper = viewModel.storageHelper
                // Until the burning mode has been shown, EARN turns earnEnabled on, and BURN turns
                // it off and records the showing; after that, neither branch runs and earnEnabled
                // keeps its last value.
                if (mode == AwardNavTarget.EARN &&
                    !storageHelper.preferences.getBoolean("physical_stamps_burning_mode_showed", false)
                ) {
                    viewModel.earnEnabled.onNext(true)
                } else if (mode == AwardNavTarget.BURN &&
                    !storageHelper.preferences.getBoolean("physical_stamps_burning_mode_showed", false)
                ) {
                    viewModel.earnEnabled.onNext(false)
                    storageHelper.runOnPreferences(storageHelper.preferences, false) {
                        (it as SharedPreferences.Editor).putBoolean("physical_stamps_burning_mode_showed", true)
                    }
                }
                // burnEnabled is true while no stamp has been recorded in the current mode; HELP
                // emits neither flag.
                if (mode == AwardNavTarget.EARN) {
                    viewModel.burnEnabled.onNext(
                        !storageHelper.preferences.getBoolean("physical_stamps_earning_mode_stamped", false)
                    )
                } else if (mode == AwardNavTarget.BURN) {
                    viewModel.burnEnabled.onNext(
                        !storageHelper.preferences.getBoolean("physical_stamps_burning_mode_stamped", false)
                    )
                }
                return Unit
            }

            2 -> {
                viewModel.onView { it.showError() }
                return Unit
            }

            3 -> {
                val award = value as Award
                val awardState = viewModel.awardState
                awardState.onNext(award)
                val modeState = viewModel.modeState
                val mode = modeState.value
                if (mode != null) {
                    val currentAward = awardState.value
                    // Burning needs stamps, so an award without them falls back to earning
                    if (currentAward != null && mode == AwardNavTarget.BURN && !StampViewModel.hasStamps(currentAward)) {
                        modeState.onNext(AwardNavTarget.EARN)
                    }
                }
                return Unit
            }

            4 -> {
                // The dialog reads true as an action in progress and disables its stamp detector.
                viewModel.actionEvents.onNext(true)
                return Unit
            }

            else -> {
                // Records a stamp in BURN or EARN, so branch 1 emits burnEnabled false for that
                // mode from then on; HELP writes nothing.
                val mode = value as AwardNavTarget
                val storageHelper = viewModel.storageHelper
                if (mode == AwardNavTarget.BURN) {
                    storageHelper.runOnPreferences(storageHelper.preferences, false) {
                        (it as SharedPreferences.Editor).putBoolean("physical_stamps_burning_mode_stamped", true)
                    }
                } else if (mode == AwardNavTarget.EARN) {
                    storageHelper.runOnPreferences(storageHelper.preferences, false) {
                        (it as SharedPreferences.Editor).putBoolean("physical_stamps_earning_mode_stamped", true)
                    }
                }
                return Unit
            }
        }
    }
}
