/*
 * Snaps the list so the item nearest its centre settles there, using LinearSnapHelper unchanged.
 */
package com.briritia.farfor.utils.view.half_pizza_selection_view

import android.content.Context
import androidx.recyclerview.widget.LinearSnapHelper

class HalfPizzaSelectionSnapHelper(val context: Context) : LinearSnapHelper()
