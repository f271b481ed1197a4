/*
 * Supplies the anonymous API token to AnonymousApiAuthenticator. A stored value is returned
 * straight from shared preferences, and only when none is stored does a blocking token request run
 * and its result get written back. The preference key from Config is the only shared state, so
 * removeToken followed by blockingGetAuthToken forces a fresh fetch.
 */
package com.priredor.app.data.remote.network

import com.evlalin.acounts.AuthServiceImpl
import com.evlalin.acounts.auth.AnonymousApiAuthenticator
import com.priredor.app.util.AppPreferences
import java.io.IOException
import timber.log.Timber

/**
 * The app API's anonymous token: obtained with the OAuth client-credentials grant from
 * "sessions/token" and kept in the app's shared preferences until it is removed or replaced.
 */
class ClientCredentialsTokenProvider(
    private val prefs: AppPreferences,
    private val authService: AuthServiceImpl,
    private val clientId: String,
    private val clientSecret: String,
    private val config: Config
) : AnonymousApiAuthenticator.DynamicAnonymousToken {

    /**
     * The grant and scope asked for, and the preference key the token is kept under.
     */
    class Config(val grantType: String, val scope: String?, val preferenceKey: String)

    companion object {
        val defaultConfig = Config("client_credentials", null, "nl.priredor.anonymousToken")
    }

    /**
     * Returns the stored token, or fetches a new one (blocking) and stores it. Null when the token
     * endpoint refuses or answers without a token.
     */
    @Synchronized
    @Throws(IOException::class)
    override fun blockingGetAuthToken(): String? {
        // @Synchronized makes a second caller wait here, so it finds the token the first caller
        // stored instead of fetching again.
        peek()?.let { return it }
        // execute() blocks the calling thread and throws IOException on a network failure, which
        // propagates to the caller.
        val response = authService.getAccessToken(config.grantType, null, null, clientId, clientSecret, config.scope).execute()
        val token = response.body()?.accessToken
        // Nothing is stored on failure, so the next call tries the endpoint again.
        if (!response.isSuccessful || token == null) {
            Timber.w("Anonymous token request failed with HTTP ${response.code()}")
            return null
        }
        update(token)
        return token
    }

    override fun removeToken() {
        prefs.preferences.edit().remove(config.preferenceKey).apply()
    }

    override fun peek(): String? = prefs.preferences.getString(config.preferenceKey, null)

    override fun update(newValue: String) {
        prefs.preferences.edit().putString(config.preferenceKey, newValue).apply()
    }
}
