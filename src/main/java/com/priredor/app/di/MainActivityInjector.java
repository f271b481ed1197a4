package com.priredor.app.di;

import com.priredor.app.MainActivity;

/**
 * Adds no members; it and its Builder only fix the type to MainActivity.
 */
public interface MainActivityInjector extends h.a.b<MainActivity> {
    interface Builder extends h.a.b.a<MainActivity> {}
}
