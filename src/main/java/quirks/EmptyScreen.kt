package quirks

import androidx.camera.core.impl.Quirk

/**
 * Device quirk looked up in the shared quirk registry; the registry holds it only on devices that
 * need its workaround, so a null lookup means none is needed.
 */
class EmptyScreen : Quirk
