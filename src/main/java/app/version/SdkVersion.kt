/*
 * Gives a static check for whether the device runs API level 35, or a preview build heading there.
 * Its initializer looks up several SDK extension versions on API 30 and above.
 */
package app.version

import android.os.Build
import java.util.Locale
import android.os.ext.SdkExtensions

object SdkVersion {

    init {
        // Looks up the SDK extension versions; the results are not kept.
        val sdk = Build.VERSION.SDK_INT
        if (sdk >= 30) {
            SdkExtensions.getExtensionVersion(30)
        }
        if (sdk >= 30) {
            SdkExtensions.getExtensionVersion(31)
        }
        if (sdk >= 30) {
            SdkExtensions.getExtensionVersion(33)
        }
        if (sdk >= 30) {
            SdkExtensions.getExtensionVersion(1000000)
        }
    }

    @JvmStatic
    fun isAtLeastVanillaIceCream(): Boolean {
        val sdk = Build.VERSION.SDK_INT
        if (sdk >= 35) {
            return true
        }
        // On API 34, a preview build counts when its codename, in upper case, sorts at or after
        // VANILLAICECREAM. The comparison is by string order, and "REL" marks a final release,
        // which never counts.
        if (sdk >= 34) {
            val codename = Build.VERSION.CODENAME
            if ("REL" != codename &&
                codename.uppercase(Locale.ROOT) >= "VanillaIceCream".uppercase(Locale.ROOT)
            ) {
                return true
            }
        }
        return false
    }
}
