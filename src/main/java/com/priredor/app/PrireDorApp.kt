/*
 * Starts the process: it sets the static app reference, initialises date-time support and
 * Firebase, clears the stored object database once, runs dependency injection, and then registers
 * the RxJava error handler and notification channels. The order matters, because injected fields
 * and PrireDorApp.app are read elsewhere only after these steps. The companion also makes
 * temporary picture files and hands out request ids that rise by one.
 */
package com.priredor.app

import android.app.Application
import android.content.pm.ApplicationInfo
import android.os.Build
import android.os.Environment
import android.webkit.WebView
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.jakewharton.threetenabp.AndroidThreeTen
import com.priredor.app.data.local.entity.BoxStoreHolder
import com.priredor.app.di.AppInjector
import com.priredor.app.util.AppPreferences
import com.priredor.app.util.DatabaseVersionStore
import com.squareup.moshi.Moshi
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import io.reactivex.exceptions.UndeliverableException
import io.reactivex.functions.Consumer
import io.reactivex.plugins.RxJavaPlugins
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.concurrent.atomic.AtomicInteger
import javax.inject.Inject

class PrireDorApp : Application(), HasAndroidInjector {

    @Inject lateinit var prefs: AppPreferences

    @Inject lateinit var moshi: Moshi
    @Inject lateinit var appExecutors: AppExecutors
    @Inject lateinit var dispatchingAndroidInjector: DispatchingAndroidInjector<Any>
    @Inject lateinit var boxStore: BoxStoreHolder

    override fun androidInjector(): AndroidInjector<Any> = dispatchingAndroidInjector

    override fun onCreate() {
        super.onCreate()
        // Set first so that code reading PrireDorApp.app, such as AnalyticsLogger and
        // NotificationChannels, finds it ready.
        app = this

        AndroidThreeTen.init(this)

        // Firebase is set up from the app's own string resources before Crashlytics is used.
        // Initialised once per process: a second initializeApp for the default app would throw.
        if (FirebaseApp.getApps(this).isEmpty()) {
            FirebaseApp.initializeApp(this, FirebaseOptions.Builder()
                    .setApplicationId(getString(R.string.google_app_id))
                    .setApiKey(getString(R.string.google_api_key))
                    .setGcmSenderId(getString(R.string.gcm_defaultSenderId))
                    .setProjectId(getString(R.string.project_id))
                    .build())
        }

        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true)

        val databaseVersionStore = DatabaseVersionStore(this)
        // One-time reset: when the stored version is below 1, it is raised to 1 and the objectbox
        // directory is deleted, so later launches skip this step.
        if (databaseVersionStore.dbVersion < 1) {
            databaseVersionStore.dbVersion = 1

            val dbDir = File(filesDir, "objectbox")
            if (dbDir.exists()) {
                dbDir.deleteRecursively()
            }
        }

        AppInjector.init(this)

        // On every launch the selected news category goes back to the default.
        prefs.selectedNewsCategoryId = prefs.defaultNewsCategoryId

        // Web content debugging is switched on only in debuggable builds.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT &&
                applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0) {
            WebView.setWebContentsDebuggingEnabled(true)
        }

        // Replaces RxJava's global error handler, so it affects every stream in the process.
        RxJavaPlugins.setErrorHandler(CrashErrorHandler)
        NotificationChannels.createChannels(this)
    }

    override fun onLowMemory() {
        super.onLowMemory()
        GlideHelper.get(this).onLowMemory()
    }

    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)
        GlideHelper.get(this).onTrimMemory(level)
    }

    private object CrashErrorHandler : Consumer<Throwable> {
        override fun accept(throwable: Throwable) {
            when (throwable) {
                is UndeliverableException -> AnalyticsLogger.logException(throwable)
                else -> throw IllegalStateException(throwable)
            }
        }
    }

    companion object {
        /**
         * Holds the last file made by createImageFile.
         */
        var photoFile : File? = null
        lateinit var app: PrireDorApp
            private set
        /**
         * Starts at 1, so nextRequestId returns 1, 2, 3 and so on within one process.
         */
        private val idCounter = AtomicInteger(1)

        @Throws(IOException::class)
        fun createImageFile(): File {
            // Create an image file name
            val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss").format(Date())
            val imageFileName = "jpeg_" + timeStamp + "_"
            // getExternalFilesDir returns null when shared storage is unavailable, and the !! then
            // throws a NullPointerException.
            val storageDir = app.getExternalFilesDir(Environment.DIRECTORY_PICTURES)!!
            // createTempFile adds random characters after the prefix, so two calls within the same
            // second still get different names.
            val image = File.createTempFile(
                    imageFileName, /* prefix */
                    ".jpg", /* suffix */
                    storageDir      /* directory */
            )

            photoFile =  image
            return image
        }

        fun getMoshi() : Moshi {
            // Only valid after injection in onCreate, since moshi is lateinit.
            return app.moshi
        }

        fun nextRequestId() = idCounter.getAndIncrement()
    }

}
