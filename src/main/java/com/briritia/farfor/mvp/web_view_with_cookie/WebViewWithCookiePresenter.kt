/*
 * Fetches dependencies through Dagger in init, so basketRepository is ready before any view
 * attaches. The first time a view attaches, the presenter tells it to load a fixed page. On
 * destroy, it reads the basket off the main thread before calling the parent's teardown.
 */
package com.briritia.farfor.mvp.web_view_with_cookie

import com.arellomobile.mvp.InjectViewState
import com.briritia.farfor.data.repository.basketRepository.basket.IBasket
import com.briritia.farfor.di.DaggerUtils
import com.briritia.farfor.mvp.BaseMvpPresenter

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import me.pelmetia.extension.launchUI

@InjectViewState
class WebViewWithCookiePresenter : BaseMvpPresenter<WebViewWithCookieView>() {

    @Inject
    lateinit var basketRepository: IBasket

    init {
        DaggerUtils.getAppComponent().inject(this)
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        viewState.load("https://ufa.staging.example/wok-test/")
    }

    override fun onDestroy() {
        launchUI {
            // The read runs on Dispatchers.IO. Its value is not used here; only the property
            // access happens.
            withContext(Dispatchers.IO) {
                basketRepository.freshBasket
            }
        }
        super.onDestroy()
    }
}
