package com.briritia.farfor.utils.view.half_pizza_selection_view

import android.graphics.Rect

/**
 * Layout state per view; the frames start empty and the sizes start at zero.
 */
class TableLayoutCache {

    /** Rects for *default* positions of items in the collection view.
     */
    private var defaultFrames = arrayListOf<Rect>()

    /** Size of an item.
     */
    private var itemSize = 0

    /** Width of content in the collection view.
     */
    private var collectionWidth = 0

}
