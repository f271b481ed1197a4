package com.priredor.app.data.local.entity;

/** Empty marker interface. */
public interface EntityMarker {}
