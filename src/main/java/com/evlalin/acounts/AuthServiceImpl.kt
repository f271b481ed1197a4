/*
 * Adapts the Retrofit AuthService to AccessTokenProvider by forwarding every argument unchanged to
 * the endpoint and returning its Call.
 */
package com.evlalin.acounts

class AuthServiceImpl(private val authService: AuthService) : AccessTokenProvider() {

    override fun getAccessToken(
        grantType: String,
        username: String?,
        password: String?,
        clientId: String,
        clientSecret: String,
        scope: String?
    ) = authService.getAccessToken(
        grantType,
        username,
        password,
        clientId,
        clientSecret,
        scope
    )

}
