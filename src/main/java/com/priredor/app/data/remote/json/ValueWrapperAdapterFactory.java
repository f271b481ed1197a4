/*
 * Builds a Moshi adapter for each parameterized Optional type by looking up the adapter for its
 * type argument and wrapping its results. When reading, a JSON null becomes an Optional holding
 * null; any other value is either read through the inner adapter or skipped. When writing, the
 * value is unwrapped, and JSON null is written if there is nothing inside.
 */
package com.priredor.app.data.remote.json;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Set;

import nl.evlalin.androidkotlinextensions.Optional;

/**
 * Reads Optional&lt;T&gt; values. A key that is absent never reaches this adapter, so the DTO field
 * stays null ("leave as is"); a JSON null or an empty array gives an empty Optional ("clear");
 * any other value is read as T and wrapped.
 */
public final class ValueWrapperAdapterFactory implements JsonAdapter.Factory {

    @Override
    public JsonAdapter<?> create(Type type, Set<? extends Annotation> annotations, Moshi moshi) {
        // A raw Optional has no type argument to read with, so it is left to other factories.
        if (Types.getRawType(type) != Optional.class || !(type instanceof ParameterizedType)) {
            return null;
        }
        Type valueType = ((ParameterizedType) type).getActualTypeArguments()[0];
        // The annotations on the Optional field are passed on to this lookup, so a qualifier
        // applies to the wrapped type.
        JsonAdapter<Object> valueAdapter = moshi.adapter(valueType, annotations);
        return new OptionalAdapter(valueAdapter);
    }

    private static final class OptionalAdapter extends JsonAdapter<Optional<Object>> {
        private final JsonAdapter<Object> valueAdapter;

        OptionalAdapter(JsonAdapter<Object> valueAdapter) {
            this.valueAdapter = valueAdapter;
        }

        @Override
        public Optional<Object> fromJson(JsonReader reader) throws IOException {
            if (reader.peek() == JsonReader.Token.NULL) {
                reader.nextNull();
                return new Optional<>(null);
            }
            // Case 1 and the default both read the value through valueAdapter. Only case 2 skips
            // it, and it skips the whole value whatever it contains, not only an empty one.
            switch (ObjectArrayTokenSwitchMap.$SwitchMap$com$squareup$moshi$JsonReader$Token[reader.peek().ordinal()]) {
                case 1: // BEGIN_OBJECT
                    return new Optional<>(valueAdapter.fromJson(reader));
                case 2: // BEGIN_ARRAY: an empty value is sent as []
                    reader.skipValue();
                    return new Optional<>(null);
                default:
                    return new Optional<>(valueAdapter.fromJson(reader));
            }
        }

        @Override
        public void toJson(JsonWriter writer, Optional<Object> value) throws IOException {
            // A null Optional and an Optional holding null both produce JSON null, so after a
            // round trip both read back as an Optional holding null.
            Object inner = value != null ? value.get() : null;
            if (inner == null) {
                writer.nullValue();
            } else {
                valueAdapter.toJson(writer, inner);
            }
        }

        @Override
        public String toString() {
            return "Optional(" + valueAdapter + ")";
        }
    }
}
