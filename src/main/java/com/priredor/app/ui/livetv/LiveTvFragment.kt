/*
 * Plays a live stream full screen with free rotation and immersive mode. The stream URL and
 * optional logo come from navigation arguments, which are read in onCreate before the view is
 * built and then passed to the player in onViewCreated. The player comes from the layout, and
 * every method looks it up again by id. The fragment hides the player controls while in
 * picture-in-picture and shows them again afterwards. It asks for a 16:9 window only while
 * something is playing. The player is released when the view is destroyed.
 */
package com.priredor.app.ui.livetv

import android.content.pm.ActivityInfo
import android.net.Uri
import android.os.Bundle
import android.util.Rational
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.navigation.fragment.NavHostFragment
import com.priredor.app.AnalyticsLogger
import com.priredor.app.R
import com.priredor.app.ui.common.BaseFragment
import com.priredor.app.ui.common.ScreenMode
import com.priredor.app.ui.view.LiveStreamPlayer
import com.priredor.app.util.AppPreferences

class LiveTvFragment : BaseFragment() {

    init {
        // These values are set in the constructor, before any lifecycle call, so the base fragment
        // already has them when it first applies orientation and screen mode.
        screenOrientation = ActivityInfo.SCREEN_ORIENTATION_FULL_USER
        uiMode = ScreenMode.IMMERSIVE
    }

    lateinit var prefs: AppPreferences

    lateinit var args: LiveTvFragmentArgs


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The navigation arguments are required; arguments!! throws if the fragment was created
        // without them.
        args = LiveTvFragmentArgs.fromBundle(arguments!!)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // An already inflated view is returned again rather than inflating a new layout.
        return view ?: inflater.inflate(R.layout.fragment_live_tv, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Super has run, but the fragment still holds its view during onDestroyView, so
        // requireView finds the player to release.
        requireView().findViewById<LiveStreamPlayer>(R.id.player).release()
    }

    override fun onPictureInPictureModeChanged(isInPictureInPictureMode: Boolean) {
        // Runs before super, so it compares the fragment's own reported state with the new one;
        // playback is paused only when that state says picture-in-picture and the new mode is not.
        if (this.isInPictureInPictureMode() && !isInPictureInPictureMode) {
            requireView().findViewById<LiveStreamPlayer>(R.id.player).setPlayWhenReady(false)
        }

        super.onPictureInPictureModeChanged(isInPictureInPictureMode)

        // In picture-in-picture the player controls are hidden; outside it they come back.
        if (isInPictureInPictureMode) {
            requireView().findViewById<LiveStreamPlayer>(R.id.player).setUseController(false)
        } else {
            requireView().findViewById<LiveStreamPlayer>(R.id.player).setUseController(true)
        }
    }

    override fun getPipAspectRatio(): Rational? {
        // A playing stream gets a fixed 16:9 window; otherwise the base class decides, which may
        // be null.
        if (requireView().findViewById<LiveStreamPlayer>(R.id.player).isPlaying()) {
            return Rational(16, 9)
        } else {
            return super.getPipAspectRatio()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        AnalyticsLogger.screenName(this)
        // A missing logo is passed as null instead of an empty Uri.
        view.findViewById<LiveStreamPlayer>(R.id.player).startCast(
                Uri.parse(args.url),
                args.logo?.let {
                    Uri.parse(it)
                })
        updateUiMode(ScreenMode.IMMERSIVE)
        // The toolbar is optional in the layout; when present, its navigation icon navigates up.
        view.findViewById<Toolbar>(R.id.toolbar)?.setNavigationOnClickListener(object: View.OnClickListener {
            override fun onClick(v: View?) {
                NavHostFragment.findNavController(this@LiveTvFragment).navigateUp()
            }
        })
    }
}
