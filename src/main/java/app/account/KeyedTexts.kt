package app.account

import android.content.Context

/**
 * Texts named by translation keys such as "kr.account.screenTitle": a key is the name of a string
 * resource with its dots written as underscores ("kr_account_screenTitle"), so tenant builds and
 * localization overrides supply the text through the usual resources.
 */
class KeyedTexts(private val context: Context) {

    /** The text of [key]; the key itself when the app has no string by that name. */
    fun getTranslation(key: String): String {
        val id = context.resources.getIdentifier(key.replace('.', '_'), "string", context.packageName)
        return if (id != 0) context.getString(id) else key
    }
}
