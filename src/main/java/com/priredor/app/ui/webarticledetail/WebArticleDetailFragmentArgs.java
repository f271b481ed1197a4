/*
 * Carries the single required articleId string for a navigation destination and converts it
 * between a Bundle and a typed object. fromBundle and Builder both reject a missing or null
 * articleId, so every instance they produce holds a non-null value. toBundle writes it back under
 * the same "articleId" key, so fromBundle(args.toBundle()) rebuilds an equal object.
 */
package com.priredor.app.ui.webarticledetail;

import android.os.Bundle;

import java.util.HashMap;

public class WebArticleDetailFragmentArgs {
  /**
   * Keyed by argument name; the only key used is "articleId", which holds a String.
   */
  private final HashMap arguments = new HashMap();

  private WebArticleDetailFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  private WebArticleDetailFragmentArgs(HashMap argumentsMap) {
    // Copies the entries into this object's own map, so it does not share the builder's map.
    this.arguments.putAll(argumentsMap);
  }

  @SuppressWarnings("unchecked")
  public static WebArticleDetailFragmentArgs fromBundle(Bundle bundle) {
    WebArticleDetailFragmentArgs __result = new WebArticleDetailFragmentArgs();
    // Sets the loader before any value is read, so values in the bundle are unparcelled with this
    // class's class loader.
    bundle.setClassLoader(WebArticleDetailFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("articleId")) {
      String articleId;
      articleId = bundle.getString("articleId");
      // A key that is present but mapped to null fails in the same way as an absent key.
      if (articleId == null) {
        throw new IllegalArgumentException("Argument \"articleId\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("articleId", articleId);
    } else {
      throw new IllegalArgumentException("Required argument \"articleId\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public String getArticleId() {
    return (String) arguments.get("articleId");
  }

  @SuppressWarnings("unchecked")
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    // The key is written only when present, and instances from fromBundle or Builder always have
    // it.
    if (arguments.containsKey("articleId")) {
      String articleId = (String) arguments.get("articleId");
      __result.putString("articleId", articleId);
    }
    return __result;
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || WebArticleDetailFragmentArgs.class != object.getClass()) {
        return false;
    }
    WebArticleDetailFragmentArgs that = (WebArticleDetailFragmentArgs) object;
    // Two instances match only if both have or both lack the key, and their values are equal or
    // both null.
    if (arguments.containsKey("articleId") != that.arguments.containsKey("articleId")) {
      return false;
    }
    if (getArticleId() != null ? !getArticleId().equals(that.getArticleId()) : that.getArticleId() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Works out to 31 plus the hash of articleId, or 31 when articleId is null.
    result = 31 * result + (getArticleId() != null ? getArticleId().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "WebArticleDetailFragmentArgs{"
        + "articleId=" + getArticleId()
        + "}";
  }

  public static class Builder {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    public Builder(String articleId) {
      if (articleId == null) {
        throw new IllegalArgumentException("Argument \"articleId\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("articleId", articleId);
    }

    public WebArticleDetailFragmentArgs build() {
      WebArticleDetailFragmentArgs result = new WebArticleDetailFragmentArgs(arguments);
      return result;
    }
  }
}
