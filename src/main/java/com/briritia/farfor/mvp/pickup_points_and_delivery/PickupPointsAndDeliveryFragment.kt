package com.briritia.farfor.mvp.pickup_points_and_delivery

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.GeolocationPermissions
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast

import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.briritia.farfor.data.api.interfaces.ApiConstants
import com.briritia.farfor.mvp.BaseMvpFragment
import com.briritia.farfor.mvp.botomNavigation.RootActivity

import me.pelmetia.extension.copyToClipboard
import me.pelmetia.extension.launchBrowser

import ru.farfor.R

class PickupPointsAndDeliveryFragment : BaseMvpFragment(), PickupPointsAndDeliveryView {


    /**
     * Null when the fragment was built without an address, because buildBundle then stores no
     * entry.
     */
    val url: String? get() = arguments?.getString(URL)
    @InjectPresenter
    lateinit var presenter: PuckupPointsAndDeliveryPresenter

    /**
     * Looked up on each access; view!! throws unless the fragment currently has a view, so use it
     * only while that view exists.
     */
    private val webView: WebView get() = view!!.findViewById<WebView>(R.id.web_view)

    /**
     * Extra header sent with every loadUrl call made here; link clicks are reloaded through
     * shouldOverrideUrlLoading so they carry it too.
     */
    val headers = mapOf(ApiConstants.PLATROFM to ApiConstants.PLATFORM_ANDROID)

    /**
     * Reads url from the arguments, so they must be set, as newInstance does, before Moxy asks for
     * the presenter.
     */
    @ProvidePresenter
    fun providePresenter(): PuckupPointsAndDeliveryPresenter {
        return (PuckupPointsAndDeliveryPresenter(url))
    }

    override fun provideYourFragmentView(inflater: LayoutInflater, parent: ViewGroup?, savedInstanceState: Bundle?): View =
            inflater.inflate(R.layout.fragment_pickup_and_delivery_info, parent, false)

    override fun openPage(url: String) {
        webView.loadUrl(url, headers)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        webView.settings.defaultTextEncodingName = "utf-8"


        // JavaScript must be on for page scripts to reach the "Android" bridge added below.
        webView.settings.javaScriptEnabled = true
        webView.isVerticalScrollBarEnabled = true

        webView.settings.domStorageEnabled = true

        webView.isHorizontalScrollBarEnabled = true

        webView.addJavascriptInterface(WebAppInterface(context!!), "Android")

        val client = object : WebViewClient() {
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                presenter.showProgress(true)
            }


            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                presenter.showProgress(false)
            }

            override fun shouldOverrideUrlLoading(view: WebView?, url: String): Boolean {
                try {
                    val uri = Uri.parse(url)
                    // Google links are opened in the external browser
                    if (uri.host == "www.google.com") {
                        context?.let {
                            it.launchBrowser(uri)
                        }
                        return true
                    }
                    view?.loadUrl(url, headers)
                    return true
                } catch (e: Exception) {
                    return false
                }
            }

            // Only logs request headers on API 21 and up; returning null lets the WebView fetch
            // every resource itself.
            override fun shouldInterceptRequest(view: WebView?, request: WebResourceRequest): WebResourceResponse? {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                    Log.d("getRequestHeaders", "request.getRequestHeaders()::" + request.requestHeaders)
                return null
            }
        }

        webView.webViewClient = client


        webView.webChromeClient = MyWebChromeClient()

    }


    /**
     * Consumes the back press while the WebView has history; otherwise the base fragment decides.
     */
    override fun onBackPressed(): Boolean {
        return if (webView.canGoBack()) {
            webView.goBack()
            true
        } else super.onBackPressed()

    }

    private fun closeFragment() {
        router?.exit()
    }

    /**
     * Page script calls this as Android.copyToClipboard(text); a null text is ignored and any
     * failure while copying or showing the toast is swallowed.
     */
    class WebAppInterface(private val mContext: Context) {

        /** Copy text from the web page to the clipboard and show a toast  */
        @JavascriptInterface
        fun copyToClipboard(toast: String?) {
            if (toast == null) return
            try {
                mContext.copyToClipboard(toast)
                Toast.makeText(mContext, mContext.getString(R.string.copied_to_clipboard), Toast.LENGTH_SHORT).show()
            } catch (e: Exception) {

            }
        }

    }

    inner class MyWebChromeClient : WebChromeClient() {

        /**
         * Inside RootActivity the permission result goes to the callback with retain true, so the
         * WebView keeps the answer for that origin; elsewhere the default handling applies.
         */
        override fun onGeolocationPermissionsShowPrompt(origin: String?, callback: GeolocationPermissions.Callback) {
            val activity = activity
            if (activity is RootActivity) {

                activity.checkLocationPermission { granted ->
                    callback.invoke(origin, granted, true)
                    return@checkLocationPermission
                }

            } else super.onGeolocationPermissionsShowPrompt(origin, callback)
            return
        }

    }


    companion object {
        val URL = "URL"
        fun newInstance(url: String?): PickupPointsAndDeliveryFragment {

            return PickupPointsAndDeliveryFragment().apply {
                arguments = buildBundle(url)

            }
        }

        /**
         * A null url yields an empty bundle rather than a null-valued entry.
         */
        fun buildBundle(url: String?): Bundle {
            val bundle = Bundle()


            url?.let {
                bundle.putString(URL, url)
            }

            return bundle
        }

    }
}
