/*
 * Enumerates two content types, radio and television, each carrying three fixed identifier
 * strings; @Keep preserves them from code shrinking.
 */
package com.priredor.app

import androidx.annotation.Keep

@Keep
enum class UZGType(val tagId: String, val channelId: String, val contentModelId: String) {
    RADIO("24a302a9-4926-4098-8441-e4f549e17874", "df7a46dc-2201-4f00-8043-146e73e13c9f", "67b90c1f-5a30-4783-bfef-8ce765a60886"),
    TELEVISION("8e198f98-96f3-46e6-b8a3-3da2bca8ecc2", "2effde9a-d776-4a7f-b3f4-3e73f93aa174", "1f876044-18eb-4c74-96a4-ebb216d18b5d")
}
