/*
 * Inflates the main activity's view binding from a layout inflater.
 */
package app.home3

import android.view.LayoutInflater
import binding.ActivityMainBinding

object HomeBindingInflater : (LayoutInflater) -> ActivityMainBinding {
  override fun invoke(inflater: LayoutInflater): ActivityMainBinding =
    ActivityMainBinding.inflate(inflater)
}
