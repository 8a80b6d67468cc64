/*
 * Basket screen that shows basket items, gifts, totals, a persons counter and a promocode field,
 * and forwards every user action to BasketScreenPresenter. The presenter answers through the
 * BasketScreenView methods (showBasket, showGifts, showBasketInforamtion, setPromocodeStatus and
 * others), which redraw views and child fragments. The basket reloads on start, on selecting the
 * basket tab and on swipe refresh. onViewCreated must run before any view callback, because it
 * assigns the lateinit child fragments and attaches the adapters.
 */
package com.briritia.farfor.mvp.basketScreen

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.briritia.farfor.PreferencesRepository
import com.briritia.farfor.adapters.SpacesItemDecoration
import com.briritia.farfor.models.BasketCounterModel
import com.briritia.farfor.models.PresentListItem
import com.briritia.farfor.models.PresentResponce
import com.briritia.farfor.models.PresentsShouldChoose
import com.briritia.farfor.models.PresentsWithoutChoose
import com.briritia.farfor.models.basket.BasketItemModel
import com.briritia.farfor.mvp.Screens
import com.briritia.farfor.mvp.baseViews.FragmentWithTemplate
import com.briritia.farfor.mvp.basketScreen.adapter.BasketAdapter
import com.briritia.farfor.mvp.basketScreen.adapter.GiftsAdapter
import com.briritia.farfor.mvp.basketScreen.promocodeFragment.PromocodeFragment
import com.briritia.farfor.mvp.basketScreen.subBasketFragments.CountOfPersonsFragment
import com.briritia.farfor.mvp.botomNavigation.RootActivity
import com.briritia.farfor.mvp.botomNavigation.TabScreens
import com.briritia.farfor.utils.SimpleDividerItemDecoration
import com.briritia.farfor.utils.metric.ApplicationScreen
import com.briritia.farfor.utils.metric.IApplicationScreen
import com.briritia.farfor.utils.view.ButtonWithShadow
import me.pelmetia.extension.onClick
import me.pelmetia.extension.visibleOrGone
import ru.farfor.R

@IApplicationScreen(applicationScreen = ApplicationScreen.BASKET)
class BasketScreenFragment : FragmentWithTemplate(), BasketScreenView {

    /**
     * Layout for a filled basket; providePlaceHolder supplies the empty-basket layout as the
     * alternative view.
     */
    override fun provideYourMainView(inflater: LayoutInflater, parent: ViewGroup?): View {
        return inflater.inflate(R.layout.fragment_basket, parent, false)
    }

    override fun providePlaceHolder(inflater: LayoutInflater, parent: ViewGroup?): View {
        return inflater.inflate(R.layout.fragment_empty_basket, parent, false)
    }

    @InjectPresenter
    lateinit var presenter: BasketScreenPresenter

    @ProvidePresenter
    fun providePresnter(): BasketScreenPresenter {
        return BasketScreenPresenter(router!!)
    }

    override fun onStart() {
        super.onStart()
        // Passes true on every start, while tab switches and swipe refresh pass false.
        presenter.hardReload(true)
        (activity as? RootActivity)?.getNavigationFragment()?.addOnChangeTabListener(::onChangeTabScreen)
    }

    fun onChangeTabScreen(tabScreens: TabScreens) {
        // Only the basket tab triggers a reload; other tabs are ignored.
        if (tabScreens == TabScreens.BasketScreen)
            presenter.hardReload(false)
    }

    override fun onStop() {
        super.onStop()
        (activity as? RootActivity)?.getNavigationFragment()?.removeOnChangeTabListener(::onChangeTabScreen)
    }

    override fun onPause() {
        super.onPause()
    }

    /**
     * These three handlers are given to BasketAdapter as row callbacks and only forward the item
     * to the presenter.
     */
    private fun onRemove(model: BasketItemModel) {
        presenter.removeItem(model)
    }

    private fun addQuantity(model: BasketItemModel) {
        presenter.addQuantity(model)
    }

    private fun subQuantity(model: BasketItemModel) {
        presenter.subQuantity(model)
    }

    private val presentsAdapter = GiftsAdapter().apply {
        onPresentClicked = {
        }
    }

    /**
     * Holds basket rows; showBasket replaces its data and updateBasketItem changes a single row.
     */
    private val adapter = BasketAdapter(::onRemove, ::addQuantity, ::subQuantity)
    /**
     * Assigned in onViewCreated; touching either field earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var countOfPersonsFragment: CountOfPersonsFragment
    lateinit var promotionCodeFragment: PromocodeFragment

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The casts throw if the inflated layout lacks these child fragments.
        countOfPersonsFragment =
                childFragmentManager.findFragmentById(R.id.countOfPersonsFragment) as CountOfPersonsFragment
        promotionCodeFragment =
                childFragmentManager.findFragmentById(R.id.promocodeFieldFragment) as PromocodeFragment

        // The counter starts from the presenter's value, and each change the user makes is written
        // back, which keeps both sides in step.
        countOfPersonsFragment.currentCount = presenter.countOfPersons
        countOfPersonsFragment.setOnNewCountListener {
            presenter.countOfPersons = it
        }
        requireView().findViewById<TextView>(R.id.clearBasketBT).onClick {
            presenter.clearBasket()
        }
        promotionCodeFragment.text = presenter.promocode
        promotionCodeFragment.onPromocodeTextChanged = {
            presenter.promocode = it

        }
        // The child reports an int code: 1 applies the code, 2 resets it, and any other value does
        // nothing.
        promotionCodeFragment.onApplyButtonClicked = {
            when (it) {
                1 -> presenter.onPromotionCodeApplyClicked()
                2 -> presenter.resetPromotionCode()
            }
        }
        requireView().findViewById<ButtonWithShadow>(R.id.applyButton).onClick {
            presenter.navigateToConfirmationOrderScreen()
        }

        requireView().findViewById<TextView>(R.id.navigateToMenuBT).onClick {
            navigateToMenu()
        }

        (activity as? RootActivity)?.getNavigationFragment()?.addOnChangeTabListener(::onTabChanged)

        enableSwipeRefresh(true)
        // Starts with the persons alert hidden; countOfPersonsShowError later passes true as the
        // second flag.
        countOfPersonsFragment.showAlert(false, false)
        initViews()
    }

    override fun onDestroy() {
        super.onDestroy()
        (activity as? RootActivity)?.getNavigationFragment()?.removeOnChangeTabListener(::onTabChanged)
    }

    fun onTabChanged(tab: TabScreens) {
        when (tab) {
            // newRootScreen clears the router's stack and puts a new BasketScreen at its root.
            TabScreens.BasketScreen -> router?.newRootScreen(Screens.BasketScreen())
            else -> {}
        }
    }

    override fun showContent() {
        super.showContent()
        // Showing content also ends any running swipe-refresh indicator.
        onRefreshDone()
    }

    private fun initViews() {
        val rvBasket = requireView().findViewById<RecyclerView>(R.id.basketRV)
        // With no animator, updateItem changes are drawn at once, without change animations.
        rvBasket.itemAnimator = null
        rvBasket.adapter = adapter
        // Both lists sit inside the scrollViewLayout NestedScrollView, so the outer view does the
        // scrolling.
        rvBasket.isNestedScrollingEnabled = false
        rvBasket.addItemDecoration(
                SimpleDividerItemDecoration(context!!, R.drawable.line_divider)
        )
        val rvGifts = requireView().findViewById<RecyclerView>(R.id.presentsRV)
        rvGifts.adapter = presentsAdapter
        rvGifts.isNestedScrollingEnabled = false
        rvGifts.layoutManager = LinearLayoutManager(context)
        rvGifts.addItemDecoration(
                SpacesItemDecoration(0, resources.getDimension(R.dimen.separator_line_size).toInt())
        )
        rvGifts.addItemDecoration(
                SimpleDividerItemDecoration(context!!, R.drawable.line_divider)
        )
    }

    override fun showBasketInforamtion(
            basketCounterModel: BasketCounterModel
    ) {
        // Fills the item-count template with size, e.g. 3 items give the template formatted with
        // 3.
        requireView().findViewById<TextView>(R.id.basketSize).text =
                String.format(
                        getString(R.string.basket_count_of_items_template),
                        basketCounterModel.size
                )
        requireView().findViewById<TextView>(R.id.basketPriceTV).text =
                PreferencesRepository.getLocalizedPriceSymbol(basketCounterModel.price)

        countOfPersonsFragment.maxCount =
                basketCounterModel.maxPersonsCount ?: 0
    }

    override fun showGifts(presentsResponce: List<PresentResponce>) {
        // Wraps each gift by its flag, e.g. [A(shouldChoose=true), B(false)] becomes
        // [PresentsShouldChoose(A), PresentsWithoutChoose(B)].
        val models = presentsResponce.map {
            if (it.shouldChoose) {
                PresentsShouldChoose(it)
            } else {
                PresentsWithoutChoose(it)
            }
        }
        presentsAdapter.insertData(models)
        // An empty gift list hides the whole RecyclerView.
        requireView().findViewById<RecyclerView>(R.id.presentsRV).visibleOrGone(presentsResponce.isNotEmpty())
    }

    override fun showBasket(list: List<BasketItemModel>) {
        adapter.insertData(list ?: emptyList())
    }

    override fun updateBasketItem(item: BasketItemModel) {
        adapter.updateItem(item)
    }

    override fun setPromocodeStatus(status: PromocodeFragment.PromocodeStatus, message: String?) {
        promotionCodeFragment.promoCodeStatus = status
        // A null message is shown as an empty string.
        promotionCodeFragment.message = message ?: ""
    }

    override fun onBackPressed(): Boolean {
        val ac = activity
        // Always returns true, so the event counts as handled; inside RootActivity it switches
        // back to the last tab instead.
        return if (ac is RootActivity) {
            ac.getNavigationFragment()?.showLastTab()
            true
        } else {
            true
        }
    }

    override fun countOfPersonsShowError(show: Boolean) {
        countOfPersonsFragment.showAlert(show, true)
    }

    override fun setPromocode(promocode: String) {
        promotionCodeFragment.text = promocode
    }

    override fun scrollToUnselectedPresent(present: PresentResponce) {
        val data = presentsAdapter.getData()

        // Takes the last wrapped item whose model equals the given present; indexOf then gives its
        // adapter position, or -1 when nothing matches.
        val founded = data.lastOrNull { it is PresentListItem && it.model == present }
        val index = data.indexOf(founded)
        val rvGifts = requireView().findViewById<RecyclerView>(R.id.presentsRV)
        scrollTo(index, rvGifts)
    }

    private fun scrollTo(index: Int, rv: RecyclerView) {
        // Target offset is the child's y inside the list plus the list's y plus the scroll view's
        // y, e.g. 120 + 800 + 0 scrolls to 920.
        val y = rv.getChildAt(index).y.toInt() + rv.y.toInt() + (requireView().findViewById<View>(R.id.scrollViewLayout).y).toInt()
        requireView().findViewById<NestedScrollView>(R.id.scrollViewLayout).smoothScrollTo(0, y)
    }

    override fun onRefresh(): Boolean {
        // Swipe refresh reloads with false, just as a tab switch does.
        presenter.hardReload(false)
        return true
    }

    private fun navigateToMenu() {
        (activity as? RootActivity)?.getNavigationFragment()?.navigateToTab(TabScreens.CategoriesMenuScreen, true)
    }
}
