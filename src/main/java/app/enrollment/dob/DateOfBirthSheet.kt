package app.enrollment.dob

/** The date-of-birth bottom sheet ("DobBottomSheet"), under the name its date callbacks use. */
typealias DateOfBirthSheet = BottomSheet
