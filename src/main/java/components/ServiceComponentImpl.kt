package components

import app.di.AppComponent
import injectors.PepperFcmServiceInjector

/**
 * The component of one service instance. It adds nothing of its own: a service reads the app's
 * singletons from [singletonComponent].
 */
class ServiceComponentImpl(@JvmField val singletonComponent: AppComponent) : PepperFcmServiceInjector
