package com.priredor.app.di;

/**
 * DossierDetailFragmentInjector under the name ApplicationComponent gives it; Factory is its
 * DossierDetailFragmentInjectorBuilder.
 */
public interface DossierDetailFragmentComponent extends DossierDetailFragmentInjector {
    interface Factory extends DossierDetailFragmentInjector.DossierDetailFragmentInjectorBuilder {}
}
