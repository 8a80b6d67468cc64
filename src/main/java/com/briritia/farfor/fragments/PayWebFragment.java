/*
 * Shows a payment page in a WebView and reports the outcome to a target fragment. The page URL
 * comes from the "URL" argument. When the WebView is about to open a URL containing "complete",
 * onResult(true) sends RESULT_OK to the target fragment and then exits through the parent
 * fragment's router. A back press delivered through BackButtonListener reports RESULT_CANCELED the
 * same way.
 */
package com.briritia.farfor.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.briritia.common.interfaces.BackButtonListener;
import com.briritia.common.interfaces.RouterProvider;
import com.briritia.farfor.di.DaggerUtils;
import com.briritia.farfor.di.checkoutComponent.CheckoutComponent;

import ru.farfor.R;
import ru.terrakok.cicerone.Router;

public class PayWebFragment extends Fragment implements BackButtonListener
{
    private String getUrl()
    { return getArguments().getString("URL",""); }

    public PayWebFragment()
    {
        // Injection is skipped when no checkout component is available at construction time.
        CheckoutComponent cc = DaggerUtils.INSTANCE.getCheckoutComponent();
        if( cc != null ) cc.inject(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View v = inflater.inflate(R.layout.fragment_pay_web_dialog, container, false);

        WebView wv = v.findViewById(R.id.wvPayWebDialog);
        wv.getSettings().setDefaultTextEncodingName("utf-8");
        wv.getSettings().setJavaScriptEnabled(true);
        wv.setVerticalScrollBarEnabled(true);
        wv.setHorizontalScrollBarEnabled(true);
        wv.setWebViewClient(new WebViewClient()
        {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url)
            {
                // Any URL with "complete" anywhere, for example .../pay/complete?id=1, counts as
                // success. Returning true stops the WebView from loading that page.
                if( url.contains("complete") )
                {
                    onResult(true);
                    return true;
                }
                return false;
            }
        });
        wv.loadUrl(getUrl());

        ImageView back = v.findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Goes through the activity's back handling instead of calling onResult directly.
                getActivity().onBackPressed();
            }
        });

        return v;
    }

    private void onResult(Boolean isResult)
    {
        Fragment target = getTargetFragment();
        int resultCode = isResult ? Activity.RESULT_OK : Activity.RESULT_CANCELED;
        // Without a target fragment the result is dropped, but the fragment still exits.
        if (target != null)
        { target.onActivityResult(getTargetRequestCode(), resultCode, null); }

        closeFragment();
    }

    private void closeFragment()
    {
        Router router = getRouter();
        if (router != null)
        { router.exit(); }
    }

    @Override
    public boolean onBackPressed()
    {
        onResult(false);
        // Returning true marks the back press as consumed.
        return true;
    }

    private Router getRouter()
    {
        Fragment parent = getParentFragment();
        // Returns null when the parent is not a RouterProvider; closeFragment then does nothing
        // and the fragment stays on screen.
        if (parent instanceof RouterProvider)
        { return ((RouterProvider) parent).getRouter(); }

        return null;
    }
}
