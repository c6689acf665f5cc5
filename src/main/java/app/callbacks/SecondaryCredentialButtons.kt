package app.callbacks

import binding.AddSecondaryCredentialBinding
import com.elnono.base.ui.custom_views.PepperButton

/** The button that submits the entered credential to be added (the first step's submit button). */
val AddSecondaryCredentialBinding.addButton: PepperButton get() = submitButton
