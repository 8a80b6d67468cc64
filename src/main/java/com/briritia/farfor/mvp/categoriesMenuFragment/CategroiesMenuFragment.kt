/*
 * Shows the categories screen: a banner slider with a page indicator above a grid of menu
 * categories. The presenter pushes data in through showBanners, showCategoriesMenu and
 * showLoadingBannersProgressBar, and calls openPizzaBuilder or openWokBuilder to navigate.
 * Category clicks go back to the presenter through the adapter callback. Views are reached through
 * synthetic properties, so setup runs from onViewCreated, and banner auto-scroll runs only between
 * onResume and onPause.
 */
package com.briritia.farfor.mvp.categoriesMenuFragment

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.briritia.common.cicerone.IAnimationTransactionListener
import com.briritia.common.interfaces.BackButtonListener
import com.briritia.farfor.adapters.StaggeredGridBorderDecoration
import com.briritia.farfor.di.DaggerUtils
import com.briritia.farfor.models.BannerModel
import com.briritia.farfor.models.Category
import com.briritia.farfor.mvp.BaseMvpFragment
import com.briritia.farfor.mvp.Screens
import com.briritia.farfor.mvp.categoriesMenuFragment.adapter.CategoriesAdapter
import com.briritia.farfor.mvp.menuOfCategory.MenuFragment
import com.briritia.farfor.mvp.wok.WokBuilderFragment
import com.briritia.farfor.utils.metric.ApplicationScreen
import com.briritia.farfor.utils.metric.IApplicationScreen
import com.briritia.farfor.utils.view.slide_view.BannerItem
import com.briritia.farfor.utils.view.slide_view.DemoInfiniteAdapter

import kotlinx.android.synthetic.main.main.*

import me.pelmetia.extension.getDp

import ru.farfor.R
import ru.terrakok.cicerone.commands.Command

@IApplicationScreen(
        applicationScreen = ApplicationScreen.CATEGORIES
)
class CategroiesMenuFragment : BaseMvpFragment(), CategroiesMenuView, BackButtonListener {

    companion object {
        val NUMBER_OF_MENU_COLUMNS = 2
    }

    @InjectPresenter
    lateinit var presenter: CategoriesMenuPresenter

    @ProvidePresenter
    fun providePresenter() = CategoriesMenuPresenter(router!!)

    /**
     * Always returns true, so the back press counts as handled even when router is null and exit
     * is not called.
     */
    override fun onBackPressed(): Boolean {
        router?.exit()
        return true
    }

    override fun provideYourFragmentView(inflater: LayoutInflater, parent: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.main, parent, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        showApplicationBar(true)
        initViews()
    }

    fun openPaymentScreen() {
        router?.navigateTo(Screens.PickupAndDeliveryInfoScreen(null))
    }

    /**
     * With showDeliveryInfoBanner true and two banners the slider gets three items. With no items
     * at all the indicator still gets a count of 1.
     */
    override fun showBanners(showDeliveryInfoBanner: Boolean, banners: List<BannerModel>) {
        val bannerItems = buildBannersFragment(showDeliveryInfoBanner, banners)

        bannersAdapter.setItemList(bannerItems)
        banners_slider_view.reset()
        if (bannerItems.isNotEmpty()) {
            // The count is read from the slider after reset, not taken from bannerItems.size.
            page_indicator.updateIndicatorCounts(banners_slider_view.indicatorCount)
        } else {
            page_indicator.updateIndicatorCounts(1)
        }
    }

    override fun onResume() {
        super.onResume()
        banners_slider_view.resumeAutoScroll()
    }

    override fun onPause() {
        // Pausing before super.onPause stops auto-scroll once the fragment is no longer resumed.
        banners_slider_view.pauseAutoScroll()
        super.onPause()
    }

    /**
     * The delivery info item always goes first with id -1 and a local drawable. Remote banners
     * take their list index as id and carry the image. For true and [a, b] the ids are -1, 0, 1.
     */
    private fun buildBannersFragment(addDeliveryInfo: Boolean, banners: List<BannerModel>): List<BannerItem> {
        val bannerItems = mutableListOf<BannerItem>()

        if (addDeliveryInfo) {
            bannerItems.add(BannerItem(-1, R.drawable.banner_pickup_and_delivery, null))
        }

        bannerItems.addAll(banners.mapIndexed { index, bannerModel ->
            BannerItem(index, null, bannerModel.image)
        })

        return bannerItems
    }

    private fun initBanners() {
        banners_slider_view.adapter = bannersAdapter
        // The slider reports the selected position and the scroll progress, which the indicator
        // uses to move its highlight between dots.
        banners_slider_view.setOnIndicatorProgress { selectingPosition, progress ->
            page_indicator.onPageScrolled(selectingPosition, progress)
        }


        // The highlight dot is 5 by 5 dp and uses FrameLayout params. Unselected dots use
        // LinearLayout params and 40% alpha.
        page_indicator.setHighlighterViewDelegate { _ ->
            return@setHighlighterViewDelegate View(context).apply {
                layoutParams = FrameLayout.LayoutParams(5.getDp(), 5.getDp())
                setBackgroundResource(R.drawable.bg_page_indicator)
            }
        }
        page_indicator.setUnselectedViewDelegate { _ ->
            return@setUnselectedViewDelegate View(context).apply {
                layoutParams = LinearLayout.LayoutParams(5.getDp(), 5.getDp())
                setBackgroundResource(R.drawable.bg_page_indicator)
                alpha = 0.4f
            }
        }

    }

    /**
     * This needs the inflated layout, because list_menu and the banner views are synthetic
     * properties of it. It also needs a context.
     */
    fun initViews() {
        list_menu.adapter = categoryAdapter
        list_menu.layoutManager = StaggeredGridLayoutManager(NUMBER_OF_MENU_COLUMNS, StaggeredGridLayoutManager.VERTICAL)
        list_menu.layoutManager = GridLayoutManager(context!!, MenuFragment.NUMBER_OF_MENU_COLUMNS, GridLayoutManager.VERTICAL, false)
        list_menu.isNestedScrollingEnabled = false
        val sliderDividerColor = ContextCompat.getColor(
                context!!,
                R.color.menuSeparator
        )
        // Borders are drawn grid_list_spacing pixels wide in the menuSeparator colour.
        list_menu.addItemDecoration(StaggeredGridBorderDecoration(
                resources.getDimensionPixelSize(R.dimen.grid_list_spacing),
                ColorDrawable(sliderDividerColor))
        )

        initBanners()
    }

    /**
     * The adapter is built when the fragment is constructed. The click lambda reads the lateinit
     * presenter only when a category is clicked.
     */
    val categoryAdapter = CategoriesAdapter().apply {
        onCategoryClicked = { presenter.onCategoryClicked(it) }
    }

    /**
     * This is lazy because context!! would throw at construction. Its first access is in
     * initBanners.
     */
    private val bannersAdapter: DemoInfiniteAdapter by lazy {
        DemoInfiniteAdapter(context!!, emptyList(), true).apply {
            // id -1 marks the pickup and delivery info banner
            onClick = { if (it.id == -1) openPaymentScreen() }
        }
    }

    override fun showCategoriesMenu(list: List<Category>) {
        categoryAdapter.insertData(list)
    }

    override fun onVisibilityChanged(visible: Boolean) {
        super.onVisibilityChanged(visible)
        // Forwards each visibility change to the presenter after the base class has handled it.
        presenter.onVisibilityChanged(visible)
    }

    /**
     * This uses the global router rather than the fragment's router. The new screen enters from
     * the bottom, the current one stays still, and on back the builder exits to the bottom.
     */
    override fun openPizzaBuilder() {
        DaggerUtils.appComponent.provideGlobalRouter().navigateToAnimated(
                Screens.HalfPizzaSelectionBuilder(),
                object : IAnimationTransactionListener {
                    override fun setupFragmentTransaction(command: Command?, currentFragment: Fragment?, nextFragment: Fragment?, fragmentTransaction: FragmentTransaction?) {
                        fragmentTransaction?.setCustomAnimations(R.anim.enter_from_bottom, R.anim.fragment_anim_static, R.anim.fragment_anim_static, R.anim.exit_to_bottom)
                    }
                }
        )

    }

    override fun showLoadingBannersProgressBar(show: Boolean) {
        banners_progress_bar.showProgress = show
    }

    /**
     * Same bottom-slide transition as openPizzaBuilder.
     */
    override fun openWokBuilder() {
        DaggerUtils.appComponent.provideGlobalRouter().navigateToAnimated(
                WokBuilderFragment.Screen(),
                object : IAnimationTransactionListener {
                    override fun setupFragmentTransaction(command: Command?, currentFragment: Fragment?, nextFragment: Fragment?, fragmentTransaction: FragmentTransaction?) {
                        fragmentTransaction?.setCustomAnimations(R.anim.enter_from_bottom, R.anim.fragment_anim_static, R.anim.fragment_anim_static, R.anim.exit_to_bottom)
                    }
                }
        )
    }

}
