/*
 * Renames ProgramDetailFragmentInjector and its builder through empty subinterfaces; all behavior
 * lives in the extended types.
 */
package com.priredor.app.di;

/**
 * ProgramDetailFragmentInjector under the name DaggerAppComponent gives it; Factory is its
 * ProgramDetailFragmentInjectorBuilder.
 */
public interface ProgramDetailFragmentSubcomponent extends ProgramDetailFragmentInjector {
    interface Factory extends ProgramDetailFragmentInjector.ProgramDetailFragmentInjectorBuilder {}
}
