/*
 * Holds the system Vibrator service, fetched from the given context at construction.
 */
package checkin

import android.content.Context
import android.os.Vibrator

class VibrationHelper(context: Context) {

    private val vibrator = context.getSystemService(Vibrator::class.java)

}
