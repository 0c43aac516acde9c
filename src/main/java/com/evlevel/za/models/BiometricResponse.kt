package com.evlevel.za.models

/**
 * Whether this device may log in by biometrics, and for whom; a biometric login also carries the
 * session token.
 */
data class BiometricResponse(
    val isBiometricLogin: Boolean = false,
    val username: String? = null,
    val token: String? = null
)
