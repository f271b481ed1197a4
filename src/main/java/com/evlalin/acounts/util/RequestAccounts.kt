/*
 * Helpers on OkHttp requests and responses: one finds the account a request was tagged with, the
 * other counts the responses in a call's chain.
 */
package com.evlalin.acounts.util

import com.evlalin.acounts.auth.RequestTag
import okhttp3.Request
import okhttp3.Response

/**
 * If the tag for this request is a [RequestTag], it will return the account from that tag.
 * Otherwise; it will return null
 */
fun Request.getRequestAccount() = this.tag(RequestTag::class.java)?.account;

/**
 * The number of responses in the chain; starting from this initial response and following
 * each prior response, we count each of these and return it as the size of the chain.
 */
fun Response.countResponses(): Int {
    var count = 0;
    // The count starts from this response, so a response with two earlier responses behind it
    // gives 3.
    var prior: Response? = this;

    // do-while counts this response too, so one with no prior gives 1; each earlier response adds
    // 1.
    do {
        count++
        prior = prior?.priorResponse
    } while (prior != null)

    // now we have the number of attempts

    return count
}
