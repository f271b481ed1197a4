/*
 * Declares a Retrofit endpoint that posts form-encoded credentials and client details to
 * sessions/token and returns a Call for an AccessToken; Retrofit leaves out any field whose value
 * is null.
 */
package com.evlalin.acounts

import com.evlalin.acounts.auth.AccessToken
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface AuthService {

    @FormUrlEncoded
    @POST("sessions/token")
    fun getAccessToken(
        @Field("grant_type") grantType: String,
        @Field("username") username: String?,
        @Field("password") password: String?,
        @Field("client_id") clientId: String,
        @Field("client_secret") clientSecret: String,
        @Field("scope") scope: String?
    ) : Call<AccessToken>

}
