package com.priredor.app.data.remote.dto

import com.squareup.moshi.JsonClass
import n.c.a.j_2
import nl.evlalin.androidkotlinextensions.Optional

/**
 * Hand-written equals, hashCode and toString give the same behaviour as a data class over all five
 * properties.
 */
@JsonClass(generateAdapter = true)
class IntegerDto(
    val id: String,
    val created_on: Optional<j_2>?,
    val changed_on: Optional<j_2>?,
    val label: Optional<String>?,
    val value: Optional<Int>?,
) {
    /**
     * Compares every property; any property added here must also go into hashCode.
     */
    override fun equals(other: Any?): Boolean {
        return this === other || other is IntegerDto && (
            id == other.id &&
            created_on == other.created_on &&
            changed_on == other.changed_on &&
            label == other.label &&
            value == other.value)
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        // A null property contributes 0, and each step multiplies by 31, so field order affects
        // the hash.
        result = 31 * result + (created_on?.hashCode() ?: 0)
        result = 31 * result + (changed_on?.hashCode() ?: 0)
        result = 31 * result + (label?.hashCode() ?: 0)
        result = 31 * result + (value?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "IntegerDto(" +
                "id=$id, " +
                "created_on=$created_on, " +
                "changed_on=$changed_on, " +
                "label=$label, " +
                "value=$value" +
                ")"
    }
}
