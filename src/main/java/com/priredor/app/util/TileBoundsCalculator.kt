package com.priredor.app.util

import kotlin.math.pow

object TileBoundsCalculator {
    data class LatLngZoom(val lat: Double, val lng: Double, val zoom: Double)

    data class BoundingBox(val lngS: Double, val latS: Double, val lngE: Double, val latE: Double)

    fun toBoundingBox(
        latLngZoom: LatLngZoom,
        width: Int = 425,
        height: Int = 350,
        tileSize: Int = 256
    ): BoundingBox {
        // coordinate range of ratio of image, given center coordinate and zoom
        val lngRange = width * (1.0 / 2.0.pow(latLngZoom.zoom))
        /**
         * With the default 350 height at zoom 2, the range is 350 / 4 = 87.5, so the box spans
         * ±43.75 around lat.
         */
        val latRange = height * (1.0 / 2.0.pow(latLngZoom.zoom))

        val lngS = latLngZoom.lng - (lngRange / 2.0)
        val latS = latLngZoom.lat - (latRange / 2.0)
        val lngE = latLngZoom.lng + (lngRange / 2.0)
        val latE = latLngZoom.lat + (latRange / 2.0)
        return BoundingBox(lngS, latS, lngE, latE)
    }
}
