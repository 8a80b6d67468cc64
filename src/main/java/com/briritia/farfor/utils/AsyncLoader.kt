/*
 * Base class for one-shot loads. load signals loading true, then awaits doAsync in GlobalScope
 * inside the coroutine from launchUI, and then calls onResult or onError.
 */
package com.briritia.farfor.utils

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import me.pelmetia.extension.launchUI

abstract class AsyncLoader<PARAM, RESULT> {

    abstract suspend fun doAsync(arg: PARAM): RESULT

    abstract fun onError(exception: Exception)

    abstract fun onResult(result: RESULT)

    open fun loadingProcess(isLoading: Boolean, exception: Exception? = null) = Unit

    fun load(args: PARAM) {
        var errorCaused: Exception? = null
        loadingProcess(true)

        launchUI {
            try {
                val result = GlobalScope.async { doAsync(args) }.await()
                onResult(result)
            } catch (e: Exception) {
                errorCaused = e
                onError(e)
            }
        }.invokeOnCompletion { loadingProcess(false, errorCaused) }
    }
}
