/*
 * Connects the presenter to the fragment for the Moxy library. getPresenterFields reports exactly
 * one field. For that field, Moxy calls providePresenter to build a new WebViewWithCookiePresenter
 * and then bind to put it into the fragment's presenter property.
 */
package com.briritia.farfor.mvp.web_view_with_cookie

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType

class `WebViewWithCookieFragment$$PresentersBinder` : PresenterBinder<WebViewWithCookieFragment>() {
    override fun getPresenterFields(): MutableList<PresenterField<WebViewWithCookieFragment>> {
        val presenters = ArrayList<PresenterField<WebViewWithCookieFragment>>(1)
        presenters.add(presenterBinder())
        return presenters
    }

    /**
     * The LOCAL type with a null tag ties the presenter to this fragment.
     */
    inner class presenterBinder : PresenterField<WebViewWithCookieFragment>(
        "presenter", PresenterType.LOCAL, null,
        WebViewWithCookiePresenter::class.java
    ) {
        override fun bind(target: WebViewWithCookieFragment, presenter: MvpPresenter<*>) {
            // The cast holds because providePresenter only ever returns this type.
            target.presenter = presenter as WebViewWithCookiePresenter;
        }

        override fun providePresenter(target: WebViewWithCookieFragment): MvpPresenter<*> {
            return WebViewWithCookiePresenter()
        }
    }
}
