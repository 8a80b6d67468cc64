/*
 * Shows a list of complement items with a countdown and a close button. Items come either from a
 * Complement passed in the arguments under "data", which also starts the timer, or, without
 * arguments, from the presenter's network load, which calls back into showComplements,
 * showMessages or closeFragment. The close button, back press, adapter dismiss and timer reaching
 * zero all go through closeFragment, which clears the repository's complement-ready object and
 * leaves through the parent's router. The closed and isShowed flags keep that exit from running
 * more than once.
 */
package com.briritia.farfor.complement;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.arellomobile.mvp.presenter.InjectPresenter;
import com.arellomobile.mvp.presenter.ProvidePresenter;
import com.briritia.common.interfaces.RouterProvider;
import com.briritia.farfor.complement.adapter.ComplementsAdapter;
import com.briritia.farfor.data.repository.checkoutRepository.CheckoutRepository;
import com.briritia.farfor.di.DaggerUtils;
import com.briritia.farfor.di.checkoutComponent.CheckoutComponent;
import com.briritia.farfor.models.Complement;
import com.briritia.farfor.mvp.BaseMvpFragment;

import java.util.ArrayList;

import javax.inject.Inject;

import ru.farfor.R;
import ru.terrakok.cicerone.Router;

public class ComplementsFragment extends BaseMvpFragment implements ComplementView, ComplementsAdapter.OnDismissListener {

    private RecyclerView complementsList;

    private ComplementsAdapter adapter;

    @InjectPresenter
    ComplementPresenter presenter;
    private TextView timerTv;
    /**
     * Self-reposting countdown; its minutes and seconds are set from the complement's time to live
     * before the first post.
     */
    private ExtendedRunnable timer = new ExtendedRunnable();
    private AppCompatImageView closeImg;

    /**
     * Set by the first real close so later calls from the timer, back press or replayed view
     * commands do nothing.
     */
    private boolean closed = false;
    /**
     * Reset on each view inflation and cleared when a close happens without a router, which makes
     * later close attempts return at once.
     */
    private boolean isShowed = true;

    @Inject
    CheckoutRepository checkoutRepository;
    private Router router;

    /**
     * Injection runs in the constructor and only when the checkout component exists, so
     * checkoutRepository may stay null; closeFragment checks for that.
     */
    public ComplementsFragment() {
        CheckoutComponent checkoutComponent = DaggerUtils.INSTANCE.getCheckoutComponent();
        if (checkoutComponent != null) {
            checkoutComponent.inject(this);
        }
    }

    @ProvidePresenter
    public ComplementPresenter providePresenter() {
        return new ComplementPresenter();
    }

    @Override
    public View provideYourFragmentView(LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        isShowed = true;
        return inflater.inflate(R.layout.fragment_complements, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        showApplicationBar(true);
        super.onViewCreated(view, savedInstanceState);

        Fragment parentFragment = getParentFragment();
        // Any other parent leaves router null, so closing then only marks the fragment hidden
        // instead of leaving.
        if (parentFragment instanceof RouterProvider) {
            router = ((RouterProvider) parentFragment).getRouter();
        }
        adapter = new ComplementsAdapter();
        adapter.setOnDismissListener(this);
        timerTv = (TextView) view.findViewById(R.id.timerTv);
        // Arguments take priority: when present, the presenter is never asked to load.
        if (getArguments() != null) {
            Complement data = (Complement) getArguments().getSerializable("data");
            if (data.getTimeToLive() > 0) {
                // Time to live is split as seconds: 125 gives minutes 2 and seconds 5, shown first
                // as 02:05.
                timer.minutes = data.getTimeToLive() / 60;
                timer.seconds = data.getTimeToLive() % 60;
                // A zero delay queues the first tick on the text view's message queue instead of
                // running it inline.
                timerTv.postDelayed(timer, 0);
            }
            adapter.setData(new ArrayList<>(data.getItems()));
            adapter.notifyDataSetChanged();
        } else {
            presenter.getComplements();
        }

        // The adapter must already exist here, because initializeViews attaches it to the list.
        initializeViews(view);
        initializeListeners();
    }

    private void initializeViews(View view) {
        complementsList = view.findViewById(R.id.complementsList);
        complementsList.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        complementsList.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        closeImg = view.findViewById(R.id.closeImg);
    }

    private void initializeListeners() {
        closeImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeFragment();
            }
        });
    }

    @Override
    public void showComplements(Complement complement) {
        // The interactor reports from the HTTP callback thread and the presenter forwards
        // directly, so adapter updates are moved to the UI thread.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adapter.setData(new ArrayList<>(complement.getItems()));
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void showMessages(final String message) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void closeFragment() {
        // Without an activity, or once hidden, nothing is queued at all.
        if (getActivity() == null || !isShowed) return;
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Checked on the UI thread, so two queued closes, such as the timer ending and a
                // tap, still exit only once.
                if (closed) return;
                closed = true;
                getActivity();
                if (checkoutRepository != null) {
                    // Cleared on every real close, before the router exit or the hide.
                    checkoutRepository.getOnComplementReady().setObj(null);
                }
                if (router != null) {
                    router.exit();
                } else {
                    // Without a router the screen stays in place, but later closeFragment calls
                    // now return immediately.
                    isShowed = false;
                }
            }
        });
    }

    @Override
    public boolean onBackPressed() {
        closeFragment();
        // Back press is always consumed; closeFragment decides whether anything actually happens.
        return true;
    }

    @Override
    public void onDismiss() {
        closeFragment();
    }

    @Override
    public void onDestroyView() {
        if (timerTv != null) {
            // Drops pending ticks so the countdown stops touching timerTv after the view is gone.
            timerTv.removeCallbacks(timer);
        }
        super.onDestroyView();
    }

    /**
     * Formats the remaining time as mm:ss, counts down one second, and reposts itself every 1000
     * ms until zero.
     */
    private class ExtendedRunnable implements Runnable {

        public int minutes = 0;
        public int seconds = 0;
        boolean stop = false;

        @Override
        public void run() {
            String time = "";

            // Values under 10 get a leading zero: 3 minutes 7 seconds prints 03:07, 12 and 45
            // prints 12:45.
            if (minutes < 10) {
                time = "0" + minutes + ":";
            } else time = minutes + ":";

            if (seconds < 10) {
                time += "0" + seconds;
            } else time += seconds;

            // The text is built before decrementing, so each tick shows the current value; at
            // 01:00 the minute borrow makes the next tick show 00:59.
            if (seconds > 0) {
                seconds--;
            } else if (minutes > 0) {
                seconds = 59;
                minutes--;
            } else {
                // At 00:00 the screen closes and the repost is skipped, ending the loop.
                closeFragment();
                stop = true;
            }

            // closeFragment only queues its work, so 00:00 is still written to the view.
            timerTv.setText(time);

            if (!stop) {
                timerTv.postDelayed(this, 1000);
            }
        }
    }
}
