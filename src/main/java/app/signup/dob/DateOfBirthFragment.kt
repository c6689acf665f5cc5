package app.signup.dob

import app.enrollment.dob.BottomSheet

/** The date-of-birth entry screen (the "DobBottomSheet"), under the name the sign-up helpers use. */
typealias DateOfBirthFragment = BottomSheet
