package app.credential

/** The reset-password activity's presenter: the credential flow's view model. */
typealias ResetPassActivityPresenter = CredentialViewModel
