/*
 * Carries the one required UZGType argument "type" for a program-list screen, moving it between a
 * Bundle and a typed object. The value sits in a string-keyed HashMap. fromBundle and the Builder
 * are the two ways to fill that map, and both refuse a missing or null type. toBundle writes the
 * value back under the same key. equals and hashCode look only at that entry, so instances made
 * either way are equal when their types are equal.
 */
package com.priredor.app.ui.programlist;

import android.os.Bundle;
import android.os.Parcelable;

import com.priredor.app.UZGType;

import java.io.Serializable;
import java.util.HashMap;

public class ProgramListFragmentArgs {
  private final HashMap arguments = new HashMap();
  private ProgramListFragmentArgs() {
  }
  @SuppressWarnings("unchecked")
  private ProgramListFragmentArgs(HashMap argumentsMap) {
    arguments.putAll(argumentsMap);
  }
  @SuppressWarnings("unchecked")
  public static ProgramListFragmentArgs fromBundle(Bundle bundle) {
    ProgramListFragmentArgs __result = new ProgramListFragmentArgs();
    // The class loader is set before reading so that bundle.get can rebuild a Parcelable or
    // Serializable UZGType from the app's own classes.
    bundle.setClassLoader(ProgramListFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("type")) {
      // This is checked at run time. If UZGType is neither Parcelable nor Serializable, the read
      // fails with UnsupportedOperationException even though the key is present.
      if (!Parcelable.class.isAssignableFrom(UZGType.class) && !Serializable.class.isAssignableFrom(UZGType.class)) {
        throw new UnsupportedOperationException(UZGType.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
      @SuppressWarnings("unchecked")
      UZGType type = (UZGType) bundle.get("type");
      // A key that is present but holds null is rejected just like a missing key, so an instance
      // from fromBundle always holds a non-null type.
      if (type == null) {
        throw new IllegalArgumentException("Argument \"type\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("type", type);
    } else {
      throw new IllegalArgumentException("Required argument \"type\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }
  @SuppressWarnings("unchecked")
  public UZGType getType() {
    return (UZGType) arguments.get("type");
  }
  @SuppressWarnings("unchecked")
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("type")) {
      UZGType type = (UZGType) arguments.get("type");
      // Parcelable is tried first, and a Serializable type takes the second branch. The key is
      // left out only when the map has no "type" entry, which neither fromBundle nor the Builder
      // lets happen.
      if (Parcelable.class.isAssignableFrom(UZGType.class) || type == null) {
        __result.putParcelable("type", (Parcelable) Parcelable.class.cast(type));
      } else if (Serializable.class.isAssignableFrom(UZGType.class)) {
        __result.putSerializable("type", (Serializable) Serializable.class.cast(type));
      } else {
        throw new UnsupportedOperationException(UZGType.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    return __result;
  }
  @SuppressWarnings("unchecked")
  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    @SuppressWarnings("unchecked")
    ProgramListFragmentArgs that = (ProgramListFragmentArgs) object;
    if (arguments.containsKey("type") != that.arguments.containsKey("type")) {
      return false;
    }
    if (getType() != null ? !getType().equals(that.getType()) : that.getType() != null) {
      return false;
    }
    return true;
  }
  @Override
  public int hashCode() {
    int result = 1;
    // Starts at 1 and folds in the type's hash with multiplier 31. A null type adds 0, giving 31.
    result = 31 * result + (getType() != null ? getType().hashCode() : 0);
    return result;
  }
  @Override
  public String toString() {
    return "ProgramListFragmentArgs{"
        + "type=" + getType()
        + "}";
  }
  /**
   * The Builder takes the required type in its constructor, so build() cannot make an instance
   * without it. The private constructor copies the map with putAll, so each built instance has its
   * own map.
   */
  public static class Builder {
    private final HashMap arguments = new HashMap();
    public Builder(UZGType type) {
      if (type == null) {
        throw new IllegalArgumentException("Argument \"type\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("type", type);
    }
    public ProgramListFragmentArgs build() {
      ProgramListFragmentArgs result = new ProgramListFragmentArgs(arguments);
      return result;
    }
  }
}
