/*
 * Extends WebViewFragmentInjector and its builder with no new members, so their contracts apply
 * unchanged.
 */
package com.priredor.app.di;

/**
 * WebViewFragmentInjector under the name DaggerAppComponent gives it; Factory is its
 * WebViewFragmentInjectorBuilder.
 */
public interface WebViewFragmentSubcomponent extends WebViewFragmentInjector {
    interface Factory extends WebViewFragmentInjector.WebViewFragmentInjectorBuilder {}
}
