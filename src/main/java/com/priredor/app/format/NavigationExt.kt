package com.priredor.app.format

import android.os.Bundle
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.Toolbar
import androidx.navigation.NavController
import androidx.navigation.l_2
import androidx.navigation.n_2
import com.priredor.app.R

// Follows nested graphs down to the first non-graph start destination
fun findRootGraph(graph: n_2): l_2? {
    var destination: l_2? = graph
    while (destination is n_2) {
        destination = destination.O(com.priredor.app.R())
    }
    return destination
}

fun Toolbar.setupUpNavigationWithNavController(navController: NavController,
                              @DrawableRes drawerIcon: Int = R.drawable.ic_menu_black_24dp,
                              @DrawableRes upIcon: Int = R.drawable.ic_arrow_back_black_24dp) {
    navController.a(object : NavController.b {
        override fun i(controller: NavController, destination: l_2, arguments: Bundle?) {
            // Identity check: only the start destination found by findRootGraph gets the drawer
            // icon; every other destination shows the up icon.
            val iconRes = if (findRootGraph(controller.j()) === destination) {
                drawerIcon
            } else {
                upIcon
            }
            setNavigationIcon(iconRes)
        }
    })
    // Every click calls navController.t(), including at the root where the drawer icon shows.
    setNavigationOnClickListener {
        navController.t()
    }
}
