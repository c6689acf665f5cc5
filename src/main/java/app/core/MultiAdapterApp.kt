/*
 * Routes three unrelated interfaces onto whatever [value] holds, so each instance can only serve
 * the role it was built for, since every method casts value to its own type. The byte cache reads
 * and writes files through a FileStore and logs failures instead of throwing. Window callback
 * calls go to a Window. Text input calls drive an input page's submit button.
 */
package app.core

import android.view.View
import android.view.Window
import app.util.DialogFactory
import binding.InputPageBinding
import cache.CacheStore
import config.WindowCallbackAccess
import entry.InputViewModel
import files.FileHelpers
import input.InputFragment
import listeners.TextInputListener
import logging.DebugLog
import messages.CacheErrorMessage
import storage.FileStore
import text.TextChecks
import java.io.File

/**
 * One adapter serving several callback roles; [type] selects which role an instance plays: a file
 * cache over a [FileStore], a window's callback access, an input page's text listener, or a plain
 * holder of [value] (a lock, an LRU map). (R8 merged library roles into this class too; those are in
 * MultiAdapter.kt.)
 */
open class MultiAdapter : TextInputListener, WindowCallbackAccess, CacheStore {

    var value: Any? = null
    val type: Int

    constructor(type: Int, value: Any?) {
        this.type = type
        this.value = value
    }

    /**
     * Leaves [value] null; isSuccessful is not read.
     */
    constructor(b: Int, isSuccessful: Boolean) {
        type = b
    }

    /**
     * Reads the view's mWindow field by reflection and fixes type at 28; the !! fails when that
     * field is null.
     */
    constructor(view: View) {
        type = 28
        value = DialogFactory.readField(view, "mWindow")!! as Window
    }

    override fun setWindowCallback(unit: Window.Callback?) {
        (value as Window).setCallback(unit)
    }

    override fun getWindowCallback(): Window.Callback? {
        return (value as Window).callback
    }

    override fun loadBytes(key: String): ByteArray? {
        val jsonFile = File(key)
        // A missing file gives null without touching the store. A failed read is logged under the
        // FilePermanentCache tag and also gives null, so callers see a miss either way.
        return if (jsonFile.exists()) {
            try {
                (value as FileStore).readBytes(jsonFile)
            } catch (e: Exception) {
                DebugLog.log(
                    32768L,
                    "FilePermanentCache",
                    CacheErrorMessage(e, 0)
                )
                null
            }
        } else null
    }

    override fun saveBytes(key: String, value: ByteArray) {
        val jsonFile = File(key)
        try {
            // Parent directories are made first so a new path can be written. Any failure, here or
            // in the write, is logged and dropped; the caller is not told.
            FileHelpers.ensureParentDirs(jsonFile)
            (this.value as FileStore).writeBytes(jsonFile, value)
        } catch (e: Exception) {
            DebugLog.log(
                32768L,
                "FilePermanentCache",
                CacheErrorMessage(e, 1)
            )
        }
    }

    override fun updateEnabledState(value: String) {
        val page = this.value as InputFragment
        val n = page.viewModel() as InputViewModel
        val editText = page.binding() as InputPageBinding
        // A blank entry disables submit: "  " leaves it off, "ab" turns it on.
        val isEnabled = !TextChecks.isBlank(value)
        editText.submitButton.setEnabled(isEnabled)
    }

    override fun clickIfEnabled(value: String) {
        val page = this.value as InputFragment

        // Clicks only while enabled, so submitting from the keyboard follows the same blank-text
        // rule as the button.
        if (((page.binding() as InputPageBinding).submitButton).isEnabled) {
            ((page.binding() as InputPageBinding).submitButton).performClick()
        }
    }
}
