/*
 * Retrofit calls to the app API for listing streams and registering push tokens, each delivered as
 * an RxJava Single.
 */
package com.priredor.app.data.remote.network

import com.priredor.app.data.remote.dto.PushToken
import com.priredor.app.data.remote.dto.StreamResultDto
import io.reactivex.Single
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PUT

/**
 * The app's own API (base URL from AuthNetworkModule.getApiBaseUrl()); its client carries the
 * anonymous client-credentials token.
 */
interface PushApiService {

    /**
     * Emits the whole stream list in one Single; an HTTP error reaches subscribers as an error,
     * not as a value.
     */
    @GET("streams")
    fun streams(): Single<List<StreamResultDto>>

    /**
     * Registers or updates this device's push token and its channels; the same token sent again
     * replaces the earlier registration.
     */
    @PUT("push-tokens")
    fun putPushToken(@Body token: PushToken): Single<Response<Void>>
}
