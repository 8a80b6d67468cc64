/*
 * Holds the comment text across view recreation and decides the outcome: Apply reports the text,
 * or null when it is empty, then leaves the screen; close only leaves the screen.
 */
package com.briritia.farfor.mvp.checkout.fragments.addtitionalOrderMessage

import com.arellomobile.mvp.InjectViewState
import com.arellomobile.mvp.MvpPresenter
import com.briritia.farfor.data.repository.checkoutRepository.CheckoutRepository
import com.briritia.farfor.di.DaggerUtils

import javax.inject.Inject

import ru.terrakok.cicerone.Router

@InjectViewState
class OrderMessagePresenter(
        var message: String,
        val router: Router
) : MvpPresenter<OrderMessageView>() {

    @Inject lateinit var checkoutComponent: CheckoutRepository

    init {
        // Because of ?., checkoutComponent stays uninitialized when the component is null, and
        // reading it would then throw.
        DaggerUtils.checkoutComponent?.inject(this)
    }


    fun onMessageChanged(message: String){
        this.message = message
    }

    fun onApply(){
        // Example: "" becomes null and "ring twice" is passed unchanged. The result is queued
        // before exit, so the caller gets it first.
        viewState.notifyAboutResult(if(message.isEmpty()) null else message)
        close()
    }

    fun close(){
        router.exit()
    }

    override fun attachView(view: OrderMessageView?) {
        super.attachView(view)
        // Re-sends the stored text on every attach, so a new view starts with the latest edit.
        viewState.setMessage(message)
    }

}
