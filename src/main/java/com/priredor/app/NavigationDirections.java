/*
 * Builds the NavDirections objects for two navigation actions, one taking a URL string and one
 * taking a UZGType. Each factory method passes its argument to a private constructor, which
 * rejects null and stores the argument in a per-instance map. getArguments then copies the
 * argument into a new Bundle under the same key. equals, hashCode and toString all read through
 * the getters, so two directions with the same argument and action id compare equal.
 */
package com.priredor.app;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavDirections;

import java.io.Serializable;
import java.util.HashMap;

public class NavigationDirections {
  public static ActionToWebViewFragment actionToWebViewFragment(String url) {
    return new ActionToWebViewFragment(url);
  }

  public static ActionToProgramListFragment actionToProgramListFragment(UZGType type) {
    return new ActionToProgramListFragment(type);
  }

  public static class ActionToWebViewFragment implements NavDirections {
    /**
     * A raw map keyed by argument name; only "url" is ever stored, and only by the constructor.
     */
    private final HashMap arguments = new HashMap();

    private ActionToWebViewFragment(String url) {
      // Null is rejected here, so getUrl never returns null for an object built through the
      // factory.
      if (url == null) {
        throw new IllegalArgumentException("Argument \"url\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("url", url);
    }

    public String getUrl() {
      return (String) arguments.get("url");
    }

    @SuppressWarnings("unchecked")
    @Override
    public Bundle getArguments() {
      Bundle __outBundle = new Bundle();
      // The key is always present after construction; the check keeps getArguments from writing an
      // entry that was never set.
      if (arguments.containsKey("url")) {
        String url = (String) arguments.get("url");
        __outBundle.putString("url", url);
      }
      return __outBundle;
    }

    @Override
    public int getActionId() {
      return R.id.action_to_webViewFragment;
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
        return true;
      }
      if (object == null || getClass() != object.getClass()) {
        return false;
      }
      ActionToWebViewFragment that = (ActionToWebViewFragment) object;
      if (arguments.containsKey("url") != that.arguments.containsKey("url")) {
        return false;
      }
      // Compares the two URLs, treating two nulls as equal; after the containsKey check above,
      // both sides are either set or unset together.
      if (getUrl() != null ? !getUrl().equals(that.getUrl()) : that.getUrl() != null) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      // For example, with URL hash h and action id a, the result is 31 * (31 + h) + a, which is
      // 961 + 31h + a, in int arithmetic that may wrap.
      result = 31 * result + (getUrl() != null ? getUrl().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionToWebViewFragment(actionId=" + getActionId() + "){"
          + "url=" + getUrl()
          + "}";
    }
  }

  public static class ActionToProgramListFragment implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ActionToProgramListFragment(UZGType type) {
      if (type == null) {
        throw new IllegalArgumentException("Argument \"type\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("type", type);
    }

    public UZGType getType() {
      return (UZGType) arguments.get("type");
    }

    @SuppressWarnings("unchecked")
    @Override
    public Bundle getArguments() {
      Bundle __outBundle = new Bundle();
      if (arguments.containsKey("type")) {
        UZGType type = (UZGType) arguments.get("type");
        // Apart from a null value, the branch depends on the declared class UZGType, not on the
        // object. An enum is Serializable, so an enum type takes the second branch unless it also
        // implements Parcelable.
        if (Parcelable.class.isAssignableFrom(UZGType.class) || type == null) {
          __outBundle.putParcelable("type", Parcelable.class.cast(type));
        } else if (Serializable.class.isAssignableFrom(UZGType.class)) {
          __outBundle.putSerializable("type", Serializable.class.cast(type));
        } else {
          // Reached only when UZGType implements neither interface, and it fails in getArguments,
          // when the Bundle is built.
          throw new UnsupportedOperationException(UZGType.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __outBundle;
    }

    @Override
    public int getActionId() {
      return R.id.action_to_programListFragment;
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
        return true;
      }
      if (object == null || getClass() != object.getClass()) {
        return false;
      }
      ActionToProgramListFragment that = (ActionToProgramListFragment) object;
      if (arguments.containsKey("type") != that.arguments.containsKey("type")) {
        return false;
      }
      if (getType() != null ? !getType().equals(that.getType()) : that.getType() != null) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      // Uses the same scheme as the URL action: 31 * (31 + hash of type) + action id.
      result = 31 * result + (getType() != null ? getType().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionToProgramListFragment(actionId=" + getActionId() + "){"
          + "type=" + getType()
          + "}";
    }
  }
}
