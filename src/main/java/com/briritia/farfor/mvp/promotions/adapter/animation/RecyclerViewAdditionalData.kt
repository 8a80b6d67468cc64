/*
 * Wraps a mutable map from each Action to a Boolean flag, empty unless a map is supplied.
 */
package com.briritia.farfor.mvp.promotions.adapter.animation

import com.briritia.farfor.models.Action

import java.util.HashMap

class RecyclerViewAdditionalData(val descriptionIsOpen : HashMap<Action, Boolean> = HashMap())
