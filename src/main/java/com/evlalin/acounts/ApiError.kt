/*
 * Holds a server error reply; describeError returns the first non-null of message,
 * errorDescription and error, or null when all three are absent.
 */
package com.evlalin.acounts

import androidx.annotation.Keep

@Keep
open class ApiError(
    val message: String? = null,
    val error: String? = null,
    val errorDescription: String? = null) {

    fun describeError() : String? {
        if (message != null)
            return message
        else if (errorDescription != null)
            return errorDescription
        else if (error != null)
            return error
        return null
    }

}
