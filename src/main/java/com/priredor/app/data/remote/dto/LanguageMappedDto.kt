package com.priredor.app.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Only the "nl-NL" key is mapped; it defaults to null.
 */
@JsonClass(generateAdapter = true)
data class LanguageMappedDto<T>(
  @Json(name = "nl-NL") val nlNl: @JvmSuppressWildcards T? = null
) {
  /**
   * The value for the only mapped language, nl-NL.
   */
  fun get(): T? = nlNl
}
