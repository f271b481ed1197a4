/*
 * Holds a labelled integer record with creation and change timestamps, and compares, hashes and
 * prints it field by field.
 */
package com.priredor.app.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import org.threeten.bp.OffsetDateTime
import nl.evlalin.androidkotlinextensions.Optional

@JsonClass(generateAdapter = true)
class IntegerDto(
    val id: String,
    @Json(name = "created_on") val createdOn: Optional<OffsetDateTime>?,
    @Json(name = "changed_on") val changedOn: Optional<OffsetDateTime>?,
    val label: Optional<String>?,
    val value: Optional<Int>?,
) {
    /**
     * Identity short-cuts the check. Otherwise all five fields must be equal, and a null field
     * equals only null.
     */
    override fun equals(other: Any?): Boolean {
        return this === other || other is IntegerDto && (
            id == other.id &&
            createdOn == other.createdOn &&
            changedOn == other.changedOn &&
            label == other.label &&
            value == other.value)
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        // Null fields contribute 0, and each step multiplies by 31, so field order affects the
        // hash.
        result = 31 * result + (createdOn?.hashCode() ?: 0)
        result = 31 * result + (changedOn?.hashCode() ?: 0)
        result = 31 * result + (label?.hashCode() ?: 0)
        result = 31 * result + (value?.hashCode() ?: 0)
        return result
    }

    /**
     * Lists every field in declaration order, including null ones.
     */
    override fun toString(): String {
        return "IntegerDto(" +
                "id=$id, " +
                "createdOn=$createdOn, " +
                "changedOn=$changedOn, " +
                "label=$label, " +
                "value=$value" +
                ")"
    }
}
