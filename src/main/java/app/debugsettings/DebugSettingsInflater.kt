/*
 * Delegates inflation of the debug settings screen binding to that binding's inflate function.
 */
package app.debugsettings

import android.view.LayoutInflater
import android.view.ViewGroup
import binding.FragmentDebugConfigSettingsBinding

object DebugSettingsInflater : (LayoutInflater, ViewGroup, Boolean) -> FragmentDebugConfigSettingsBinding by FragmentDebugConfigSettingsBinding::inflate
