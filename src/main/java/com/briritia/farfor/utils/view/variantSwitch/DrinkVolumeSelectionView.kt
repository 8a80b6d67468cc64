/*
 * Drives a tab strip where each tab stores an integer id in its tag, with a separate indicator
 * view that slides under the chosen tab. setupItems rebuilds the tabs from (id, title) pairs,
 * shows or hides the root view, and sizes the indicator after layout. A listener registered at
 * construction animates the indicator and reports the tag through onItemSelected. setSelected
 * picks a tab by id and snaps the indicator there. indicatorWidth is shared state, and zero marks
 * it as not yet measured.
 */
package com.briritia.farfor.utils.view.variantSwitch

import android.view.View
import android.view.animation.Animation
import android.view.animation.Transformation
import android.widget.FrameLayout

import com.google.android.material.tabs.TabLayout

import me.pelmetia.extension.gone
import me.pelmetia.extension.visible

abstract class DrinkVolumeSelectionView(
    val view: View
) {
    /**
     * Pixel width of one tab slot. It stays 0 for an empty strip, and either move method treats 0
     * as a cue to measure again.
     */
    private var indicatorWidth: Int = 0
    var onItemSelected: ((volume: Int) -> Unit)? = null

    /**
     * This runs during base construction and reads the abstract tabLayout, which works because the
     * subclass getters depend only on view, already assigned here.
     */
    init {
        initListeners()
    }

    private fun setupIndicator() {
        // Posted so the width is read after layout. For example, a 300 px strip with 3 tabs gives
        // 100 px per slot.
        tabLayout.post {
            if (tabLayout.tabCount == 0) {
                indicatorWidth = 0
                return@post
            }

            val tabWidth = tabLayout.width
            indicatorWidth = tabWidth / tabLayout.tabCount
            val params = indicator.layoutParams as FrameLayout.LayoutParams
            params.width = indicatorWidth
            indicator.layoutParams = params
            // Once the size is applied, the indicator is placed under whichever tab is already
            // selected.
            moveIndicatorWithoutAnimation(indicator, tabLayout.selectedTabPosition)
        }
    }

    fun setupItems(list: List<Pair<Int, String>>) {
        removeAllTabs(tabLayout)
        list.forEach {
            addTab(it.second, it.first)
        }

        if (list.isNotEmpty()) {
            view.visible()
            setupIndicator()
        } else {
            view.gone()
        }
    }

    private fun initListeners() {
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {

            override fun onTabReselected(tab: TabLayout.Tab) {
                //doing nothing
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                //doing nothing
            }

            override fun onTabSelected(tab: TabLayout.Tab) {
                val index = getPosition(tab, tabLayout)
                // -1 means the tab was not found in the strip.
                if (index == -1) return
                moveIndicator(indicator, index)
                val tag = tab.tag
                // The indicator has already moved at this point, so a tab without an Int tag still
                // moves it but reports nothing.
                if (tag !is Int) return
                onDrinkVariantSelected(tag)
            }
        })
    }

    private fun moveIndicator(indicator: View, toPosition: Int) {
        // The measurement is only posted, so this move uses the current width, and the posted pass
        // later snaps to the selection.
        if (indicatorWidth == 0) {
            setupIndicator()
        }
        val params = indicator.layoutParams as FrameLayout.LayoutParams
        val startLeft = params.leftMargin
        val targetLeft = toPosition * indicatorWidth
        indicator.animation = null
        val animation = object : Animation() {
            override fun applyTransformation(
                interpolatedTime: Float,
                t: Transformation
            ) {
                // Blends the start and target margins, truncating each part. With start 0 and
                // target 200, t=0.5 gives 100.
                params.leftMargin =
                    (targetLeft * interpolatedTime).toInt() + (startLeft * (1.0f - interpolatedTime)).toInt()
                indicator.layoutParams = params
            }
        }
        animation.duration = 350L
        indicator.startAnimation(animation)
    }

    /**
     * Places the indicator at once. For example, index 2 with a 100 px width gives a leftMargin of
     * 200.
     */
    private fun moveIndicatorWithoutAnimation(indicator: View, toPosition: Int) {
        if (indicatorWidth == 0) {
            setupIndicator()
        }
        indicator.animation = null
        val params = indicator.layoutParams as FrameLayout.LayoutParams
        params.leftMargin = toPosition * indicatorWidth
        indicator.layoutParams = params
    }

    /**
     * Scans indices 0 through count inclusive. The extra index yields no tab, so an absent tab
     * returns -1.
     */
    private fun getPosition(tab: TabLayout.Tab, tabLayout: TabLayout): Int {
        val count = tabLayout.tabCount
        if (count >= 0) {
            var i = 0
            while (true) {
                if (tabLayout.getTabAt(i) == tab) {
                    return i
                }
                if (i == count) break
                i++
            }
        }
        return -1
    }

    /**
     * Returns the first tab whose Int tag equals id, or null when none matches.
     */
    private fun findTabById(id: Int, tabLayout: TabLayout): TabLayout.Tab? {
        val count = tabLayout.tabCount
        if (count >= 0) {
            var index = 0
            while (true) {
                val currentTab = tabLayout.getTabAt(index)
                val currentTabTag = currentTab?.tag
                if (currentTabTag is Int && currentTabTag == id) {
                    return currentTab
                }
                if (index == count) break
                index++
            }
        }

        return null
    }

    private fun onDrinkVariantSelected(id: Int) {
        onItemSelected?.invoke(id)
    }

    private fun removeAllTabs(tabLayout: TabLayout) {
        tabLayout.removeAllTabs()
    }

    /**
     * The tag holds the id that the selection listener and findTabById read back.
     */
    private fun addTab(title: String, id: Int) {
        val tab = tabLayout.newTab()
        tab.text = title
        tab.tag = id
        tabLayout.addTab(tab)
    }

    /**
     * An unknown id changes nothing. select() can fire the listener, so onItemSelected may be
     * called from here.
     */
    fun setSelected(id: Int) {
        val tab = findTabById(id, tabLayout)
        tab?.isSelected
        tab?.select()

        if (tab != null) {
            val index = getPosition(tab, tabLayout)
            moveIndicatorWithoutAnimation(indicator, index)
        }
    }

    protected abstract val tabLayout: TabLayout

    protected abstract val indicator: View
}
