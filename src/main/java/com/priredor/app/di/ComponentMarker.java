package com.priredor.app.di;

/**
 * Empty marker interface. It declares no members, so implementing it adds no behaviour.
 */
public interface ComponentMarker {}
