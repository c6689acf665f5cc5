package com.elnono.secretdj.api

/**
 * What the Secret DJ screens need to sign the user in: their name and Secret DJ login, and the
 * messages to show when location permission is granted or denied. The login is null until the
 * user has a Secret DJ account.
 */
class SecretDjCredentials(
    val permissionGrantedMessage: String,
    val permissionDeniedMessage: String,
    val firstName: String?,
    val lastName: String?,
    val screenName: String?,
    val password: String?
)
