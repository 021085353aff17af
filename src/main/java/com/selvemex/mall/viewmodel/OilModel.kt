/*
 * Carries map coordinates, an access token and a base URL together.
 */
package com.selvemex.mall.viewmodel

data class OilModel(
        val latitude: String, // 纬度
        val longitude: String,
        val accessToken: String,
        val baseUrl: String
)
