package app.sheets

/** A bottom sheet that stays open while shown: the user cannot drag it away. */
interface FixedBottomSheet
