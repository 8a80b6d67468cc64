/*
 * Shows one menu category as a two-column grid of dishes under a full-width header. The presenter
 * is built from either a Category or an OpenCategoryCommand found in the arguments. It pushes the
 * title, filters, dishes and button visibility through the MenuView methods into headerViewModel
 * and dishAdapter. Clicks from the header and the adapter go back to the presenter, or open a
 * builder screen through the global router with slide-from-bottom animations. The menu DI
 * component is set up in onViewCreated and torn down in onDestroy.
 */
package com.briritia.farfor.mvp.menuOfCategory

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.briritia.common.cicerone.IAnimationTransactionListener
import com.briritia.farfor.adapters.StaggeredGridBorderDecoration
import com.briritia.farfor.di.DaggerUtils
import com.briritia.farfor.models.Category
import com.briritia.farfor.models.DishModel
import com.briritia.farfor.mvp.BaseMvpFragment
import com.briritia.farfor.mvp.Screens
import com.briritia.farfor.mvp.menuOfCategory.adapters.MenuAdapter
import com.briritia.farfor.mvp.menuOfCategory.viewModels.FilterViewModel
import com.briritia.farfor.mvp.menuOfCategory.viewModels.HeaderViewModel
import com.briritia.farfor.mvp.wok.WokBuilderFragment
import com.briritia.farfor.utils.appLink.screens.OpenCategoryCommand
import com.briritia.farfor.utils.metric.ApplicationScreen
import com.briritia.farfor.utils.metric.IApplicationScreen
import ru.farfor.R
import ru.terrakok.cicerone.commands.Command

@IApplicationScreen(applicationScreen = ApplicationScreen.CATEGORY)
class MenuFragment : BaseMvpFragment(), MenuView {

    @InjectPresenter
    lateinit var presenter: MenuPresenter

    /**
     * Header state is handed to MenuAdapter below, so the adapter and the view methods share one
     * object. The lambdas read the lateinit presenter only when they run, so they must not fire
     * before the presenter is injected.
     */
    val headerViewModel = HeaderViewModel().apply {
        onFilterSelected = { presenter.onFilterSelected(it) }
        onBuildPizzaFromHalfPartsClicked = {
            onBuildPizzaClicked()
        }
    }

    private fun onBuildPizzaClicked() {
        presenter.onBuildPizzaButtonClicked()
    }

    override fun openPizzaBuilder() {

        val animationSetupListener = object : IAnimationTransactionListener {
            override fun setupFragmentTransaction(
                command: Command?,
                currentFragment: Fragment?,
                nextFragment: Fragment?,
                fragmentTransaction: FragmentTransaction?
            ) {
                // The arguments are enter, exit, popEnter and popExit. The builder slides up over
                // this fragment and slides back down on back, while this fragment keeps the static
                // animation both ways.
                fragmentTransaction?.setCustomAnimations(R.anim.enter_from_bottom,
                    R.anim.fragment_anim_static,
                    R.anim.fragment_anim_static,
                    R.anim.exit_to_bottom)
            }
        }

        // The router comes from the app component here, not from the router field given to the
        // presenter.
        val router = DaggerUtils.getAppComponent().provideGlobalRouter()
        router.navigateToAnimated(Screens.HalfPizzaSelectionBuilder(), animationSetupListener)
    }

    /**
     * Dish taps and buy actions go to the presenter, while the wok-builder tap is handled in this
     * fragment.
     */
    val dishAdapter = MenuAdapter(headerViewModel).apply {
        onDishClicked = { presenter.onDishCliced(it) }
        onBuy = { dish, mod -> presenter.onBuy(dish, mod) }
        onWokBuilderClicked = { navigateToWokBuilder() }
    }

    // The header item at position 0 takes the whole row
    var onSpanSizeLookup: GridLayoutManager.SpanSizeLookup  = object : GridLayoutManager.SpanSizeLookup() {
        override fun getSpanSize(position: Int): Int {
            // With 2 columns, position 0 takes span 2, so it fills the row, and positions 1 and 2
            // take span 1 each and share the next row.
            return if (position == 0) NUMBER_OF_MENU_COLUMNS else 1
        }
    }

    private var itemDecorator: StaggeredGridBorderDecoration? = null

    @ProvidePresenter
    fun providePresenter(): MenuPresenter {
        // Both keys are read. If both are present, the category wins and the command is ignored.
        val category = arguments?.getParcelable<Category>(CATEGORY)
        val command = arguments?.getParcelable<OpenCategoryCommand>(OPEN_CATEGORY_COMMAND)

        category?.let {
            return MenuPresenter(it, router!!)
        }

        if (command != null) {
            val slug = command.slug
            // Only the command's slug reaches the presenter.
            return MenuPresenter(slug, router!!)
        }

        // Fails when neither argument is present, so every instance needs one of the two keys in
        // its arguments.
        throw IllegalArgumentException("NO params inserted")
    }

    companion object {
        val CATEGORY = "category"
        val OPEN_CATEGORY_COMMAND = "OPEN_CATEGORY_COMMAND"

        /**
         * Used as both the grid's span count and the header's span. The header only fills the row
         * while the two stay equal.
         */
        val NUMBER_OF_MENU_COLUMNS = 2

        /**
         * Sets only CATEGORY, and OPEN_CATEGORY_COMMAND stays absent.
         */
        fun getInstance(category: Category): MenuFragment {
            val menuFragment = MenuFragment()
            val args = Bundle()
            args.putSerializable(CATEGORY, category)
            menuFragment.arguments = args
            return menuFragment
        }
    }

    override fun provideYourFragmentView(inflater: LayoutInflater, parent: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_menu_redesign, parent, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs before initViews, so the menu component exists by the time the list is wired up. It
        // is paired with the teardown in onDestroy.
        DaggerUtils.initMenuComponent()
        initViews()
    }

    override fun onDestroy() {
        super.onDestroy()
        DaggerUtils.destroyMenComponent()
    }

    private fun initViews() {
        val listDividerColor = ContextCompat.getColor(context!!, R.color.menuSeparator)
        val listDividerWidth = resources.getDimensionPixelSize(R.dimen.grid_list_spacing)

        val dividerDrawable = ColorDrawable(listDividerColor)
        itemDecorator = StaggeredGridBorderDecoration(listDividerWidth, dividerDrawable)

        // Safe to unwrap here only because initViews is called from onViewCreated, after the view
        // exists.
        val menuList = view!!.findViewById<RecyclerView>(R.id.menuList)
        menuList.addItemDecoration(itemDecorator!!)
        menuList.adapter = dishAdapter
        val lm = GridLayoutManager(menuList.context!!, NUMBER_OF_MENU_COLUMNS, RecyclerView.VERTICAL, false)
        // Applies onSpanSizeLookup, so the header spans the full width.
        lm.spanSizeLookup = onSpanSizeLookup
        menuList.layoutManager = lm
        // Without an item animator, data updates from insertData show without change animations.
        menuList.itemAnimator = null
    }

    private fun navigateToWokBuilder() {

        val animationSetupListener = object : IAnimationTransactionListener {
            override fun setupFragmentTransaction(
                command: Command?,
                currentFragment: Fragment?,
                nextFragment: Fragment?,
                fragmentTransaction: FragmentTransaction?
            ) {
                fragmentTransaction?.setCustomAnimations(R.anim.enter_from_bottom,
                    R.anim.fragment_anim_static,
                    R.anim.fragment_anim_static,
                    R.anim.exit_to_bottom)
            }
        }

        // Same router and animations as openPizzaBuilder, but the target is the wok builder
        // screen.
        val router = DaggerUtils.getAppComponent().provideGlobalRouter()

        router.navigateToAnimated(WokBuilderFragment.Screen(), animationSetupListener)
    }

    override fun showFilters(filterModels: List<FilterViewModel>, isNew: Boolean) {
        // When isNew is true, the filters are replaced wholesale. Otherwise the existing set is
        // updated.
        if (isNew) {
            headerViewModel.hardUpdateFilters(filterModels)
        } else {
            headerViewModel.updateFiltersSet(filterModels)
        }
    }

    override fun showMenu(list: List<DishModel>) {
        dishAdapter.insertData(list)
    }

    override fun showCategoryTitle(title: String) {
        headerViewModel.title = title
    }

    override fun buildPizzaFromPartsEnabled(enabled: Boolean) {
        headerViewModel.buildPizzaButtonVisible = enabled
    }

    override fun showWokBuilderButton(show: Boolean) {
        dishAdapter.showWokBuilderButton = show
    }
}
