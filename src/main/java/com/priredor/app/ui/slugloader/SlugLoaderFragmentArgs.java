/*
 * Holds two required String arguments, "channelId" and "uri", for the slug-loader screen and moves
 * them between a Bundle and a typed object. fromBundle checks channelId first and then uri,
 * throwing IllegalArgumentException on the first one that is missing or null. The Builder applies
 * the same checks in the same order. Both values live in a string-keyed HashMap that the getters,
 * toBundle, equals and hashCode all read by key.
 */
package com.priredor.app.ui.slugloader;

import android.os.Bundle;

import java.util.HashMap;

public class SlugLoaderFragmentArgs {
  private final HashMap arguments = new HashMap();
  private SlugLoaderFragmentArgs() {
  }
  @SuppressWarnings("unchecked")
  private SlugLoaderFragmentArgs(HashMap argumentsMap) {
    arguments.putAll(argumentsMap);
  }
  @SuppressWarnings("unchecked")
  public static SlugLoaderFragmentArgs fromBundle(Bundle bundle) {
    SlugLoaderFragmentArgs __result = new SlugLoaderFragmentArgs();
    bundle.setClassLoader(SlugLoaderFragmentArgs.class.getClassLoader());
    // If both keys are absent, the error names channelId, not uri, because channelId is checked
    // first.
    if (bundle.containsKey("channelId")) {
      String channelId;
      channelId = bundle.getString("channelId");
      if (channelId == null) {
        throw new IllegalArgumentException("Argument \"channelId\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("channelId", channelId);
    } else {
      throw new IllegalArgumentException("Required argument \"channelId\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("uri")) {
      String uri;
      uri = bundle.getString("uri");
      if (uri == null) {
        throw new IllegalArgumentException("Argument \"uri\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("uri", uri);
    } else {
      throw new IllegalArgumentException("Required argument \"uri\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }
  @SuppressWarnings("unchecked")
  public String getChannelId() {
    return (String) arguments.get("channelId");
  }
  @SuppressWarnings("unchecked")
  public String getUri() {
    return (String) arguments.get("uri");
  }
  @SuppressWarnings("unchecked")
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    // Each key is written only if it is present in the map. Instances from fromBundle or the
    // Builder always have both, so the resulting Bundle carries both strings.
    if (arguments.containsKey("channelId")) {
      String channelId = (String) arguments.get("channelId");
      __result.putString("channelId", channelId);
    }
    if (arguments.containsKey("uri")) {
      String uri = (String) arguments.get("uri");
      __result.putString("uri", uri);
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
    SlugLoaderFragmentArgs that = (SlugLoaderFragmentArgs) object;
    // Presence of each key is compared before its value, so an entry mapped to null still differs
    // from a missing entry, even though both getters return null.
    if (arguments.containsKey("channelId") != that.arguments.containsKey("channelId")) {
      return false;
    }
    if (getChannelId() != null ? !getChannelId().equals(that.getChannelId()) : that.getChannelId() != null) {
      return false;
    }
    if (arguments.containsKey("uri") != that.arguments.containsKey("uri")) {
      return false;
    }
    if (getUri() != null ? !getUri().equals(that.getUri()) : that.getUri() != null) {
      return false;
    }
    return true;
  }
  @Override
  public int hashCode() {
    int result = 1;
    // For example, with channelId "a" and uri "b": result = 31*(31*1 + 97) + 98 = 31*128 + 98 =
    // 4066.
    result = 31 * result + (getChannelId() != null ? getChannelId().hashCode() : 0);
    result = 31 * result + (getUri() != null ? getUri().hashCode() : 0);
    return result;
  }
  @Override
  public String toString() {
    return "SlugLoaderFragmentArgs{"
        + "channelId=" + getChannelId()
        + ", uri=" + getUri()
        + "}";
  }
  public static class Builder {
    private final HashMap arguments = new HashMap();
    /**
     * A null channelId throws before uri is examined, so a call with both null reports channelId.
     */
    public Builder(String channelId, String uri) {
      if (channelId == null) {
        throw new IllegalArgumentException("Argument \"channelId\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("channelId", channelId);
      if (uri == null) {
        throw new IllegalArgumentException("Argument \"uri\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("uri", uri);
    }
    public SlugLoaderFragmentArgs build() {
      SlugLoaderFragmentArgs result = new SlugLoaderFragmentArgs(arguments);
      return result;
    }
  }
}
