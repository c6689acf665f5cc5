package helpers

import javax.inject.Inject

/** Input handling shared by the sign-up form's fields; injected into the form. */
class InputHelper @Inject constructor()
