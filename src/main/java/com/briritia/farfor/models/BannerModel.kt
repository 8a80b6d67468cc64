package com.briritia.farfor.models

/**
 * A banner of the main menu's slider; image is the picture's URL.
 */
class BannerModel(
    val image: String?
)
