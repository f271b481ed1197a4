/*
 * Lists two screen modes, DEFAULT and IMMERSIVE, with no fields or behaviour.
 */
package com.priredor.app.ui.common;

public enum ScreenMode {
    DEFAULT,
    IMMERSIVE
}
