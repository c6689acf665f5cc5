package com.elnono.secretdj.api

import java.security.MessageDigest

/** Request signing of the Secret DJ calls. */
object Cryptography {

    /**
     * The sig sent with signed calls: the SHA-256 digest, in lowercase hex, of the token the
     * server last sent joined with the user's password hash. Null while either is missing.
     */
    @JvmStatic
    fun createNewSig(token: String?, passwordHash: String?): String? {
        if (token == null || passwordHash == null) return null
        val digest = MessageDigest.getInstance("SHA-256").digest((token + passwordHash).toByteArray(Charsets.UTF_8))
        return digest.joinToString("") { "%02x".format(it) }
    }
}
