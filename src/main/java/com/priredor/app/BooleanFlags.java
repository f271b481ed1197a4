package com.priredor.app;

public final class BooleanFlags {
  // parseBoolean keeps the compiler from inlining these values
  public static final boolean ALWAYS_TRUE = Boolean.parseBoolean("true");
  /**
   * parseBoolean returns true only for "true", ignoring case.
   */
  public static final boolean ALWAYS_FALSE = Boolean.parseBoolean("false");
}
