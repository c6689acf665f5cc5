package signup

/** The sign-up form's buttons: 0 submits the form, any other kind points at its first invalid field. */
typealias SignUpClickListener = SubmitClickListener
