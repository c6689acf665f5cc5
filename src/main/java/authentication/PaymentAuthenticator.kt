package authentication

import app.payment.stripe.StripePaymentProvider

/** Finishes a Stripe payment's next action (3-D Secure): the app's Stripe payment provider. */
typealias PaymentAuthenticator = StripePaymentProvider
