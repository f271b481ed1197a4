package com.priredor.app.data.remote.json;

import com.squareup.moshi.JsonReader;

/**
 * Ordinal lookup table for switching over object and array tokens.
 */
public final class ObjectArrayTokenSwitchMap {
  /**
   * Indexed by ordinal: BEGIN_OBJECT maps to 1, BEGIN_ARRAY to 2, and every other token stays 0.
   */
  public static final int[] $SwitchMap$com$squareup$moshi$JsonReader$Token = new int[JsonReader.Token.values().length];

  static {
    $SwitchMap$com$squareup$moshi$JsonReader$Token[JsonReader.Token.BEGIN_OBJECT.ordinal()] = 1;
    $SwitchMap$com$squareup$moshi$JsonReader$Token[JsonReader.Token.BEGIN_ARRAY.ordinal()] = 2;
  }
}
