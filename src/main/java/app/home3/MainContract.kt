package app.home3

import android.app.Activity
import app.ui.FragmentRefreshable
import app.ui.ScreenHost
import main.MainView

/** The main screen (home) and its presenter. */
interface MainContract {

    interface View : MainView, ScreenHost {
        val activity: Activity

        /** The container that home's fragments are shown in. */
        val fragmentContainerId: Int

        /** Pull to refresh refreshes these; none turns it off. */
        fun refreshViews(vararg refreshable: FragmentRefreshable?)

        fun setScreenTitle(title: String?)
    }

    interface Presenter {
        fun initialize()
    }
}
