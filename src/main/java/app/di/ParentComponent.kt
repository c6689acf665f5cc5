/*
 * Holds the app graph and the saved-state holder, and hands out builders for per-activity graphs.
 * Its one lifecycle object is created with the component and returned on every request. Each
 * builder call gives a fresh builder, on which activity must be set before build, or build fails.
 */
package app.di

import android.app.Activity
import androidx.lifecycle.ViewModelProvider
import animation.AnimationConfig
import animation.AnimationLog
import billing.BillConstants
import dagger.hilt.android.ActivityRetainedLifecycle
import dagger.hilt.android.components.ActivityRetainedComponent
import dagger.hilt.android.internal.builders.ActivityComponentBuilder
import dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint
import dagger.hilt.android.internal.managers.SavedStateHandleHolder
import dagger.hilt.internal.GeneratedComponent

/**
 * The activity-retained graph: Hilt keeps one per activity across configuration changes and builds
 * from it the graph of each activity instance (ActivityComponent).
 */
class ParentComponent(
    @JvmField val appComponent: AppComponent,
    @JvmField val savedStateHandleHolder: SavedStateHandleHolder,
) : ActivityRetainedComponent,
    GeneratedComponent,
    ActivityComponentManager.ActivityComponentBuilderEntryPoint,
    HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint {

    /**
     * One per component instance; every getActivityRetainedLifecycle call returns this same
     * object.
     */
    private val retainedLifecycle = RetainedLifecycleImpl()

    override fun getActivityRetainedLifecycle(): ActivityRetainedLifecycle = retainedLifecycle

    override fun activityComponentBuilder(): ActivityComponentBuilder = object : ActivityComponentBuilder {
        // Per-builder state, so a builder from a new activityComponentBuilder call starts with no
        // activity.
        private var activity: Activity? = null

        // Returns the same builder so that calls chain; calling it again replaces the activity.
        override fun activity(activity: Activity): ActivityComponentBuilder = apply { this.activity = activity }

        // Each build makes a new ActivityComponent with new helper objects, sharing only the app
        // graph and this component; with no activity set, checkNotNull throws
        // IllegalStateException.
        override fun build(): ActivityComponent = ActivityComponent(
            appComponent,
            this@ParentComponent,
            ViewModelProvider.NewInstanceFactory(),
            BillConstants(),
            ViewModelProvider.NewInstanceFactory(),
            AnimationLog(0),
            AnimationConfig(),
            AnimationLog(1),
            checkNotNull(activity) { "activity not set" },
        )
    }
}
