package app.request

import com.dorvono.peppersdk.model.awards.Award

/** Posted on the event bus when [award] has changed, e.g. after a stamp was applied. */
data class AwardEvent(val award: Award)
