/*
 * Drives the categories menu screen. On first attach it starts separate coroutine loads for
 * complements, categories and banners through CategoriesMenuInteractor, and pushes each result to
 * the view state. Category taps are routed by slug, either to a builder on the view or to a screen
 * on the Cicerone router. Loading indicators are cleared in completion handlers, so they close
 * whatever the outcome.
 */
package com.briritia.farfor.mvp.categoriesMenuFragment

import pelmetia.errors.showMessage
import com.arellomobile.mvp.InjectViewState
import com.arellomobile.mvp.MvpPresenter
import com.briritia.common.pelmetia.extension.showMessageDialog
import com.briritia.farfor.models.Category
import com.briritia.farfor.models.City
import com.briritia.farfor.models.Complement
import com.briritia.farfor.models.PopupResponse
import com.briritia.farfor.mvp.Screens
import com.briritia.farfor.utils.SafeLog
import com.github.kittinunf.result.Result
import me.pelmetia.extension.launchUI
import ru.terrakok.cicerone.Router

@InjectViewState
class CategoriesMenuPresenter(val router: Router) : MvpPresenter<CategroiesMenuView>() {
    val interactor = CategoriesMenuInteractor()

    companion object {
        // navigateToCategory compares against this slug; a matching category opens the pizza
        // builder instead of a category menu.
        val HALVES_SLUG = "halves"

        val MAKE_WOK_CATEGORY_ID = 61
        val MAKE_WOK_CATEGORY_SLUG = "make-wok"
    }

    /**
     * Moxy calls this only for the presenter's first view attach, so the loads are not repeated
     * when a view re-attaches.
     */
    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        load()
    }

    private fun load() {
        loadPopupsAndComplements()
        loadCategories()
        loadBanners()
    }

    fun loadBanners() {
        viewState.showLoadingBannersProgressBar(true)
        launchUI {
            val result = interactor.getBanners().await()
            when (result) {
                is Result.Success -> {
                    viewState.showBanners(false, result.value)
                }
                is Result.Failure -> {
                    viewState.showMessage(result.error)
                }
            }
        }.invokeOnCompletion {
            viewState.showLoadingBannersProgressBar(false)
        }
    }

    private fun loadPopupsAndComplements() {
        showComplements()
    }

    private fun showComplements() {
        launchUI {
            val result = interactor.getComplements().await()

            when (result) {
                is Result.Success -> {
                    // The success payload wraps a nullable value; when it is null, no complement
                    // screen is opened.
                    val value = result.value.value
                    if (value != null) {
                        showComplementsInUi(value)
                    }
                }
                is Result.Failure -> {
                    //complements error
                    result.error
                }
            }
        }
    }

    private fun loadCategories() {
        viewState.showProgressBar()
        SafeLog.d("pogress", "Show Progress bar")
        launchUI {
            val result = interactor.getCategories().await()

            when (result) {
                is Result.Success -> {
                    viewState.showCategoriesMenu(result.value)
                    SafeLog.d("pogress", "Menu categories recieved")
                }
                is Result.Failure -> {
                    // If the callback reports retry, a dialog is shown whose action calls
                    // loadCategories again, which shows the progress bar and starts a fresh
                    // request.
                    viewState.showMessage(result.error) { error: String, retry: Boolean ->
                        if (retry)
                            viewState.showMessageDialog(error)
                            {
                                loadCategories()
                            }
                    }
                }
            }
        }.invokeOnCompletion {
            // This runs after every outcome, so the content replaces the progress bar even when
            // loading failed.
            SafeLog.d("pogress", "Show content")
            viewState.showContent()

        }
    }

    /**
     * This calls the one-argument showComplements overload, which navigates to the complement
     * screen, not the no-argument loader.
     */
    private fun showComplementsInUi(list: Complement) {
        launchUI {
            showComplements(list)
        }
    }

    private fun showPopups(popupResponse: PopupResponse) {
        launchUI {
            if (popupResponse.data.isNotEmpty())
                viewState.showPopups(popupResponse)
        }
    }

    fun onCategoryClicked(category: Category) {
        // The !! throws NullPointerException if no current location is stored, so a location must
        // exist before a category can be opened.
        val currentLocation = interactor.preferencesRepository.getCurrentLocation()!!
        navigateToCategory(category, currentLocation)
    }

    /**
     * For example, slug "make-wok" opens the wok builder, while any other slug pushes
     * MenuOfCategoryScreen with the current city.
     */
    private fun navigateToCategory(category: Category, city: City) {
        if (category.slug == HALVES_SLUG) {
            viewState.openPizzaBuilder()
        } else if (category.slug == MAKE_WOK_CATEGORY_SLUG) {
            viewState.openWokBuilder()
        } else
            router.navigateTo(Screens.MenuOfCategoryScreen(category, city))
    }

    private fun showComplements(complement: Complement) {
        router.navigateTo(Screens.ComplementScreen(complement))
    }

    fun onVisibilityChanged(visible: Boolean) {
        // Only a change to visible reports the metric; hiding reports nothing.
        if (visible) interactor.metric.menuPageOpened()
    }
}
