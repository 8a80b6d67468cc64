/*
 * Banner data: an id plus an optional drawable resource or image string.
 */
package com.briritia.farfor.utils.view.slide_view

class BannerItem(val id: Int, val resId: Int?, val image: String?)
