/*
 * Ties a refresh callback to a SwipeRefreshLayout; the callback's return value decides whether the
 * spinner keeps showing until stop(). Assigning a new layout first detaches the old one and hides
 * its spinner.
 */
package com.briritia.farfor.utils

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

class SwipeRefreshHelper(val refresh: () -> Boolean) {

    var swipeRefreshLayout: SwipeRefreshLayout? = null
        set(value) {
            clear()
            field = value
            value?.let {
                setup(it)
            }
        }

    private fun setup(swipeRefreshLayout: SwipeRefreshLayout) {
        swipeRefreshLayout.setOnRefreshListener {
            swipeRefreshLayout.isRefreshing = refresh()
        }
    }

    fun stop() {
        swipeRefreshLayout?.isRefreshing = false
    }

    private fun clear() {
        // An empty listener replaces the old one so the detached layout no longer calls refresh.
        this.swipeRefreshLayout?.setOnRefreshListener { }
        this.swipeRefreshLayout?.isRefreshing = false
    }

}
