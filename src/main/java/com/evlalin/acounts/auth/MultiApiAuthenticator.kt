package com.evlalin.acounts.auth

import okhttp3.Authenticator
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route

/** Returns the first request produced by any of the authenticators; their failures are ignored. */
class MultiApiAuthenticator constructor(
    val authenticators: List<Authenticator>
) : Authenticator {

    /**
     * Authenticators are tried in list order; the first non-null request wins, and exceptions,
     * including account exceptions, are dropped.
     */
    override fun authenticate(route: Route?, response: Response): Request? {
        authenticators.forEach { authenticator ->
            try {
                val request = authenticator.authenticate(route, response)
                if (request != null) {
                    return request
                }
            } catch (e: Exception) {
            }
        }
        // Reached when every authenticator declined or threw.
        return null
    }
}
