package com.priredor.app.data.remote.dto;

import com.squareup.moshi.Moshi;

import java.util.Map;

/**
 * FilterQueryBuilder
 *
 * Generates all URL-specific query parameters for using filters.
 */
public final class FilterQueryBuilder {

    /**
     * With checkBracket set, each item's prefix gets its index, e.g. "filter" with two items gives
     * "filter[0]" and "filter[1]"; otherwise every item shares paramName.
     */
    static final void addFilterItems(
            Map<String, String> params, String paramName, FilterItem[] items, Moshi moshi, boolean checkBracket) {
        // A null array adds nothing, but a null element inside it throws.
        if (items != null) {
            for (int i = 0, size = items.length; i < size; i++) {
                items[i].addQueryParams(params, paramName + (checkBracket ? "[" + i + "]" : ""), moshi);
            }
        }
    }

    /**
     * Only delegates to addFilterItems, so both behave the same on null arrays and brackets.
     */
    public static final void addFilters(Map<String, String> params, String paramName, FilterItem[] items, Moshi moshi, boolean checkBracket) {
        addFilterItems(params, paramName, items, moshi, checkBracket);
    }

    /**
     * The same with checkBracket set, so each item gets its own index.
     */
    public static final void addFilters(Map<String, String> params, String paramName, FilterItem[] items, Moshi moshi) {
        addFilterItems(params, paramName, items, moshi, true);
    }

}
