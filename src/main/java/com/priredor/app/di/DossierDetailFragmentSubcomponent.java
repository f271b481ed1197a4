/*
 * Declares nothing new; the interface and its nested Factory only rename the injector and builder
 * types they extend.
 */
package com.priredor.app.di;

/**
 * DossierDetailFragmentInjector under the name DaggerAppComponent gives it; Factory is its
 * DossierDetailFragmentInjectorBuilder.
 */
public interface DossierDetailFragmentSubcomponent extends DossierDetailFragmentInjector {
    interface Factory extends DossierDetailFragmentInjector.DossierDetailFragmentInjectorBuilder {}
}
