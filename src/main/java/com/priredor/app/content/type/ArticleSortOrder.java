package com.priredor.app.content.type;

import com.priredor.app.data.remote.network.EnumConverterFactory;

public enum ArticleSortOrder
        implements EnumConverterFactory.RetrofitEnum {

    /**
     * value() returns these strings unchanged. The two publish_on entries differ only by the
     * leading minus sign.
     */
    PUBLISH_ON("publish_on"),
    PUBLISH_ON_DESCENDING("-publish_on"),
    INTERACTIONS_VIEWED("interactions_viewed");

    private String value;

    ArticleSortOrder(String value) {
        this.value = value;
    }

    @Override
    public String value() {
        return value;
    }

    /**
     * The same string as value(), for Kotlin callers that read it as the property value.
     */
    public String getValue() {
        return value;
    }

}
