package checkin

import android.view.View

/**
 * Button of the add-photo prompt shown before check-in: kind 0 takes a photo with the camera,
 * after asking for its permission; kind 1 picks one from the gallery.
 */
class ResumedFragmentBlock(private val manager: CheckInManager, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        val avatarManager = manager.avatarState.value as AvatarPhotoManager
        if (kind == 0) avatarManager.requestCameraPermission() else avatarManager.pickFromGallery()
    }
}
