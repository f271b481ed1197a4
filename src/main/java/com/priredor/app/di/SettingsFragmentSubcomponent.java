/*
 * Adds no methods: SettingsFragmentInjector and its builder define everything these two types
 * offer.
 */
package com.priredor.app.di;

/**
 * SettingsFragmentInjector under the name DaggerAppComponent gives it; Factory is its
 * SettingsFragmentInjectorBuilder.
 */
public interface SettingsFragmentSubcomponent extends SettingsFragmentInjector {
    interface Factory extends SettingsFragmentInjector.SettingsFragmentInjectorBuilder {}
}
