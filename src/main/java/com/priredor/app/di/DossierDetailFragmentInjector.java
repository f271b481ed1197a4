/*
 * Lets DossierDetailFragment receive its members; the nested Factory makes an injector for each
 * fragment instance.
 */
package com.priredor.app.di;

import com.priredor.app.ui.dossierdetail.DossierDetailFragment;

import dagger.android.AndroidInjector;

public interface DossierDetailFragmentInjector extends AndroidInjector<DossierDetailFragment> {
    interface DossierDetailFragmentInjectorBuilder extends AndroidInjector.Factory<DossierDetailFragment> {}
}
