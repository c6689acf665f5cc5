// Stand-in for the Smartlook session-recording SDK, which no registry serves. It records nothing and
// sends nothing: it keeps the project key, whether recording runs, the events and the screens that the
// app reports, so that the app's calls run and can be looked at.
package com.smartlook.android.core.api

import com.smartlook.android.core.api.model.Properties

class Smartlook private constructor() {

    class Preferences {
        var projectKey: String? = null
    }

    val preferences = Preferences()

    var isRecording = false
        private set

    val events = mutableListOf<Pair<String, Map<String, String>>>()
    val screens = mutableListOf<String>()

    fun start() {
        isRecording = true
    }

    fun stop() {
        isRecording = false
    }

    fun trackEvent(eventName: String, properties: Properties? = null) {
        events += eventName to (properties?.values ?: emptyMap())
    }

    fun trackNavigationEnter(name: String) {
        screens += name
    }

    companion object {
        @JvmStatic
        val instance = Smartlook()
    }
}
