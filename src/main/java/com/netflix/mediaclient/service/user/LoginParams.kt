/*
 * Holds one login attempt's credentials and options as an immutable value. equals and hashCode
 * both use all nine constructor properties, so instances with equal fields match as map keys.
 * toString reads label strings from the companion object, and enc fills them while the class
 * initialises, before any instance exists.
 */
package com.netflix.mediaclient.service.user

import login.LoginSourceHashes

class LoginParams(
    val email: String,
    val password: String,
    val deviceId: String?,
    val nonce: String?,
    val rememberMe: Boolean,
    val attempts: Int,
    val locale: String?,
    val ssoToken: String?,
    val loginSource: Int
) {
    /**
     * Identity returns early; otherwise every field is compared with ==, which treats two null
     * strings as equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LoginParams) return false
        return email == other.email && password == other.password && deviceId == other.deviceId && nonce == other.nonce && rememberMe == other.rememberMe && attempts == other.attempts && locale == other.locale && ssoToken == other.ssoToken && loginSource == other.loginSource
    }

    override fun hashCode(): Int {
        // Each step adds one field's hash and multiplies by 31, with null fields adding 0; for
        // example, email hash 1 and password hash 2 give 31, then (31 + 2) * 31 = 1023. Int
        // overflow wraps without error.
        var result = email.hashCode() * 31
        result = (result + password.hashCode()) * 31
        result = (result + (deviceId?.hashCode() ?: 0)) * 31
        result = (result + (nonce?.hashCode() ?: 0)) * 31
        result = (rememberMe.hashCode() + result) * 31
        result = (result + attempts.hashCode()) * 31
        result = (result + (locale?.hashCode() ?: 0)) * 31
        result = (result + (ssoToken?.hashCode() ?: 0)) * 31
        // 0 stands for "no login source"
        return result + (if (loginSource != 0) LoginSourceHashes.hashOf(loginSource) else 0)
    }

    override fun toString(): String {
        // Appends each field after its companion label in declaration order, renders loginSource
        // through LoginSourceNames.nameOf rather than as a number, and closes with ')'.
        return StringBuilder(toStringPrefix).append(this.email).append(fieldSeparatorA).append(this.password).append(deviceIdLabel).append(this.deviceId).append(nonceLabel).append(this.nonce).append(rememberMeLabel).append(this.rememberMe).append(attemptsLabel).append(this.attempts).append(localeLabel).append(this.locale).append(ssoTokenLabel).append(this.ssoToken).append(loginSourceLabel).append(LoginSourceNames.nameOf(this.loginSource)).append(')').toString()
    }

    companion object {
        lateinit var fieldSeparatorA: String
        lateinit var deviceIdLabel: String
        lateinit var toStringPrefix: String
        lateinit var nonceLabel: String
        lateinit var rememberMeLabel: String
        lateinit var attemptsLabel: String
        lateinit var localeLabel: String
        lateinit var ssoTokenLabel: String
        lateinit var emailParamName: String
        lateinit var passwordParamName: String
        lateinit var loginSourceLabel: String

        /**
         * Runs once during class initialisation, so the lateinit labels are set before toString
         * reads them; reading one earlier would throw UninitializedPropertyAccessException.
         */
        init {
            enc(false)
        }

        @JvmStatic
        fun enc(reload: Boolean) {
            // With reload true, every assignment runs twice: first inside the nested call, then
            // below.
            if (reload) {
                enc(false)
            }
            fieldSeparatorA = StringDecoder.decode("")
            deviceIdLabel = StringDecoder.decode("")
            toStringPrefix = StringDecoder.decode("")
            localeLabel = StringDecoder.decode("")
            ssoTokenLabel = StringDecoder.decode("")
            nonceLabel = StringDecoder.decode("")
            rememberMeLabel = StringDecoder.decode("")
            emailParamName = StringDecoder.decode("")
            passwordParamName = StringDecoder.decode("")
            attemptsLabel = StringDecoder.decode("")
            loginSourceLabel = StringDecoder.decode("")
        }
    }
}
