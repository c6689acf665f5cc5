package retained

import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint

/** Marks the application graph as the parent that activity-retained graphs are built from. */
interface RetainedComponentEntryPoint : HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint
