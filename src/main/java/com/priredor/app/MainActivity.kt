/*
 * After setting its layout, the activity starts the stream and preroll fetches and opens a push
 * link from the launching intent or any later one. Fragment callbacks for orientation, screen
 * mode, back presses and picture-in-picture all read the nav host's primary navigation fragment. A
 * camera or gallery result is turned into a mail share.
 */
package com.priredor.app

import android.app.PictureInPictureParams
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import androidx.databinding.DataBindingUtil
import androidx.navigation.fragment.NavHostFragment
import com.priredor.app.content.db.NavigationItemDao
import com.priredor.app.content.db.StreamResultRepository
import com.priredor.app.data.remote.network.PublicationNetworkSource
import com.priredor.app.databinding.ActivityMainBinding
import com.priredor.app.ui.common.BaseFragment
import com.priredor.app.ui.common.ScreenMode
import com.priredor.app.ui.slugloader.SlugLoaderFragmentArgs
import com.priredor.app.util.AppPreferences
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import javax.inject.Inject

/**
 * The single activity: hosts the navigation graph (Home first), gives fragments their injector,
 * and applies the screen mode and orientation the visible fragment asks for.
 */
class MainActivity : AppCompatActivity(), HasAndroidInjector {

    /**
     * These are lateinit, so reading one before injection has set it throws
     * UninitializedPropertyAccessException.
     */
    @Inject lateinit var dispatchingAndroidInjector: DispatchingAndroidInjector<Any>
    @Inject lateinit var navigationItemDao: NavigationItemDao
    @Inject lateinit var networkClient: PublicationNetworkSource
    @Inject lateinit var prefs: AppPreferences
    @Inject lateinit var streamResultRepository: StreamResultRepository

    lateinit var binding: ActivityMainBinding

    override fun androidInjector(): AndroidInjector<Any> = dispatchingAndroidInjector

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_main)
        // The side menu's live streams and the prerolls of videos and articles come from the
        // server on each start; each fetch replaces what the store held.
        networkClient.fetchStreams().subscribe({}, AnalyticsLogger::logException)
        // Both results are dropped; an error is only logged.
        networkClient.fetchPrerolls().subscribe({}, AnalyticsLogger::logException)
        // Runs only on a fresh start: after recreation the bundle is non-null, and the same intent
        // would otherwise navigate a second time. Later intents come through onNewIntent.
        if (savedInstanceState == null) openPushTarget(intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        openPushTarget(intent)
    }

    /**
     * A push message's data arrive as extras; its "url", a link to the site, opens through the
     * slug loader as the article's own links do.
     */
    private fun openPushTarget(intent: Intent?) {
        // With no intent or no url extra this returns at once, so an ordinary launch opens
        // nothing.
        val url = intent?.getStringExtra("url") ?: return
        // Needs the nav host from the layout, which setContentView has already put in place before
        // the first call from onCreate.
        navHost().navController.navigate(
            R.id.action_to_slugLoaderFragment,
            SlugLoaderFragmentArgs.Builder("063bd6a5-c059-49c9-bd1e-6ce7817364a5", url).build().toBundle()
        )
    }

    /**
     * The cast throws if that container is empty or holds something other than a NavHostFragment.
     */
    private fun navHost() = supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment

    /**
     * Anything that is not a BaseFragment, or no fragment at all, gives null. Callers then skip
     * their work, except onScreenModeChanged, which shows the system bars.
     */
    private fun currentFragment(): BaseFragment? =
        navHost().childFragmentManager.primaryNavigationFragment as? BaseFragment

    /** The visible fragment changed its requested orientation. */
    fun onRequestedOrientationChanged() {
        currentFragment()?.let { requestedOrientation = it.screenOrientation }
    }

    /** The visible fragment changed its screen mode: immersive hides the system bars. */
    fun onScreenModeChanged() {
        // A null fragment compares unequal to IMMERSIVE, so with no BaseFragment the bars are
        // shown.
        val immersive = currentFragment()?.getCurrentUiMode() == ScreenMode.IMMERSIVE
        @Suppress("DEPRECATION")
        window.decorView.systemUiVisibility = if (immersive)
            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
        else View.SYSTEM_UI_FLAG_VISIBLE
    }

    override fun onBackPressed() {
        // A fragment that returns true has taken the press; otherwise the default back handling
        // runs.
        if (currentFragment()?.hasCustomBackHandling() == true) return
        super.onBackPressed()
    }

    /** Leaving the app while a player asks for an aspect ratio goes to picture-in-picture. */
    override fun onUserLeaveHint() {
        super.onUserLeaveHint()
        val ratio = currentFragment()?.getPipAspectRatio() ?: return
        // PictureInPictureParams needs API 26, so on older versions leaving the app does nothing
        // here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            enterPictureInPictureMode(PictureInPictureParams.Builder().setAspectRatio(ratio).build())
        }
    }

    /** Results 1 (camera, into PrireDorApp.photoFile) and 2 (gallery) from the tip sheet go on by mail. */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != RESULT_OK) return
        // A null from any branch, such as a missing photo file, empty gallery data or another
        // request code, ends the method at the elvis return.
        val picture: Uri = when (requestCode) {
            1 -> PrireDorApp.photoFile?.let { FileProvider.getUriForFile(this, "com.priredor.app.fileprovider", it) }
            2 -> data?.data
            else -> null
        } ?: return
        val mail = Intent(Intent.ACTION_SEND).apply {
            type = "image/*"
            putExtra(Intent.EXTRA_EMAIL, arrayOf("tips@newsroom.example"))
            putExtra(Intent.EXTRA_SUBJECT, "Tip voor de redactie")
            putExtra(Intent.EXTRA_STREAM, picture)
            // Lets the receiving mail app read the content Uri, which it could not open without
            // the grant.
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        startActivity(Intent.createChooser(mail, null))
    }
}
