package app.awards.redeem

import binding.DialogPhysicalStampAwardBinding
import binding.SwitchableRootBinding

/**
 * The included stamp-button frame of the physical stamp award dialog, the one switchable root of
 * its layout, which the dialog shows when its content animates in.
 */
val DialogPhysicalStampAwardBinding.switchableRoot: SwitchableRootBinding
    get() = progressBarContainer
