/*
 * Builder takes the Application and builds the component, whose inject fills a PrireDorApp's
 * members.
 */
package com.priredor.app.di;

import android.app.Application;

import com.priredor.app.PrireDorApp;

public interface AppComponent {
    void inject(PrireDorApp priredorApp);

    interface Builder {
        Builder application(Application application);

        AppComponent build();
    }
}
