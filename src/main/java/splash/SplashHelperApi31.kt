package splash

import android.app.Activity
import androidx.annotation.RequiresApi

/** The splash from API 31 on, where the system draws it; the library takes that path itself. */
@RequiresApi(31)
class SplashHelperApi31(activity: Activity) : SplashHelper(activity)
