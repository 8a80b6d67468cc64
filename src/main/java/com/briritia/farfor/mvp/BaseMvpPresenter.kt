/*
 * A presenter base whose launchUiWithProgressBar shows the progress bar or the content, runs
 * response through launchUI, and shows content again once the returned job completes, whether it
 * finishes, fails or is cancelled.
 */
package com.briritia.farfor.mvp

import com.arellomobile.mvp.MvpPresenter
import kotlinx.coroutines.Job
import me.pelmetia.extension.launchUI

abstract class BaseMvpPresenter<V : IBaseMvpFragment>: MvpPresenter<V>() {



    fun launchUiWithProgressBar(show: Boolean, response: suspend ()->Unit): Job {

        if (show) {
            viewState.showProgressBar()
        }else{
            viewState.showContent()
        }

        val job = launchUI {
            response()
        }

        job.invokeOnCompletion {
            viewState.showContent()
        }

        return job
    }


}
