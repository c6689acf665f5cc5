package injectors

import dagger.hilt.android.components.ServiceComponent

/** The component that a started push service is injected from (see components.ServiceComponentImpl). */
interface PepperFcmServiceInjector : ServiceComponent
