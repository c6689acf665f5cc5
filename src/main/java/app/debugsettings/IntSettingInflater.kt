/*
 * Delegates inflation of the integer setting row binding to that binding's inflate function.
 */
package app.debugsettings

import android.view.LayoutInflater
import android.view.ViewGroup
import binding.RvItemDebugConfigSettingIntBinding

object IntSettingInflater : (LayoutInflater, ViewGroup, Boolean) -> RvItemDebugConfigSettingIntBinding by RvItemDebugConfigSettingIntBinding::inflate
