package com.priredor.app.data.remote.json;

import com.squareup.moshi.JsonReader;

/**
 * Ordinal lookup table for switching over array and null tokens.
 */
public final class ArrayNullTokenSwitchMap {
  /**
   * Indexed by ordinal: BEGIN_ARRAY maps to 1, NULL to 2, and every other token stays 0.
   */
  public static final int[] $SwitchMap$com$squareup$moshi$JsonReader$Token = new int[JsonReader.Token.values().length];

  static {
    $SwitchMap$com$squareup$moshi$JsonReader$Token[JsonReader.Token.BEGIN_ARRAY.ordinal()] = 1;
    $SwitchMap$com$squareup$moshi$JsonReader$Token[JsonReader.Token.NULL.ordinal()] = 2;
  }
}
