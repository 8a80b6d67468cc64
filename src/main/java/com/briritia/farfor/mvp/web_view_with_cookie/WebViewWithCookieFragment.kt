/*
 * Shows a web page inside a WebView and makes sure the stored shop cookies go with it. The
 * presenter calls load(url), which copies every stored cookie into CookieManager, flushes it, and
 * then starts loading the page. While the page loads, the custom WebViewClient also copies the
 * stored cookies that match each request URL. It then returns null, so the WebView fetches the
 * request itself. The close button goes back through onBackPressed.
 */
package com.briritia.farfor.mvp.web_view_with_cookie

import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.fragment.app.Fragment

import com.arellomobile.mvp.presenter.InjectPresenter
import com.briritia.farfor.mvp.BaseMvpFragment
import com.briritia.farfor.mvp.pickup_points_and_delivery.PickupPointsAndDeliveryFragment

import kotlinx.android.synthetic.main.fragment_web_view_with_cookie.view.*

import me.pelmetia.extension.onClick

import okhttp3.HttpUrl

import ru.farfor.R
import ru.terrakok.cicerone.android.support.SupportAppScreen

class WebViewWithCookieFragment : BaseMvpFragment(), WebViewWithCookieView {
    /**
     * Navigation screen that builds a new, empty fragment each time getFragment is called.
     */
    class Screen : SupportAppScreen() {
        override fun getFragment(): Fragment {
            return WebViewWithCookieFragment()
        }
    }

    @InjectPresenter
    lateinit var presenter: WebViewWithCookiePresenter

    override fun provideYourFragmentView(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_web_view_with_cookie, parent, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        // Every setting below goes through view!!, so this only works while the fragment's view
        // exists. JavaScript has to be on so page scripts can reach the interface registered next.
        this.view!!.webView.settings.defaultTextEncodingName = "utf-8"
        this.view!!.webView.settings.javaScriptEnabled = true
        this.view!!.webView.isVerticalScrollBarEnabled = true
        this.view!!.webView.settings.domStorageEnabled = true
        this.view!!.webView.isHorizontalScrollBarEnabled = true
        // Page JavaScript sees this object as the global "Android". context!! requires the
        // fragment to be attached.
        this.view!!.webView.addJavascriptInterface(
            PickupPointsAndDeliveryFragment.WebAppInterface(
                context!!
            ), "Android")
        this.view!!.webView.webViewClient = object : WebViewClient() {
                override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                    super.onPageStarted(view, url, favicon)

                }

                override fun onPageFinished(view: WebView?, url: String?) {
                    super.onPageFinished(view, url)
                }
                // The WebView calls this for each resource request. Because it returns null, the
                // WebView performs the request itself; this method only writes cookies into
                // CookieManager.
                override fun shouldInterceptRequest(view: WebView?, request: WebResourceRequest): WebResourceResponse? {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        // HttpUrl.parse returns null for anything that is not a valid http or
                        // https URL, such as file: or data: URLs, so no cookies are set for those.
                        val requestUrl = HttpUrl.parse(request.url.toString())
                        if (requestUrl != null) {
                            // matches checks the cookie's domain, path and secure flag against the
                            // URL. For example, a cookie with path /a is dropped for a request to
                            // /b.
                            val cookies = preferencesRepository.getCookiesStatic().filter { it.matches(requestUrl) }
                            if (cookies.isNotEmpty()) {
                                // The set collapses identical name=value pairs, so duplicates are
                                // set once; order is not kept.
                                val cks = cookies.map { "${it.name()}=${it.value()}" }.toHashSet()
                                Log.d("getRequestHeaders", "request.getRequestHeaders()::${request.requestHeaders}")
                                // Each cookie is stored under the full request URL, so
                                // CookieManager scopes it to that URL's host.
                                cks.forEach { CookieManager.getInstance().setCookie(request.url.toString(), it) }
                            }
                        }
                    }
                    return null
                }
            }

        this.view!!.close_bt.onClick { close() }
    }

    private fun close(){
        onBackPressed()
    }

    override fun onBackPressed(): Boolean {
        return super.onBackPressed()
    }

    /**
     * Unlike the per-request copy, this takes every stored cookie without filtering and stores it
     * under one fixed domain. For example, two stored a=1 cookies collapse into one setCookie
     * call.
     */
    override fun load(url:String) {
        val cookies = preferencesRepository.getCookiesStatic()
        val cks = cookies.map { "${it.name()}=${it.value()}" }.toHashSet()
        val cookieManager = CookieManager.getInstance()
        cks.forEach {
            cookieManager.setCookie(".shop.example", it)
        }

        // flush writes the cookies to persistent storage. Below API 21 nothing is flushed here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cookieManager.flush()
        }


        // view!! means the presenter may call this only after the view is created.
        view!!.webView.loadUrl(url)
    }

    class MyWebViewClient : WebViewClient() {
        /**
         * Returning false lets the WebView open every navigated URL itself.
         */
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            return false
        }

        override fun onPageFinished(view: WebView, url: String) {
            super.onPageFinished(view, url)
        }
    }
}
