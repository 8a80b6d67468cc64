/*
 * Loads payment instructions as HTML when the first view attaches and pushes them through
 * viewState; refresh runs the same load again. Each load shows the progress bar before its
 * coroutine starts and hides it when the job completes. On failure, showMessage gets the
 * exception, and a no-internet error gets a dialog offering a retry or an exit.
 */
package com.briritia.farfor.mvp.payment_info

import com.arellomobile.mvp.InjectViewState
import com.arellomobile.mvp.MvpPresenter
import pelmetia.errors.showMessage
import com.briritia.common.pelmetia.extension.showMessageDialog
import me.pelmetia.extension.launchUI
import ru.farfor.R

@InjectViewState
class PaymentInfoPresenter: MvpPresenter<PaymentInfoView>() {

    val interactor = PaymentInfoInteractor()

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()

        // onFirstViewAttach runs once per presenter, so the interactor hears of the screen opening
        // once, before the first load.
        interactor.openedPaymentInfoScreen()
        load()
    }

    private fun load() {
        viewState.showProgressBar(true)
        launchUI {

            try {
                interactor.getPaymentInfo().let { paymentInfoModel ->
                    paymentInfoModel.howto_payment?.let {
                        viewState.setHtml(it)
                    }
                }
            } catch (e: Exception) {
                viewState.showMessage(e) { message, isNoInternetError ->
                    if (isNoInternetError) {
                        // Only the no-internet case opens this dialog. Update calls load again,
                        // which shows the progress bar anew, and Cancel closes the screen through
                        // exit.
                        viewState.showMessageDialog(
                            message = message,
                            positiveButtonId = R.string.update,
                            onPositiveClicked = { load() },
                            negativeButton = R.string.cancel,
                            onNegativeClicked = { viewState.exit() },
                            cancelable = true
                        )
                    }
                }
            }

        }.invokeOnCompletion {
            // This runs after success and after a caught failure, so the progress bar is hidden
            // either way.
            viewState.showProgressBar(false)
        }
    }

    fun refresh() {
        load()
    }

}
