/*
 * Delegates inflation of the boolean setting row binding to that binding's inflate function.
 */
package app.debugsettings

import android.view.LayoutInflater
import android.view.ViewGroup
import binding.RvItemDebugConfigSettingBoolBinding

object BoolSettingInflater : (LayoutInflater, ViewGroup, Boolean) -> RvItemDebugConfigSettingBoolBinding by RvItemDebugConfigSettingBoolBinding::inflate
