/*
 * Debounces calls: each execute stores the newest argument and restarts a one-shot timer. The
 * callback then fires once, delay ms after the last call, unless cancel runs first.
 */
package com.briritia.farfor.utils

import android.os.CountDownTimer

class DelayUiRequest<T>(val delay:Long, val callBackK:(arg:T)->Unit) {

    var arg: T? = null
    var canceled = false

    val timerToExecute = object: CountDownTimer(delay, delay) {
        override fun onFinish() {
            if (canceled) {
                return
            }

            // Clearing arg stops one argument from being delivered twice.
            arg?.let {
                callBackK.invoke(it)
                arg = null
            }
        }

        override fun onTick(millisUntilFinished: Long) {
        }

    }

    fun execute(arg: T) {
        this.arg = arg
        canceled = false
        timerToExecute.cancel()
        timerToExecute.start()

    }

    fun cancel() {
        canceled = true
        timerToExecute.cancel()
        arg = null
    }
}
