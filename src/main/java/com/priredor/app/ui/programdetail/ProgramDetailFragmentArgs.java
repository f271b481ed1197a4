/*
 * Carries the single required string argument, id, for the program detail screen, converting
 * between a Bundle and a typed object. fromBundle and the Builder both refuse a missing or null
 * id, so every instance holds one. toBundle writes it back under the same key. equals, hashCode
 * and toString all read it through getId, so two instances with the same id compare equal however
 * they were made.
 */
package com.priredor.app.ui.programdetail;

import android.os.Bundle;

import java.util.HashMap;

public class ProgramDetailFragmentArgs {
    /**
     * Keyed by the argument name "id". The map is raw, so getId casts the stored value back to
     * String.
     */
    private final HashMap arguments = new HashMap();

    private ProgramDetailFragmentArgs() {
    }

    /**
     * Copies the map, so the args never share storage with the Builder that built them.
     */
    private ProgramDetailFragmentArgs(HashMap argumentsMap) {
        this.arguments.putAll(argumentsMap);
    }

    public static ProgramDetailFragmentArgs fromBundle(Bundle bundle) {
        ProgramDetailFragmentArgs args = new ProgramDetailFragmentArgs();
        // Values in the bundle are resolved with this app's class loader.
        bundle.setClassLoader(ProgramDetailFragmentArgs.class.getClassLoader());
        // A missing key and a null value fail with different messages. Both throw rather than
        // return an empty instance.
        if (bundle.containsKey("id")) {
            String id = bundle.getString("id");
            if (id == null) {
                throw new IllegalArgumentException("Argument \"id\" is marked as non-null but was passed a null value.");
            } else {
                args.arguments.put("id", id);
                return args;
            }
        } else {
            throw new IllegalArgumentException("Required argument \"id\" is missing and does not have an android:defaultValue");
        }
    }

    public String getId() {
        return (String)this.arguments.get("id");
    }

    /**
     * Every instance holds a non-null id, so the result is always accepted by fromBundle again.
     */
    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        if (this.arguments.containsKey("id")) {
            bundle.putString("id", (String)this.arguments.get("id"));
        }

        return bundle;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o != null && this.getClass() == o.getClass()) {
            ProgramDetailFragmentArgs other = (ProgramDetailFragmentArgs)o;
            // Compares whether each side has the key first, then the values. Because an id is
            // always set, this comes down to comparing the two strings.
            if (this.arguments.containsKey("id") != other.arguments.containsKey("id")) {
                return false;
            } else {
                return this.getId() != null ? this.getId().equals(other.getId()) : other.getId() == null;
            }
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Consistent with equals, since equal ids give equal hashes. For example, id "a" gives 31
        // + 97 = 128.
        return 31 + (this.getId() != null ? this.getId().hashCode() : 0);
    }

    @Override
    public String toString() {
        return "ProgramDetailFragmentArgs{id=" + this.getId() + "}";
    }

    /**
     * Rejects a null id up front; build() can be called repeatedly, and the results are equal but
     * independent.
     */
    public static class Builder {
        private final HashMap arguments;

        public Builder(String id) {
            this.arguments = new HashMap();
            if (id == null) {
                throw new IllegalArgumentException("Argument \"id\" is marked as non-null but was passed a null value.");
            } else {
                this.arguments.put("id", id);
            }
        }

        public ProgramDetailFragmentArgs build() {
            return new ProgramDetailFragmentArgs(this.arguments);
        }
    }
}
