/*
 * Empty subinterfaces of ProgramListFragmentInjector and its builder; any method called on them is
 * inherited.
 */
package com.priredor.app.di;

/**
 * ProgramListFragmentInjector under the name DaggerAppComponent gives it; Factory is its
 * ProgramListFragmentInjectorBuilder.
 */
public interface ProgramListFragmentSubcomponent extends ProgramListFragmentInjector {
    interface Factory extends ProgramListFragmentInjector.ProgramListFragmentInjectorBuilder {}
}
