/*
 * Builds a screen from a shared template that holds a subclass's main view and a placeholder view
 * inside a swipe-refresh container. A subclass supplies both views, and the fragment inflates the
 * template and inserts them. When the view is created, the placeholder is hidden and
 * pull-to-refresh is disabled until enableSwipeRefresh turns it on. A refresh gesture calls
 * onRefresh, whose result decides whether the spinner keeps running until onRefreshDone.
 */
package com.briritia.farfor.mvp.baseViews

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.briritia.farfor.mvp.BaseMvpFragment
import kotlinx.android.synthetic.main.fragment_screen_with_placeholder.view.*
import me.pelmetia.extension.visibleOrInvisible
import ru.farfor.R

abstract class FragmentWithTemplate : BaseMvpFragment(), IPlaceholderShower {

    /**
     * Returning true keeps the refresh spinner running, and the subclass must later call
     * onRefreshDone; the default false stops it at once.
     */
    open fun onRefresh(): Boolean = false
    abstract fun provideYourMainView(inflater: LayoutInflater, parent: ViewGroup?): View?
    abstract fun providePlaceHolder(inflater: LayoutInflater, parent: ViewGroup?): View


    override fun provideYourFragmentView(inflater: LayoutInflater, parent: ViewGroup?, savedInstanceState: Bundle?): View? {
        val myView = inflater.inflate(R.layout.fragment_screen_with_placeholder, parent, false)
        // The container is passed as parent so the subclass's layout params resolve against it;
        // the subclass must not attach the view itself, because addView fails on a view that
        // already has a parent.
        val mainView = provideYourMainView(inflater, myView.screenPlaceholderMainLayout)
        myView.screenPlaceholderMainLayout.addView(mainView)

        val placeHolderView = providePlaceHolder(inflater, myView.screenPlaceholderLayout)
        myView.screenPlaceholderLayout.addView(placeHolderView)

        return myView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The placeholder starts hidden and refresh starts disabled, so subclasses opt in through
        // showPlaceholder and enableSwipeRefresh.
        showPlaceholder(false)
        setEnabledRefreshing(false)
        setupListeners()
    }

    private fun setupListeners() {
        // The view!! calls require the fragment view to exist, which holds here because this runs
        // from onViewCreated.
        view!!.screenPlaceholderSwipeRefresh.setOnRefreshListener {
            val refreshing = onRefresh()
            view!!.screenPlaceholderSwipeRefresh.isRefreshing = refreshing
        }
    }

    override fun showPlaceholder(show: Boolean) {
        // The two containers always receive opposite flags, so showing the placeholder hides the
        // main content and the reverse.
        view!!.screenPlaceholderMainLayout?.visibleOrInvisible(!show)
        view!!.screenPlaceholderLayout?.visibleOrInvisible(show)
    }

    fun enableSwipeRefresh(enable: Boolean) {
        setEnabledRefreshing(enable)
    }

    private fun setEnabledRefreshing(enable: Boolean) {
        view!!.screenPlaceholderSwipeRefresh?.apply {
            isEnabled = enable
        }
    }

    /**
     * this should be called to notate that the job is done</br>
     * if the swipeRefresh was used as a animation then this will stop that animation
     * */
    fun onRefreshDone() {
        view!!.screenPlaceholderSwipeRefresh.isRefreshing = false
    }
}
