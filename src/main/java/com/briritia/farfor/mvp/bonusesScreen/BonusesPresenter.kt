/*
 * Loads the bonus HTML and routes the result to the view. On first attach it logs, starts
 * reloadData and records a page-opened metric. reloadData shows a progress bar, awaits the
 * interactor and either sends the content or turns the error into a message. Completion of the job
 * restores the content view.
 */
package com.briritia.farfor.mvp.bonusesScreen

import pelmetia.errors.showMessage
import com.arellomobile.mvp.InjectViewState
import com.arellomobile.mvp.MvpPresenter
import com.briritia.common.pelmetia.extension.showMessageDialog
import com.briritia.farfor.utils.SafeLog
import com.github.kittinunf.result.Result
import me.pelmetia.extension.launchUI
import ru.farfor.R
import ru.terrakok.cicerone.Router

@InjectViewState
class BonusesPresenter(val router: Router) : MvpPresenter<BonusScreenView>() {
    val bonusesInteractor = BonsusesInteractor()

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()

        SafeLog.d("ChangeCity", "onFirstViewAttach: " + toString())
        reloadData()
        bonusesInteractor.metric.bonusPageOpened()
    }

    fun reloadData() {
        launchUI {
            viewState.showProgressBar()
            val bonusesResult = bonusesInteractor.getBonuses().await()
            when (bonusesResult) {
                is Result.Success -> {
                    viewState.showBonuses(bonusesResult.value)
                }
                is Result.Failure -> {
                    // The callback's showDialog flag decides whether to show a dialog. Its update
                    // button re-runs reloadData, and cancel leaves the screen through the router.
                    viewState.showMessage(bonusesResult.error) { message, showDialog ->
                        if (showDialog) {
                            viewState.showMessageDialog(
                                message,
                                R.string.network_error_dialog_update,
                                { reloadData() },
                                R.string.cancel,
                                { router.exit() },
                                false)
                        }
                    }
                }
            }
        }.invokeOnCompletion {
            // Runs on success, failure or cancellation, so the progress bar is always replaced.
            viewState.showContent()
        }
    }
}
