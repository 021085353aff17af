package com.selvemex.mall.util

import android.content.Context
import android.content.Intent
import android.net.Uri

object SystemUtils {
    private const val BAIDU_MAP = "com.baidu.BaiduMap"
    private const val GAODE_MAP = "com.autonavi.minimap"

    /**
     * Opens the driving route from start to end in Baidu Maps. Returns false when it is not installed.
     */
    fun openBaiduMap(context: Context, startLat: String, startLng: String, endLat: String, endLng: String): Boolean {
        return openMap(context, BAIDU_MAP, "baidumap://map/direction?origin=$startLat,$startLng" +
                "&destination=$endLat,$endLng&coord_type=gcj02&mode=driving&src=${context.packageName}")
    }

    /**
     * Opens the driving route from start to end in Gaode Maps. Returns false when it is not installed.
     */
    fun openGaodeMap(context: Context, startLat: String, startLng: String, endLat: String, endLng: String): Boolean {
        return openMap(context, GAODE_MAP, "amapuri://route/plan/?slat=$startLat&slon=$startLng" +
                "&dlat=$endLat&dlon=$endLng&dev=0&t=0&sourceApplication=${context.packageName}")
    }

    private fun openMap(context: Context, mapPackage: String, uri: String): Boolean {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(uri)).setPackage(mapPackage)
        if (intent.resolveActivity(context.packageManager) == null) {
            return false
        }
        context.startActivity(intent)
        return true
    }
}
