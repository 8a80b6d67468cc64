/*
 * Loads one menu category's dishes and drives the view through its states. The category comes
 * either from a passed category or from a slug looked up first. On first attach, loadMenu fetches
 * on the IO dispatcher and returns a ScreenData. The UI coroutine then sets the category, title
 * and builder buttons, filters and menu, and sends view metrics. loadedMenu, category and
 * categoryFilters are shared state: filter toggles re-filter the stored menu without reloading.
 */
package com.briritia.farfor.mvp.menuOfCategory

import pelmetia.errors.ErrorCause
import pelmetia.errors.showMessage
import com.arellomobile.mvp.InjectViewState
import com.arellomobile.mvp.MvpPresenter
import com.briritia.common.pelmetia.extension.showMessageDialog
import com.briritia.farfor.di.DaggerUtils
import com.briritia.farfor.fragments.showInformationInfoDialog
import com.briritia.farfor.models.Category
import com.briritia.farfor.models.DishModel
import com.briritia.farfor.models.ModificationModel
import com.briritia.farfor.mvp.Screens
import com.briritia.farfor.mvp.menuOfCategory.viewModels.FilterViewModel
import com.briritia.farfor.utils.SafeLog
import com.briritia.farfor.utils.metric.ApplicationScreen
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import me.pelmetia.extension.launchUI
import ru.farfor.R
import ru.terrakok.cicerone.Router

@InjectViewState
class MenuPresenter(val router: Router) : MvpPresenter<MenuView>() {
    /**
     * Bundles everything fetched on the IO dispatcher so the UI coroutine applies it in one step.
     */
    class ScreenData(
        val helvesEnabled: Boolean,
        val category: Category,
        val menu: List<DishModel>,
        val wokBuilderEnabled: Boolean
    )

    /**
     * Makes metrics fire once per presenter, even when loadMenu is rerun from the retry dialog.
     */
    private var isViewCategorySent: Boolean = false
    var loadedMenu: List<DishModel>? = null
    private var showFilter = false
    var category: Category? = null
    var slug: String? = null
    private val PIZZA_SLUG = "pizza"
    private val WOK_SLUG = ""
    /**
     * Compared with category.id to decide whether the wok builder button is shown.
     */
    private val WOK_CATEGORY = 3

    val interactor = MenuInteractor()
    val stringProvider = DaggerUtils.appComponent.stringProvider()
    var categoryFilters: List<FilterViewModel> = emptyList()
    val carrot = DaggerUtils.appComponent.provideCarrotHelper()

    /**
     * Either slug or category must be set before the first attach; otherwise slug!! throws inside
     * loadMenu's try and goes to onError.
     */
    constructor(slug: String, router: Router) : this(router) {
        this.slug = slug
    }

    constructor(category: Category, router: Router) : this(router) {
        this.category = category
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        loadMenu()
    }

    private fun updateMetrics(category: Category) {
        if (!isViewCategorySent) {
            // Falls back to "Unknown" and -1 when the category lacks a name or id.
            interactor.metric.categoryPageOpened(category.name ?: "Unknown", category.id ?: -1)

            // Carrot
            if (category.id != null && category.name != null) carrot.categoryViewed(category.id!!, category.name!!)

            category.id?.let { interactor.mindBox.viewCategory(it) }

            isViewCategorySent = true
        }
    }

    override fun attachView(view: MenuView) { super.attachView(view) }

    fun onDishCliced(dishModel: DishModel) {
        navigateToDishDetails(dishModel)
    }

    fun loadMenu() {
        viewState.showProgressBar()

        // invokeOnCompletion hides the progress bar after both success and failure.
        launchUI {
            try {
                // After a first success category is set, so a retry reuses it instead of looking
                // up the slug again.
                val data = if (category == null) getMenu(slug!!) else getMenu(category!!)
                showScreenData(data)
            } catch (e: Exception) {
                onError(e)
            }
        }.invokeOnCompletion { viewState.showContent() }
    }

    suspend fun getMenu(slug: String): ScreenData {
        return withContext(Dispatchers.IO) {
            return@withContext getMenu(interactor.getCategory(slug))
        }
    }

    suspend fun getMenu(category: Category): ScreenData {
        return withContext(Dispatchers.IO) {
            // A category without type or id throws here; the exception reaches loadMenu's catch
            // and onError.
            return@withContext ScreenData(
                interactor.isHelvesEnabled(),
                category,
                interactor.getMenuOfCategory(category.type!!, category.id!!),
                interactor.isWokConstructorEnabled()
            )
        }
    }

    private fun showScreenData(data: ScreenData) {
        setCategoryAndUpdateView(data.category, data.helvesEnabled, data.wokBuilderEnabled)
        onMenuReceived(data.menu)
        updateMetrics(data.category)
    }

    private fun setCategoryAndUpdateView(category: Category, helvesEnabled: Boolean, wokBuilderEnabled: Boolean) {
        this.category = category
        updateViewUsingCategory(category, helvesEnabled, wokBuilderEnabled)
    }

    private fun updateViewUsingCategory(category: Category, helvesEnabled: Boolean, wokBuilderEnabled: Boolean) {
        viewState.showCategoryTitle(category.name ?: "")
        // The pizza builder is enabled only when helves are enabled and the slug equals "pizza".
        val areEqual = category.slug == PIZZA_SLUG
        viewState.buildPizzaFromPartsEnabled(helvesEnabled && areEqual)
        viewState.showWokBuilderButton(category.id == WOK_CATEGORY && wokBuilderEnabled)
    }

    fun onError(e: Exception) {
        // ErrorCause shows an apology dialog that exits the screen. Other errors go to
        // showMessage, which offers a retry dialog calling loadMenu when reloadNeeded is true.
        if (e is ErrorCause) viewState.showInformationInfoDialog(
            stringProvider.getString(R.string.appologize_title),
            stringProvider.getString(R.string.categeory_not_awailable)) { viewState.exit() }
        else viewState.showMessage(e) { error, reloadNeeded -> if (reloadNeeded) viewState.showMessageDialog(error) { loadMenu() } }
    }

    private fun onMenuReceived(menu: List<DishModel>) {
        loadedMenu = menu
        // If the category has no filters, categoryFilters keeps its previous value, which is empty
        // at first.
        category?.filters?.let { filters -> categoryFilters = filters.map { FilterViewModel(it.id, it.name) } }
        viewState.showFilters(categoryFilters, true)
        onMenuUpdated()
    }

    fun onFilterSelected(filter: FilterViewModel) {
        filter.selected = !filter.selected

        // revert the toggle if no dish matches the resulting selection
        val isCorrect = onMenuUpdated()
        // Example: with filter a selected, selecting b when no dish carries both a and b yields an
        // empty menu. b is then unselected again and the view is left as it was.
        if (!isCorrect) filter.selected = !filter.selected

        interactor.metric.filterPressed(filter.name)
    }

    private fun onMenuUpdated(): Boolean {
        val menuToPrint = getFilteredMenu(categoryFilters, loadedMenu ?: emptyList())
        // Returns before touching the view, so an empty result leaves the previous menu and
        // filters on screen.
        if(menuToPrint.isEmpty()){
            return false
        }
        viewState.showFilters(filterFilters(categoryFilters, menuToPrint), false)
        viewState.showMenu(menuToPrint)
        return true
    }

    private fun getFilteredMenu(filters: List<FilterViewModel>, menu: List<DishModel>): List<DishModel> {
        val selectedFilters = filters.filter { it.selected }.map { it.id }.toSet()
        // Selected filters combine with AND: with {a, b} selected, a dish tagged {a, b, c} stays
        // and a dish tagged {a} is dropped.
        if (selectedFilters.isNotEmpty())  return menu.filter { menu -> checkOnFilter(menu, selectedFilters) }
        else return menu
    }

    private fun filterFilters(allFilters: List<FilterViewModel>, menuToPrint: List<DishModel>): List<FilterViewModel> {
        val filtersSet = HashSet<String>()

        for (dishModel in menuToPrint) {
            filtersSet.addAll(dishModel.filters.map { it.id })
        }

        for (filter in allFilters) {
            val isPresented = filtersSet.contains(filter.id)

            // just for logs
            if (!isPresented && filter.selected) SafeLog.d("BIG_MISTAKE", filter.name)

            // A filter is visible if any shown dish carries it, or if it is selected so it can
            // still be turned off. This mutates the shared FilterViewModel objects, and the same
            // list is returned.
            filter.visible = isPresented || filter.selected

        }

        return allFilters
    }

    private fun checkOnFilter(dishModel: DishModel, selectedFilters: Set<String>): Boolean {
        val modificationFilters = dishModel.filters.map { it.id }.toSet()
        return modificationFilters.containsAll(selectedFilters)
    }

    fun onBuy(dishModel: DishModel, modificationModel: ModificationModel) {
        launchUI {
            // On success a bottom message confirms the addition; on failure the error is shown.
            interactor.addProduct(modificationModel.id).await().fold(
                { viewState.showBottomMessage(stringProvider.getString(R.string.dish_added_to_basket))},
                { error -> viewState.showMessage(error) }
            )
        }
        // Sent right away, before the add finishes and whatever its outcome.
        interactor.metric.addToBasket(dishModel.name, ApplicationScreen.CATEGORY)
    }

    fun navigateToDishDetails(dishModel: DishModel) {
        router.navigateTo(Screens.DishDetailsScrren(dishModel))
    }

    fun onBuildPizzaButtonClicked() = viewState.openPizzaBuilder()
}
