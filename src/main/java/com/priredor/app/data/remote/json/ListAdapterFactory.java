/*
 * Wraps Moshi's usual adapter for every List type in one that first looks at the next token. The
 * real parsing and writing of lists stay with that usual adapter; the wrapper only decides whether
 * to call it.
 */
package com.priredor.app.data.remote.json;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.Collections;
import java.util.List;
import java.util.Set;

/**
 * Lenient reading of List values: a JSON array is read by Moshi's own list adapter, a JSON null
 * gives null, and any other value (such as an empty object written for an empty list) is skipped
 * and read as an empty list.
 */
public final class ListAdapterFactory implements JsonAdapter.Factory {

    @Override
    public JsonAdapter<?> create(Type type, Set<? extends Annotation> annotations, Moshi moshi) {
        // Only the raw type List matches; because null is returned for everything else, ArrayList,
        // Collection or Set fields fall through to other factories.
        if (Types.getRawType(type) != List.class) {
            return null;
        }
        // nextAdapter skips this factory, so looking up the same type again neither wraps twice
        // nor recurses.
        JsonAdapter<List<?>> delegate = moshi.nextAdapter(this, type, annotations);
        return new LenientListAdapter(delegate);
    }

    private static final class LenientListAdapter extends JsonAdapter<List<?>> {
        private final JsonAdapter<List<?>> delegate;

        LenientListAdapter(JsonAdapter<List<?>> delegate) {
            this.delegate = delegate;
        }

        @Override
        public List<?> fromJson(JsonReader reader) throws IOException {
            // Only the delegate case reads the contents of the value. The skip branch consumes the
            // whole value, nested parts included, so either way the reader ends on the next token.
            switch (ArrayNullTokenSwitchMap.$SwitchMap$com$squareup$moshi$JsonReader$Token[reader.peek().ordinal()]) {
                case 1: // BEGIN_ARRAY
                    return delegate.fromJson(reader);
                case 2: // NULL
                    return reader.nextNull();
                default:
                    reader.skipValue();
                    return Collections.emptyList();
            }
        }

        @Override
        public void toJson(JsonWriter writer, List<?> value) throws IOException {
            // A null list is written as JSON null, while an empty list goes through the delegate
            // and comes out as [].
            if (value == null) {
                writer.nullValue();
            } else {
                delegate.toJson(writer, value);
            }
        }

        @Override
        public String toString() {
            return delegate + ".lenient()";
        }
    }
}
