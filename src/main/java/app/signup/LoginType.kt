package app.signup

/** The kind of credential the tenant's accounts log in with, as the credential checks give it. */
typealias LoginType = app.checkout.bill.CredentialType
