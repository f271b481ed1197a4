/*
 * Base fragment that ties shared resources to the fragment lifecycle. Resources made with the view
 * are released or reset in onDestroyView: the keyboard listener, viewDisposables, the runOnce
 * guard and the view cache. The disposables field lives until onDestroy. Screen orientation and UI
 * mode are stored here and reported to a hosting MainActivity when they change. onFragmentReady
 * runs right after onActivityCreated.
 */
package com.priredor.app.ui.common

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.util.Rational
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.priredor.app.AppExecutors
import com.priredor.app.MainActivity
import com.priredor.app.binding.FragmentBindingComponent
import com.priredor.app.di.Injectable
import io.reactivex.disposables.CompositeDisposable
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener
import net.yslibrary.android.keyboardvisibilityevent.Unregistrar
import pub.devrel.easypermissions.EasyPermissions

abstract class BaseFragment : Fragment(), Injectable {

    /**
     * The counter is shared by every subclass and is only ever incremented here.
     */
    companion object {
        // Number of fragment instances created
        private var instanceCount = 0
    }

    init {
        instanceCount++
    }

    /**
     * Built on first access to component, then reused for the life of the fragment.
     */
    private val componentHolder: FragmentBindingComponent by lazy { FragmentBindingComponent(this) }

    protected val component: FragmentBindingComponent
        get() = componentHolder


    lateinit var executors: AppExecutors


    private var callGuard = false

    /**
     * Runs call at most once per view. The guard is set only after call returns, so a throwing
     * call is retried on the next runOnce. onDestroyView resets the guard.
     */
    fun runOnce(call: () -> Unit) {
        if (!callGuard) {
            call()
            callGuard = true
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Subclasses get this hook after the base activity setup has finished.
        onFragmentReady()
    }

    private var keyboardListener: Unregistrar? = null
    protected val defaultScreenOrientation = ActivityInfo.SCREEN_ORIENTATION_FULL_USER

    lateinit var viewModelFactory: ViewModelProvider.Factory

    private var disposables = CompositeDisposable()
    protected var viewDisposables = CompositeDisposable()
        private set

    override fun onDestroy() {
        super.onDestroy()
        // Replaced after dispose(), so later uses of the field get a fresh instance.
        disposables.dispose()
        disposables = CompositeDisposable()
    }

    override fun onDestroyView() {
        // Unregistered before super, so keyboard events stop before the view is torn down.
        keyboardListener?.unregister()
        keyboardListener = null

        callGuard = false

        super.onDestroyView()
        // A fresh container follows disposal, so subscriptions added for the next view are not
        // disposed at once.
        viewDisposables.dispose()
        viewDisposables = CompositeDisposable()

        clearViewCache()
    }

    open fun clearViewCache() {
        viewCache?.clear()
    }

    /**
     * The orientation this screen asks of the activity. Starts at defaultScreenOrientation. Each
     * set also notifies the hosting MainActivity, if there is one.
     */
    var screenOrientation = defaultScreenOrientation
        protected set(value) {
            field = value
            (activity as? MainActivity)?.onRequestedOrientationChanged()
        }

    open fun hasCustomBackHandling(): Boolean {
        return false
    }


    open fun getScreenName(): String {
        return javaClass.simpleName
    }

    override fun onPictureInPictureModeChanged(isInPictureInPictureMode: Boolean) {
        this.isInPictureInPictureMode = isInPictureInPictureMode
    }

    private var isInPictureInPictureMode = false

    protected fun isInPictureInPictureMode(): Boolean {
        return isInPictureInPictureMode
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Results are also passed to EasyPermissions so its callbacks on this fragment receive
        // them.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }


    /**
     * Stores the mode first, then notifies the activity, so the activity reads the new value;
     * onUiModeChanged is not called from here.
     */
    fun updateUiMode(currentUiMode: ScreenMode) {
        this.uiMode = currentUiMode
        (activity as? MainActivity)?.onScreenModeChanged()
    }


    /**
     * Assigning this directly skips the activity notification that updateUiMode sends.
     */
    var uiMode = ScreenMode.DEFAULT

    fun getCurrentUiMode(): ScreenMode {
        return uiMode
    }


    open fun onFragmentReady() {

    }

    open fun onUiModeChanged(uiMode: ScreenMode) {

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        try {
            // If registration throws, the error is only printed and keyboardListener stays null.
            keyboardListener = KeyboardVisibilityEvent.registerEventListener(requireActivity(), object : KeyboardVisibilityEventListener {
                override fun onVisibilityChanged(isOpen: Boolean) {
                    this@BaseFragment.onKeyboardVisibilityChanged()
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }

        super.onViewCreated(view, savedInstanceState)
    }

    protected open fun onKeyboardVisibilityChanged() = Unit

    open fun getPipAspectRatio(): Rational? {
        return null
    }

    private var viewCache: HashMap<Any, Any>? = null
}
