package quirks

import androidx.camera.core.impl.Quirk

/**
 * Device quirk looked up in the shared quirk registry; the registry holds it only on devices whose
 * camera needs the workaround, so a null lookup means none is needed.
 */
class AbsListBase : Quirk
