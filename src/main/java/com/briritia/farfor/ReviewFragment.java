/*
 * Feedback screen with two buttons, tagged as the leave-review screen for metrics. One opens the
 * review page on the web site in a browser, the other opens this app's store page. Each tap and
 * each view creation sends its own metrics event.
 */
package com.briritia.farfor;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.briritia.farfor.di.DaggerUtils;
import com.briritia.farfor.mvp.BaseMvpFragment;
import com.briritia.farfor.utils.metric.ApplicationScreen;
import com.briritia.farfor.utils.metric.IApplicationScreen;
import com.briritia.farfor.utils.metric.YandexMetricaHelper;

import me.pelmetia.extension.ContextUtils;

import ru.farfor.R;

@IApplicationScreen(applicationScreen = ApplicationScreen.LEAVE_REVIEW)
public class ReviewFragment extends BaseMvpFragment{

    /**
     * Taken from the Dagger app component when the fragment is constructed, so
     * DaggerUtils.appComponent must already be set.
     */
    YandexMetricaHelper applicationMetrics = DaggerUtils.appComponent.provideMetricRepository();

    @Override
    public View provideYourFragmentView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_review, parent, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        view.findViewById(R.id.review_site).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                applicationMetrics.feedbackOrderPressed();
                // An empty prefix opens the review page on the main host; a prefix such as msk is
                // placed in front of that host as a subdomain, with the same back/ path.
                String city = PreferencesRepository.getDomainPrefix();
                Uri uri;
                if (city.isEmpty())
                    uri = Uri.parse("https://food-delivery.example/back/");
                else
                    uri = Uri.parse("https://" + city + ".food-delivery.example" + "/" + "back/");

                if (uri != null) ContextUtils.Companion.launchBrowserStaticIgnoringThisApplication(getContext(), uri);
            }
        });

        view.findViewById(R.id.review_play_store).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getActivity() is only non-null while the fragment is attached, which holds for a
                // click on its own view.
                final String appPackageName = getActivity().getPackageName();
                applicationMetrics.feedbackAppPressed();
                try {
                    // The market scheme needs a store app to handle it; with none installed,
                    // ActivityNotFoundException falls through to the store's web page for the same
                    // package.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                }
            }
        });
        // Logged on every view creation, after both listeners are attached.
        applicationMetrics.feedbackPageOpened();
    }
}
