package com.briritia.farfor.utils

import android.os.Handler
import android.os.Looper

/**
 * Debounces search text: each value restarts the wait, and onSearch gets only the last value once
 * typing has paused. cancel drops a search still waiting. onSearch runs on the main thread.
 */
class SearchListener<T>(private val onSearch: (T) -> Unit) : (T) -> Unit {

    private val handler = Handler(Looper.getMainLooper())
    private var pending: Runnable? = null

    override fun invoke(value: T) {
        cancel()
        val task = Runnable {
            pending = null
            onSearch(value)
        }
        pending = task
        handler.postDelayed(task, SEARCH_DELAY)
    }

    fun cancel() {
        pending?.let { handler.removeCallbacks(it) }
        pending = null
    }

    companion object {
        private const val SEARCH_DELAY = 400L
    }
}
