/*
 * Navigation host fragment whose root view is a full-size CoordinatorLayout built in code rather
 * than inflated. newInstance stores the graph id under the argument key that NavHostFragment
 * reads. A zero id leaves the fragment without arguments.
 */
package com.priredor.app.ui.common

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.IdRes
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.navigation.fragment.NavHostFragment

class NavHostContainerFragment : NavHostFragment() {

    companion object {
        fun newInstance(@IdRes graphId: Int): NavHostContainerFragment {
            var args: Bundle? = null
            // Zero means no graph id, so no Bundle is created.
            if (graphId != 0) {
                args = Bundle()
                args.putInt("android-support-nav:fragment:graphId", graphId)
            }
            val result = NavHostContainerFragment()
            if (args != null) {
                result.arguments = args
            }
            return result
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val containerView = CoordinatorLayout(inflater.context)
        containerView.layoutParams = CoordinatorLayout.LayoutParams(CoordinatorLayout.LayoutParams.MATCH_PARENT,
                CoordinatorLayout.LayoutParams.MATCH_PARENT)
        // The root view takes the fragment's own id, so it can be found by the same id as the
        // fragment.
        containerView.id = id
        // Lets the root apply system window insets to its layout.
        containerView.fitsSystemWindows = true
        return containerView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    private var viewCache: HashMap<Any, Any>? = null

    fun clearViewCache() {
        viewCache?.clear()
    }
}
