package com.priredor.app.format

import android.os.Bundle
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.Toolbar
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.NavGraph
import com.priredor.app.R

// Follows nested graphs down to the first non-graph start destination
fun findRootGraph(graph: NavGraph): NavDestination? {
    var destination: NavDestination? = graph
    while (destination is NavGraph) {
        destination = destination.findNode(destination.startDestination)
    }
    return destination
}

fun Toolbar.setupUpNavigationWithNavController(navController: NavController,
                              @DrawableRes drawerIcon: Int = R.drawable.ic_menu_black_24dp,
                              @DrawableRes upIcon: Int = R.drawable.ic_arrow_back_black_24dp) {
    navController.addOnDestinationChangedListener(object : NavController.OnDestinationChangedListener {
        override fun onDestinationChanged(controller: NavController, destination: NavDestination, arguments: Bundle?) {
            // Identity check: only the start destination found by findRootGraph gets the drawer
            // icon; every other destination shows the up icon.
            val iconRes = if (findRootGraph(controller.graph) === destination) {
                drawerIcon
            } else {
                upIcon
            }
            setNavigationIcon(iconRes)
        }
    })
    // Every click calls navController.navigateUp(), including at the root where the drawer icon shows.
    setNavigationOnClickListener {
        navController.navigateUp()
    }
}

/**
 * The same setup for callers that reach it through NavigationExt, with the default icons.
 */
object NavigationExt {
    @JvmStatic
    fun setupUpNavigation(toolbar: Toolbar, navController: NavController) =
            toolbar.setupUpNavigationWithNavController(navController)
}
