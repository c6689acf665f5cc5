package app.debug.settings

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.debugsettings.DebugConfigSettingsFragment

/**
 * The debug settings screen the debug screen opens (with the pinned location as
 * [BillSplitByItemViewModel.EXTRA_LOCATION_DETAILS]): it shows the debug configuration settings.
 */
class ActDebugSettings : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A recreated activity gets its fragment back from the saved state.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(android.R.id.content, DebugConfigSettingsFragment())
                .commit()
        }
    }
}
