package app.state

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import com.dorvono.peppersdk.model.view.Module
import com.dorvono.peppersdk.model.view.Screens

/** Persistent layout cache for screens and modules. */
class LayoutCache(context: Context, val gson: Gson) {

  val preferences: SharedPreferences =
    context.getSharedPreferences("layout_cache", Context.MODE_PRIVATE)

  /** Same as [preferences]. */
  val prefs: SharedPreferences
    get() = preferences

  /** Returns cached screens when available. */
  fun getScreens(): Screens? {
    // An absent key returns null here, so the later cast only sees a stored payload.
    if (!preferences.contains("screens")) {
      return null
    }

    val payload = preferences.getString("screens", null)
    // The non-null cast means a stored payload that fromJson turns into null throws rather than
    // returning null.
    return gson.fromJson(payload, Screens::class.java) as Screens
  }

  /** Returns whether a module snapshot exists. */
  fun hasModule(moduleId: String): Boolean {
    return preferences.contains(moduleKey(moduleId))
  }

  /** Returns cached module when available. */
  fun getModule(moduleId: String): Module? {
    if (!hasModule(moduleId)) {
      return null
    }

    val payload = preferences.getString(moduleKey(moduleId), null)
    return gson.fromJson(payload, Module::class.java) as Module
  }

  companion object {
    /**
     * Each module gets its own key, for example moduleId "menu" gives "module_menu".
     */
    fun moduleKey(moduleId: String): String = "module_%s".format(moduleId)
  }
}
