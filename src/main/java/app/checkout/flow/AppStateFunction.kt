/*
 * One class serves many callbacks: the constructor captures one nullable string and a case index,
 * and invoke casts its argument to the type that case expects, then acts on it with that string.
 * Cases 3 to 10 write or remove the string in a SharedPreferences.Editor under fixed keys. Cases
 * 11 to 19 send check-in and login events to AnalyticsTracker. Case 20 filters a menu using the
 * string as a search term. The other cases pair the string with the argument, show it as a
 * message, or compare it with a category id. Passing an argument of the wrong type for the chosen
 * index fails at the cast with a ClassCastException.
 */
package app.checkout.flow

import android.content.SharedPreferences
import app.analytics.AnalyticsTracker
import common.ValueHolder
import app.filters.MenuCategoryGroup
import app.renvalia.MenuSection
import helpers.ClassLoaderHelper
import com.dorvono.peppersdk.model.checkin.CheckIn
import com.dorvono.peppersdk.model.menu.MenuV4Category
import com.dorvono.peppersdk.model.settings.TenantSettings
import com.dorvono.peppersdk.model.users.UserLoginResponse
import io.reactivex.disposables.Disposable

/**
 * Every branch reads value. Any index without its own branch, including 15, 16 and anything above
 * 20, falls through to the MenuV4Category id comparison.
 */
class AppStateFunction(val value: String?, val caseIndex: Int) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        when (caseIndex) {
            0 -> {
                val settings = p1 as TenantSettings
                // The result is a ValueHolder wrapping Pair(value, settings), not the bare pair.
                return ValueHolder(Pair(value, settings))
            }
            1 -> {
                val view = p1 as ViewContract
                ClassLoaderHelper.showMessage(view, value)
                return Unit
            }
            2 -> {
                val displayName = p1 as String
                return Pair(displayName, value)
            }
            3 -> {
                val userId = p1 as SharedPreferences.Editor
                userId.putString("pepper_userid", value)
                return Unit
            }
            4 -> {
                val peppercode = p1 as SharedPreferences.Editor
                peppercode.putString("pepper_ref_code", value)
                return Unit
            }
            5 -> {
                val registrationID = p1 as SharedPreferences.Editor
                registrationID.putString("gcmToken", value)
                return Unit
            }
            6 -> {
                val userEmail = p1 as SharedPreferences.Editor
                userEmail.putString("stored_user_email", value)
                return Unit
            }
            7 -> {
                val editor = p1 as SharedPreferences.Editor
                editor.putString("pepper_static_instance_id", value)
                return Unit
            }
            8 -> {
                val editor = p1 as SharedPreferences.Editor
                editor.putString("stored_user_phone", value)
                return Unit
            }
            9 -> {
                val editor = p1 as SharedPreferences.Editor
                editor.putString("pepper_token", value)
                return Unit
            }
            10 -> {
                val editor = p1 as SharedPreferences.Editor
                // In this case value is the key to delete, not a value to store. As with the puts
                // in cases 3 to 9, the change is only queued on the editor until the editor is
                // applied or committed.
                editor.remove(value)
                return Unit
            }
            11 -> {
                val checkIn = p1 as CheckIn
                // The CheckIn is only cast; the event's location_id comes from value.
                AnalyticsTracker.logEvent(
                    "Checkin_Success",
                    Pair("location_id", value)
                )
                return Unit
            }
            12 -> {
                val response = p1 as UserLoginResponse
                // A null value is logged as an empty string.
                AnalyticsTracker.logLogin(value.orEmpty())
                return Unit
            }
            13 -> {
                // The message may be null and is passed on unchanged as the Error parameter.
                val error = (p1 as Throwable).message

                AnalyticsTracker.logEvent(
                    "User_Log_In_Error", Pair("method", value), Pair(
                        "Error",
                        error
                    )
                )
                return Unit
            }
            14 -> {
                val disposable = p1 as Disposable
                // Cases 17, 18 and 19 repeat cases 14, 12 and 13 exactly; the Disposable is only
                // cast.
                AnalyticsTracker.logEvent("User_Log_In_Started", Pair("method", value))
                return Unit
            }
            17 -> {
                val disposable = p1 as Disposable
                AnalyticsTracker.logEvent("User_Log_In_Started", Pair("method", value))
                return Unit
            }
            18 -> {
                val response = p1 as UserLoginResponse
                AnalyticsTracker.logLogin(value.orEmpty())
                return Unit
            }
            19 -> {
                val error = (p1 as Throwable).message

                AnalyticsTracker.logEvent(
                    "User_Log_In_Error", Pair("method", value), Pair(
                        "Error",
                        error
                    )
                )
                return Unit
            }
            20 -> {
                val menu = p1 as List<MenuSection>
                // Example with the term "veg": a row whose category is "Vegetarian" keeps all its
                // items. A row named "Drinks" keeps only the items whose display name (or name,
                // when the display name is null) or any tag title contains "veg", ignoring case.
                // Rows left with no items are dropped, and sections left with no rows are dropped.
                return menu.map { (category, rows) ->
                    // keep a row when its category name matches, otherwise only its matching products
                    val filteredRows = rows.mapNotNull { (catRow, menuItems) ->

                        val catMatch = catRow.category.name.contains(value!!, ignoreCase = true)

                        if (catMatch) {
                            catRow to menuItems
                        } else {

                            val itemsMatch = menuItems.filter { item ->
                                val name =
                                    item.product.displayName ?: item.product.name
                                if (name.contains(value, ignoreCase = true)) return@filter true
                                // A product with null tagCategories can match only by name.
                                val tags = item.product.tagCategories ?: return@filter false
                                tags.any { ctg ->
                                    ctg.tags.any { tag ->
                                        tag.title.contains(value, ignoreCase = true)
                                    }
                                }
                            }
                            if (itemsMatch.isNotEmpty()) catRow to itemsMatch else null
                        }
                    }
                    if (filteredRows.isNotEmpty()) MenuSection(category, filteredRows) else null
                }.filterNotNull().flatMap { (catRow, rows) ->
                    buildList {
                        // group header
                        catRow?.let {
                            // No header is added when the section's category is null or its name
                            // is null or blank.
                            if (!it.name.isNullOrBlank()) {
                                add(MenuCategoryGroup(it))
                            }
                        }
                        // This catRow shadows the section-level one; the row object itself is
                        // added ahead of its items.
                        rows.forEach { (catRow, menuItems) ->
                            add(catRow)
                            addAll(menuItems)
                        }
                    }
                }
            }
            else -> {
                val category = p1 as MenuV4Category
                // Returns a Boolean, true only when the category id equals value.
                return category.id == value
            }
        }
    }
}
