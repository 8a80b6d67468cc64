/*
 * Base fragment for list screens: it inflates a shared layout, wires a vertical RecyclerView to
 * the adapter a subclass supplies, and hooks pull-to-refresh to refreshData. Subclasses may also
 * supply a placeholder view. setupPlaceholder must run before showPlaceholder, because only an
 * installed placeholder lets showPlaceholder hide the scrolling content.
 */
package com.briritia.farfor.mvp.profile.profileNew.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.briritia.farfor.adapters.smartAdapter.ISmartModel
import com.briritia.farfor.mvp.BaseMvpFragment

import me.pelmetia.extension.visibleOrGone

import ru.farfor.R

abstract class ListView<T : ISmartModel> : BaseMvpFragment(), IListView<T> {

    override fun provideYourFragmentView(inflater: LayoutInflater, parent: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_list_fragment, parent, false)

    abstract fun getAdapter(): RecyclerView.Adapter<*>

    /**
     * Order matters here: the adapter is attached first, then the placeholder is installed, and
     * then showPlaceholder(false) makes the content visible.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initRecyclerView(getRecyclerView())
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).setOnRefreshListener {
            // The spinner keeps showing only if refreshData returns true. The default returns
            // false, so the indicator is cleared at once.
            requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing = refreshData()
        }
        setupPlaceholder()
        showPlaceholder(false)
    }

    override fun setTitle(title: Int) {
        requireView().findViewById<TextView>(R.id.titleTV).text = getString(title)
    }

    private fun initRecyclerView(recyclerView: RecyclerView) {
        recyclerView.adapter = getAdapter()
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.isNestedScrollingEnabled = false
        addItemDecorationsToRecyclerView(recyclerView)
    }

    open fun addItemDecorationsToRecyclerView(recyclerView: RecyclerView) {
    }

    /**
     * Subclasses start a reload here and return true to keep the spinner showing until showContent
     * clears it.
     */
    open fun refreshData(): Boolean {
        return false
    }

    open fun getRecyclerView(): RecyclerView {
        return requireView().findViewById(R.id.listRV)
    }

    val bottomView: ViewGroup
        get() = requireView().findViewById(R.id.bottomWrapper)

    override fun showContent() {
        super.showContent()
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing = false
    }

    /**
     * This is set only by setupPlaceholder when a subclass supplies a view. While it is false,
     * showPlaceholder never shows the placeholder.
     */
    private var placeholderEnabled = false

    override fun showPlaceholder(show: Boolean) {
        // Example: show=true with no placeholder installed gives false, so the content wrapper
        // stays visible.
        val placeholder = show && placeholderEnabled
        requireView().findViewById<LinearLayout>(R.id.placeHolderLayout).visibleOrGone(placeholder)
        requireView().findViewById<NestedScrollView>(R.id.payloadWrapper).visibleOrGone(!placeholder)
    }

    open fun getPlaceHolder(parent: ViewGroup): View? {
        return null
    }

    protected fun setupPlaceholder() {
        // The placeholder layout is passed as the parent so subclasses can inflate against it. Any
        // existing children are replaced by the view returned.
        val ph = getPlaceHolder((requireView().findViewById(R.id.placeHolderLayout)))
        if (ph != null) {
            placeholderEnabled = true
            requireView().findViewById<LinearLayout>(R.id.placeHolderLayout).removeAllViews()
            requireView().findViewById<LinearLayout>(R.id.placeHolderLayout).addView(ph)
        }
    }

    fun getHeaderLayout(): LinearLayout {
        return requireView().findViewById(R.id.headerLayout)
    }

}
