package com.priredor.app.content.type;

import com.priredor.app.data.remote.network.EnumConverterFactory;

public enum PublicationState
        implements EnumConverterFactory.RetrofitEnum {
    /**
     * value() returns "Published" with a capital P, not the constant's name.
     */
    PUBLISHED("Published");

    private String value;

    PublicationState(String value) {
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
