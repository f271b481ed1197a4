/*
 * Retrofit declarations for reading publications and containers and for posting publication
 * interactions; each call returns an RxJava Single that runs the request when subscribed.
 */
package com.priredor.app.data.remote.network

import com.priredor.app.data.remote.dto.ContainerDto
import com.priredor.app.data.remote.dto.InteractionsPostDto
import com.priredor.app.data.remote.dto.ListResultDto
import com.priredor.app.data.remote.dto.PublicationDto
import com.priredor.app.data.remote.dto.PublicationsRequestDto
import io.reactivex.Single
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

/**
 * The content API (base URL from MediaNetworkModule.getCdnBaseUrl()).
 */
interface MediaConnectService {

    /**
     * query is what PublicationsRequestDto.toQueryMap() builds (fields, sort, limit, skip and the
     * bracketed filters).
     */
    @GET("publications")
    fun publications(@QueryMap query: Map<String, String>): Single<ListResultDto<PublicationDto>>

    /**
     * props is the field projection, sent as "fields" like the list request's.
     */
    @GET("publications/{id}")
    fun publication(
        @Path("id") id: String,
        @Query("fields") props: String = PublicationsRequestDto.DEFAULT_FIELDS
    ): Single<PublicationDto>

    /**
     * id fills the path segment; for example, id "42" requests containers/42.
     */
    @GET("containers/{id}")
    fun container(@Path("id") id: String): Single<ContainerDto>

    /**
     * Wrapping the result in Response means a non-2xx status arrives as a value to inspect rather
     * than as an error, and Void discards the body.
     */
    @POST("publications/{id}/interactions")
    fun trackPublicationInteraction(
        @Path("id") publicationId: String,
        @Body body: InteractionsPostDto
    ): Single<Response<Void>>
}
