/*
 * Wraps the one required String argument "publicationId" for the video-detail screen, converting
 * it between a Bundle and a typed object. fromBundle and the Builder both reject a missing or null
 * id with IllegalArgumentException. toBundle writes the id back under the same key, so a round
 * trip gives an equal instance.
 */
package com.priredor.app.ui.video;

import android.os.Bundle;

import java.util.HashMap;

public class VideoDetailFragmentArgs {
  private final HashMap arguments = new HashMap();
  private VideoDetailFragmentArgs() {
  }
  @SuppressWarnings("unchecked")
  private VideoDetailFragmentArgs(HashMap argumentsMap) {
    arguments.putAll(argumentsMap);
  }
  @SuppressWarnings("unchecked")
  public static VideoDetailFragmentArgs fromBundle(Bundle bundle) {
    VideoDetailFragmentArgs __result = new VideoDetailFragmentArgs();
    bundle.setClassLoader(VideoDetailFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("publicationId")) {
      String publicationId;
      publicationId = bundle.getString("publicationId");
      // An explicit null under the key is treated as an error, not as an absent optional value.
      if (publicationId == null) {
        throw new IllegalArgumentException("Argument \"publicationId\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("publicationId", publicationId);
    } else {
      throw new IllegalArgumentException("Required argument \"publicationId\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public String getPublicationId() {
    return (String) arguments.get("publicationId");
  }
  @SuppressWarnings("unchecked")
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    // This is always true for instances made by fromBundle or the Builder; the check only skips
    // writing when the map is empty.
    if (arguments.containsKey("publicationId")) {
      String publicationId = (String) arguments.get("publicationId");
      __result.putString("publicationId", publicationId);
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
    VideoDetailFragmentArgs that = (VideoDetailFragmentArgs) object;
    if (arguments.containsKey("publicationId") != that.arguments.containsKey("publicationId")) {
      return false;
    }
    if (getPublicationId() != null ? !getPublicationId().equals(that.getPublicationId()) : that.getPublicationId() != null) {
      return false;
    }
    return true;
  }
  @Override
  public int hashCode() {
    int result = 1;
    // For publicationId "x", the hash is 31*1 + 120 = 151. A null id gives 31.
    result = 31 * result + (getPublicationId() != null ? getPublicationId().hashCode() : 0);
    return result;
  }
  @Override
  public String toString() {
    return "VideoDetailFragmentArgs{"
        + "publicationId=" + getPublicationId()
        + "}";
  }
  /**
   * The Builder demands the id in its constructor, so build() needs no further checks. build
   * passes the map to the private constructor, which copies it.
   */
  public static class Builder {
    private final HashMap arguments = new HashMap();
    public Builder(String publicationId) {
      if (publicationId == null) {
        throw new IllegalArgumentException("Argument \"publicationId\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("publicationId", publicationId);
    }
    public VideoDetailFragmentArgs build() {
      VideoDetailFragmentArgs result = new VideoDetailFragmentArgs(arguments);
      return result;
    }
  }
}
