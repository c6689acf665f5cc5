package app.enrollment.dob

/** The date-of-birth step's view model under the name its extensions are written on. */
typealias SignUpViewModel = SignUpViewModel2
