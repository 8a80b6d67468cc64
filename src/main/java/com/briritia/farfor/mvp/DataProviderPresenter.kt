/*
 * A presenter base for loading one value. loadData awaits the Deferred from getDataToAwait, passes
 * a success to onDataLoaded and a failure to handleError, then shows content once the coroutine
 * completes.
 */
package com.briritia.farfor.mvp

import pelmetia.errors.showMessage
import com.arellomobile.mvp.MvpPresenter
import com.briritia.common.pelmetia.extension.showMessageDialog
import com.github.kittinunf.result.Result
import kotlinx.coroutines.Deferred
import me.pelmetia.extension.launchUI
import ru.farfor.R

abstract class DataProviderPresenter<DATA_TYPE,VIEW:IBaseMvpFragment>: MvpPresenter<VIEW>() {

    /**
     * Passed to the retry dialog as its cancelable flag; subclasses may set it to false.
     */
    protected var errorCancelable = true

    protected fun loadData(showProgress:Boolean){

        // When showProgress is false the current view state is left as it is until completion.
        if(showProgress) {
            viewState.showProgressBar()
        }

       launchUI {
            val completableResult = getDataToAwait()
           when(val result = completableResult.await()) {
               is Result.Success-> {
                   onDataLoaded(result.value)
               }
               is Result.Failure -> {
                   handleError(result.error, showProgress)
               }
           }
        }.invokeOnCompletion {
            // Runs on success, failure or cancellation alike.
            viewState.showContent()
        }
    }

    abstract fun getDataToAwait(): Deferred<Result<DATA_TYPE,Exception>>

    abstract fun onDataLoaded(data:DATA_TYPE)


    open fun onDownloadFaild(){}

    open  fun handleError(e:Exception,showProgress:Boolean) {

        // When the callback's flag is true, a dialog offers update, which reruns loadData with the
        // same showProgress, and cancel, which calls onDownloadFaild; otherwise onDownloadFaild
        // runs directly.
        viewState.showMessage(e) { error, isUsrErr ->
            if (isUsrErr) {
                viewState.showMessageDialog(error, R.string.update, { loadData(showProgress)  }, R.string.cancel,{onDownloadFaild()},errorCancelable)
            } else {
                onDownloadFaild()
            }
        }
    }


}
