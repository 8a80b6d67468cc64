/*
 * Shows the bonus screen as HTML in a WebView. Moxy injects the presenter, which is built from the
 * fragment's router, so the router must be set before the presenter is first requested. The
 * presenter later calls showBonuses with an HTML string, and the fragment loads that string into
 * the WebView in its inflated layout.
 */
package com.briritia.farfor.mvp.bonusesScreen

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.briritia.farfor.mvp.BaseMvpFragment
import com.briritia.farfor.utils.metric.ApplicationScreen
import com.briritia.farfor.utils.metric.IApplicationScreen
import ru.farfor.R

@IApplicationScreen(applicationScreen = ApplicationScreen.ABOUT_BONUSES)
class BonusesFragment : BaseMvpFragment(), BonusScreenView {

    @InjectPresenter
    lateinit var presenter: BonusesPresenter

    @ProvidePresenter
    fun providePresenter() = BonusesPresenter(router!!)

    override fun provideYourFragmentView(inflater: LayoutInflater, parent: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_bonuses_screen, parent, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    override fun showBonuses(content: String) {
        applyHtmlContentToView(content)
    }

    /**
     * Uses view!!, so this may only be called while the fragment's view exists.
     */
    private fun applyHtmlContentToView(data: String) {
        val webview = view!!.findViewById<WebView>(R.id.bonusesWebView)

        val settings = webview.settings
        settings.javaScriptEnabled = true
        // Renders the string as inline UTF-8 HTML, passing empty strings for both the base URL and
        // the history URL.
        webview.loadDataWithBaseURL("", data, "text/html", "UTF-8", "")
    }
}
