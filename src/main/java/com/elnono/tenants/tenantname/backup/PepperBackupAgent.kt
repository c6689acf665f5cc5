/*
 * Backup agent that saves the signed-in user's token and user id and writes them back on restore.
 * onBackup skips logged-out users and blank values, and it hashes token and user id into an int
 * state. It sends both entries only when there is no previous state or that state differs, then
 * saves the new state. onRestore reads the two keyed entries, skips any others, and when both are
 * present marks the login and stores them in preferences. onCreate must run before either, since
 * it fetches the preference store.
 */
package com.elnono.tenants.tenantname.backup

import entrypoint.AppEntryPoint as ComponentHolder
import android.app.backup.BackupAgent
import android.app.backup.BackupDataInput
import android.app.backup.BackupDataOutput
import android.os.ParcelFileDescriptor
import app.checkout.UserPrefsStore
import app.checkout.flow.AppStateFunction
import app.di.AppComponent
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.DataInputStream
import java.io.DataOutputStream
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.util.Objects
import javax.inject.Inject
import text.StringUtils
import dagger.hilt.android.EntryPointAccessors

class PepperBackupAgent : BackupAgent() {

    @Inject
    lateinit var storageHelper: UserPrefsStore

    override fun onBackup(descriptor: ParcelFileDescriptor?, data: BackupDataOutput, newState: ParcelFileDescriptor) {
        if (!storageHelper.isLoggedIn()) {
            return
        }

        var token = storageHelper.preferences.getString("pepper_token", null)
        if (token == null || StringUtils.isBlank(token)) {
            return
        }


            var userId = storageHelper.getUserId();
        if (userId == null || StringUtils.isBlank(userId)){
            return
        }

        // Equal hashes are taken to mean nothing changed since the last backup, e.g. same token
        // and user id give the same int.
        val newStateValue = Objects.hash(token, userId)

        // A null old state means no earlier backup, so both entries are always sent.
        if (descriptor == null) {
            writeString(data, BACKUP_TOKEN_KEY, token)
            writeString(data, BACKUP_USER_ID, userId)
        } else {
            // An unreadable previous state never matches, so the values get backed up again
            val stateValue = try {
                DataInputStream(FileInputStream(descriptor.fileDescriptor)).use { stream -> stream.readInt() }
            } catch (ignored: IOException) {}

            if (stateValue != newStateValue) {
                writeString(data, BACKUP_TOKEN_KEY, token)
                writeString(data, BACKUP_USER_ID, userId)
            }
        }

        // Written whenever the backup gets this far, even when nothing was sent, so the next run
        // compares against the current values.
        DataOutputStream(FileOutputStream(newState.fileDescriptor)).use { it.writeInt(newStateValue) }
    }

    override fun onCreate() {
        super.onCreate()

        applicationContext?.let {
            val appComponent: AppComponent = EntryPointAccessors.fromApplication(it, ComponentHolder::class.java) as AppComponent
            // The store comes from the application component through a Hilt entry point; later
            // callbacks need it set here.
            storageHelper = appComponent.userPrefsStoreProvider.get()
        } ?: throw IllegalStateException()
    }

    override fun onRestore(data: BackupDataInput, appVersionCode: Int, descriptor: ParcelFileDescriptor?) {
        var token: String? = null;
        var userId: String? = null;
        while (data.readNextHeader()) {
            when (data.key) {
                BACKUP_TOKEN_KEY -> {
                    token = readString(data)
                }
                BACKUP_USER_ID -> {
                    userId = readString(data)
                }
                else -> {
                    data.skipEntityData()
                }
            }
        }
        // Both entries must be present; if either is missing, preferences stay unchanged.
        if (token != null && userId != null) {
            // A blank token is stored but marks the user logged out.
            storageHelper.setLoggedIn(!StringUtils.isBlank(token))

            storageHelper.runOnPreferences(storageHelper.preferences, true, AppStateFunction(token, 9))
            storageHelper.runOnPreferences(storageHelper.preferences, true, AppStateFunction(userId, 3))

            val stateValue = Objects.hash(token, userId)

            // With a descriptor, the same hash that onBackup would compute is written, so the next
            // backup of unchanged values sends nothing.
            if (descriptor == null) {
                return
            } else {
                DataOutputStream(FileOutputStream(descriptor.fileDescriptor)).use { it.writeInt(stateValue) }
            }

        }
    }

    companion object {
        private const val BACKUP_TOKEN_KEY = "com.elnono.backup:TOKEN"
        private const val BACKUP_USER_ID = "com.elnono.backup:USER_ID"

        @Throws(IOException::class)
        fun readString(input: BackupDataInput): String {
            // Reads the whole entity, then decodes the single modified-UTF-8 string that
            // writeString produced.
            val buff = ByteArray(input.dataSize)
            input.readEntityData(buff, 0, input.dataSize)

            ByteArrayInputStream(buff).use { bais -> DataInputStream(bais).use { `in` -> return `in`.readUTF() } }
        }

        @Throws(IOException::class)
        fun writeString(output: BackupDataOutput, key: String, value: String) {
            // writeUTF prefixes a two-byte length, so a value longer than 65535 encoded bytes
            // throws UTFDataFormatException.
            val buff = ByteArrayOutputStream().use { bas ->
                DataOutputStream(bas).use { out ->
                    out.writeUTF(value)
                }
                bas.toByteArray()
            }
            // The header size must equal the bytes written next, so both use buff.size.
            output.writeEntityHeader(key, buff.size)
            output.writeEntityData(buff, buff.size)
        }
    }
}
