package com.priredor.app.util

import kotlin.math.cos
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
        // coordinate range of ratio of image, given center coordinate and zoom: the world's 360
        // degrees span tileSize * 2^zoom pixels
        val degreesPerPixel = 360.0 / (tileSize * 2.0.pow(latLngZoom.zoom))
        val lngRange = width * degreesPerPixel
        /**
         * With the default 350 height at zoom 2 on the equator, the range is 350 * 360 / 1024 =
         * 123.05; a degree of latitude takes more pixels by 1 / cos(lat) away from it.
         */
        val latRange = height * degreesPerPixel * cos(Math.toRadians(latLngZoom.lat))

        val lngS = latLngZoom.lng - (lngRange / 2.0)
        val latS = latLngZoom.lat - (latRange / 2.0)
        val lngE = latLngZoom.lng + (lngRange / 2.0)
        val latE = latLngZoom.lat + (latRange / 2.0)
        return BoundingBox(lngS, latS, lngE, latE)
    }
}
