/*
 * Builds the Dagger application component, injects the application with it, then hooks activity
 * creation. Activities implementing HasAndroidInjector are injected at that point. Each
 * FragmentActivity also gets a fragment callback that injects Injectable fragments when they
 * attach. init must run before appComponent is read, because the lateinit property otherwise
 * throws.
 */
package com.priredor.app.di

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.priredor.app.PrireDorApp
import dagger.android.AndroidInjection
import dagger.android.HasAndroidInjector
import dagger.android.support.AndroidSupportInjection

object AppInjector {

    lateinit var appComponent: AppComponent

    fun init(app: PrireDorApp) {

        appComponent = DaggerAppComponent
            .builder()
            .application(app)
            .build()

        // The component is built and the app injected before any callback is registered, so
        // activity and fragment injection always find a ready graph.
        appComponent.inject(app)

        app.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityPaused(activity: Activity) {}

            override fun onActivityStarted(activity: Activity) {}

            override fun onActivityDestroyed(activity: Activity) {}

            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

            override fun onActivityStopped(activity: Activity) {}

            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                registerFragmentCallbacks(activity)
            }

            override fun onActivityResumed(activity: Activity) {}
        })
    }

    private fun registerFragmentCallbacks(activity: Activity) {

        if (activity is HasAndroidInjector) {
            // onActivityCreated is dispatched from within the activity's super.onCreate, so
            // injected fields are set before the code that follows that call.
            AndroidInjection.inject(activity)
        }

        if (activity is FragmentActivity) {
            // Passing true also reports child fragments nested at any depth, so they are injected
            // too.
            activity.supportFragmentManager
                ?.registerFragmentLifecycleCallbacks(FragmentLifecycleCallback(), true)
        }
    }

    class FragmentLifecycleCallback : FragmentManager.FragmentLifecycleCallbacks() {
        override fun onFragmentAttached(fragmentManager: FragmentManager, fragment: Fragment, context: Context) {
            if (fragment is Injectable) {
                // onFragmentAttached fires after onAttach and before the fragment's onCreate, so
                // injected members are usable from onCreate on.
                AndroidSupportInjection.inject(fragment)
            }
        }
    }
}
