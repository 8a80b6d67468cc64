/*
 * Shows a payment page in a WebView and turns its outcome into the host activity's result. The URL
 * travels from newInstance through the argument bundle to the url getter, which onViewCreated
 * loads after enabling JavaScript. Navigating to any address containing "complete" reports
 * RESULT_OK, and onBackPressed reports RESULT_CANCELED. Both finish the activity through onResult.
 * The close button finishes without setting a result.
 */
package com.briritia.farfor.mvp.online_pay_web_view

import android.app.Activity.RESULT_CANCELED
import android.app.Activity.RESULT_OK
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView

import com.briritia.farfor.mvp.BaseFragment

import me.pelmetia.extension.onClick

import ru.farfor.R

class OnlinePayWebViewFragment : BaseFragment() {



    companion object {

        val URL = "URL"

        fun newInstance(url: String): OnlinePayWebViewFragment {
            val fragment = OnlinePayWebViewFragment()
            val args = Bundle()
            args.putString(URL, url)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Reads the argument on every access; the !! throws if the fragment was created without
     * newInstance.
     */
    private val url: String?
        get() = arguments!!.getString(URL, null)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_online_pay_web_view, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val webView = view!!.findViewById(R.id.webView) as WebView

        webView.settings.defaultTextEncodingName = "utf-8"

        webView.settings.javaScriptEnabled = true
        webView.isVerticalScrollBarEnabled = true
        webView.isHorizontalScrollBarEnabled = true
        webView.setWebViewClient(object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                // Returning true stops the WebView from loading that address; any other address
                // loads normally.
                if (url.contains("complete")) {
                    onResult(true)
                    return true
                } else {
                    return false
                }
            }
        })
        webView.loadUrl(url)

        val closeBT = view.findViewById(R.id.closeBT) as ImageView

        closeBT.onClick {
            if (activity != null) {
                activity!!.finish()
            }
        }
    }

    private fun onResult(isSuccess: Boolean) {
        activity?.setResult(if (isSuccess) {
            RESULT_OK
        } else {
            RESULT_CANCELED
        })
        closeFragment()
    }

    private fun closeFragment() {
        activity?.finish()
    }

    /**
     * Always reports cancellation and returns true.
     */
    fun onBackPressed(): Boolean {
        onResult(false)
        return true
    }


}
