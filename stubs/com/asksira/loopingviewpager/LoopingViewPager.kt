// Stand-in for LoopingViewPager's com.asksira.loopingviewpager.LoopingViewPager (no registry serves the library).
// Written from the app's banner slider: a ViewPager over a LoopingPagerAdapter that jumps from the copies at the ends
// to the real pages, scrolls on by itself every few seconds while resumed, and reports the indicator's progress.
package com.asksira.loopingviewpager

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

open class LoopingViewPager @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ViewPager(context, attrs) {

    var interval = 5000L
    private var onIndicatorProgress: ((selectingPosition: Int, progress: Float) -> Unit)? = null
    private val autoScrollHandler = Handler(Looper.getMainLooper())
    private val autoScroll = object : Runnable {
        override fun run() {
            val count = adapter?.count ?: 0
            if (count > 1) setCurrentItem((currentItem + 1) % count, true)
            autoScrollHandler.postDelayed(this, interval)
        }
    }

    init {
        addOnPageChangeListener(object : OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                val adapter = loopingAdapter ?: return
                if (adapter.listCount == 0) return
                onIndicatorProgress?.invoke(adapter.getListPosition(position), positionOffset)
            }

            override fun onPageSelected(position: Int) {}

            override fun onPageScrollStateChanged(state: Int) {
                val adapter = loopingAdapter ?: return
                if (state != SCROLL_STATE_IDLE || !adapter.isLooping) return
                if (currentItem == 0) setCurrentItem(adapter.count - 2, false)
                else if (currentItem == adapter.count - 1) setCurrentItem(1, false)
            }
        })
    }

    private val loopingAdapter: LoopingPagerAdapter<*>?
        get() = adapter as? LoopingPagerAdapter<*>

    /** The number of items, for the page indicator. */
    val indicatorCount: Int
        get() = loopingAdapter?.listCount ?: (adapter?.count ?: 0)

    override fun setAdapter(adapter: PagerAdapter?) {
        super.setAdapter(adapter)
        reset()
    }

    /** Back to the first item (after the items were changed). */
    fun reset() {
        val adapter = loopingAdapter ?: return
        adapter.notifyDataSetChanged()
        setCurrentItem(if (adapter.isLooping) 1 else 0, false)
    }

    fun setOnIndicatorProgress(callback: (selectingPosition: Int, progress: Float) -> Unit) {
        onIndicatorProgress = callback
    }

    fun resumeAutoScroll() {
        autoScrollHandler.removeCallbacks(autoScroll)
        autoScrollHandler.postDelayed(autoScroll, interval)
    }

    fun pauseAutoScroll() {
        autoScrollHandler.removeCallbacks(autoScroll)
    }
}
