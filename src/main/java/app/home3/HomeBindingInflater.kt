package app.home3

import android.view.LayoutInflater
import binding.ActivityMainBinding

/**
 * Inflates the home activity binding with no parent view attached.
 */
object HomeBindingInflater : (LayoutInflater) -> ActivityHomeBinding {
  override fun invoke(inflater: LayoutInflater): ActivityHomeBinding =
    ActivityHomeBinding.inflate(inflater)
}
