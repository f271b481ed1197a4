/*
 * Page of results with optional paging counters and cursors.
 */
package com.priredor.app.data.remote.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ListResultDto<T>(
  val items: List<T>,
  val total: Int?,
  val after: String?,
  val before: String?,
  val skip: Int?,
  val limit: Int?
) {
  /**
   * Throws if total, skip or limit is null. Example: total 45, skip 20 and limit 20 gives 45 > 40,
   * which is true.
   */
  val hasMore: Boolean
    get() {
      val total = total ?: throw IllegalStateException("Total, Skip or Limit is null")
      val skip = skip ?: throw IllegalStateException("Total, Skip or Limit is null")
      val limit = limit ?: throw IllegalStateException("Total, Skip or Limit is null")
      return total > skip + limit
    }
}
