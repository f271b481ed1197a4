package com.priredor.app.di;

/**
 * Marks a class for injection; it declares no members. AppInjector injects the attached fragments
 * that implement it; the view models implement it as well.
 */
public interface Injectable {}
