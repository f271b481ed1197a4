package com.priredor.app.di;

/**
 * Marks a fragment that AppInjector injects when it is attached. It declares no members.
 */
public interface Injectable {}
