/*
 * Hosts the payment WebView screen: newIntent stores the URL as an extra, and getFragment hands it
 * to the fragment's newInstance.
 */
package com.briritia.farfor.mvp.online_pay_web_view

import android.content.Context
import android.content.Intent

import androidx.fragment.app.Fragment

import com.briritia.farfor.FragmentContainerActivity

class OnlinePayWebViewActivity : FragmentContainerActivity() {

    companion object {
        val URL = "URL"
        fun newIntent(context: Context, url: String): Intent {
            val intent = Intent(context, OnlinePayWebViewActivity::class.java)
            intent.putExtra(URL, url)
            return intent
        }
    }

    override fun getFragment(): Fragment {
        // The !! throws if the intent lacks the URL extra, so launch through newIntent.
        return OnlinePayWebViewFragment.newInstance(intent.getStringExtra(URL)!!)
    }


}
