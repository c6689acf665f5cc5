package app.widgets

/**
 * The image target that [IconChip] builds for itself (SwitchFunction0 case 23): it shows the
 * loaded icon on the chip. It is [ChipIconTarget] under the name the lambda group uses.
 */
typealias FactoryImpl = ChipIconTarget
