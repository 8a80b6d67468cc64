/*
 * Lets the user choose one ingredient in each of three category views and shows the result of that
 * choice. Each category view is bound both ways to a MutableLiveData held by the presenter, so a
 * choice in the view updates the presenter, and a presenter value updates the view. Button taps on
 * the information view go to the presenter. The presenter then calls back through WokBuilderView
 * to set categories, composition info, errors and a short basket message. The bindings in
 * onViewCreated read the presenter, so the presenter has to be injected before the view is
 * created.
 */
package com.briritia.farfor.mvp.wok

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.DecelerateInterpolator

import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

import com.arellomobile.mvp.presenter.InjectPresenter
import com.briritia.farfor.mvp.BaseFragment
import com.briritia.farfor.mvp.wok.model.CategoriesSet
import com.briritia.farfor.mvp.wok.model.CompositionInfo
import com.briritia.farfor.mvp.wok.model.WokIngredinet
import com.briritia.farfor.mvp.wok.wok_category_view.WokIngredientCategoryView

import kotlinx.android.synthetic.main.fragment_wok_builder.*

import me.pelmetia.extension.dp
import me.pelmetia.extension.gone
import me.pelmetia.extension.launchUI
import me.pelmetia.extension.visible

import org.jetbrains.anko.dimen

import ru.farfor.R
import ru.terrakok.cicerone.android.support.SupportAppScreen

class WokBuilderFragment : BaseFragment(), WokBuilderView {

    @InjectPresenter
    lateinit var presenter: WokBuilderPresenter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_wok_builder, container, false)
    }

    override fun showProgressBar(show: Boolean) {
        progress_bar_container.showProgress = show
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The observers use viewLifecycleOwner, so they are removed when the view is destroyed and
        // are registered again on the next onViewCreated.
        bindCategoryView(category_fundation, presenter.selectedFoundation)
        bindCategoryView(category_filling, presenter.selectedFilling)
        bindCategoryView(category_souse, presenter.selectedSouse)

        val categoryViewFoundation = category_fundation
        // This sets a click callback that is separate from the selection callback set in
        // bindCategoryView, so a click can show the ingredient's composition as well as select it.
        categoryViewFoundation.observeClick()

        val categoryViewFilling = category_filling
        categoryViewFilling.observeClick()

        val categoryViewSouse = category_souse
        categoryViewSouse.observeClick()

        // setOutlineProvider exists only from API 21 (Lollipop), so older devices keep the card's
        // default outline.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cardView2.outlineProvider = TweakableOutlineProvider(requireActivity().dimen(R.dimen.wok_builder_information_corner_radius).toFloat()).apply {
                yShift = -7.dp
            }
        }

        titled_application_bar.onCloseButtonClicked = {
            router?.exit()
        }

        information_view.setAddToBasketButtonListener {
            presenter.onAddButtonClicked(it)
        }
        information_view.setOnAddButtonClicked {
            presenter.onAddQuantityButtonClicked(it)
        }
        information_view.setOnMinusButtonClicked {
            presenter.onSubQuantityButtonClicked(it)
        }
        // The message starts hidden and is shown only through showAddedToBasketMessage.
        message_wrapper.gone()
    }

    private fun WokIngredientCategoryView.observeClick() {
        // Inside this lambda, this is the category view that was clicked, so each view shows the
        // composition for its own items.
        onItemClickedCallback = {
            showCompositonOfProduct(this, it)
            selectedIngredient = it
        }
    }

    override fun showProductQuantityWasChanged() {
        added_to_basket_message.text = getString(R.string.product_updated)
        showAddedToBasketMessage()
    }

    override fun setCategories(categoriesSet: CategoriesSet) {
        category_fundation.category = categoriesSet.foundation
        category_filling.category = categoriesSet.filling
        category_souse.category = categoriesSet.souse
    }

    /**
     * Writes user selections into liveData, and writes liveData changes back into the view as its
     * selected ingredient.
     */
    private fun bindCategoryView(categoryView: WokIngredientCategoryView, liveData: MutableLiveData<WokIngredinet>) {
        categoryView.onSelectedIngredientChanged = null
        categoryView.onSelectedIngredientChanged = {
            liveData.value = it
        }

        liveData.observe(viewLifecycleOwner, Observer {
            // The observer reads liveData.value rather than the lambda argument, and both hold the
            // same value when it is dispatched.
            categoryView.selectedIngredient = liveData.value
        })
    }

    override fun setCompositionInfo(compositionInfo: CompositionInfo?) {
        information_view.setInformation(compositionInfo)
    }

    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        // Setting translationZ to 1 draws this fragment's view above siblings with a lower Z
        // during the transition; view!! throws if no view exists yet.
        ViewCompat.setTranslationZ(view!!, 1f)
        return super.onCreateAnimation(transit, enter, nextAnim)
    }

    override fun showProductAddedToBasketMessage() {
        added_to_basket_message.text = getString(R.string.added_to_basket)
        showAddedToBasketMessage()
    }

    /**
     * True only while the fragment is added, attached, not being removed, and still has a view;
     * the delayed hide checks it before touching views.
     */
    protected val isSafe get() = !isRemoving && activity != null && !isDetached && isAdded && view != null

    private fun showAddedToBasketMessage() {

        // Callers set added_to_basket_message.text before this runs, so the same banner serves
        // both the added and the updated messages.
        launchUI {

            val animation = AnimationUtils.loadAnimation(context, R.anim.animation_from_gone)
            animation.interpolator = DecelerateInterpolator()
            message_wrapper.startAnimation(animation)
            message_wrapper.visible()

            // Hide the message again after a short delay, if the fragment is still usable
            added_to_basket_message.postDelayed({

                // The hide runs 1500 ms later, when the user may have left the screen, so it
                // touches the views only if isSafe still holds.
                if (isSafe) {
                    val visibleAnimation = AnimationUtils.loadAnimation(context, R.anim.animation_from_visible)
                    visibleAnimation.interpolator = DecelerateInterpolator()
                    message_wrapper.startAnimation(visibleAnimation)
                    // Each call posts its own hide. If two messages are shown within 1.5 s, the
                    // first timer hides the banner 1.5 s after the first call.
                    message_wrapper.gone()
                }

            }, 1500L)
        }
    }

    private fun showCompositonOfProduct(categoryView: WokIngredientCategoryView, ingredient: WokIngredinet) {
        // Ingredients with a null or empty contains field show nothing, and the null check lets
        // contains be passed on as non-null.
        if (!ingredient.contains.isNullOrEmpty()) {
            categoryView.showInfo(ingredient.contains)
        }
    }

    override fun showCombinationNotFoundError(show: Boolean) {
        information_view.setShowError(show)
    }

    /**
     * Used by the Cicerone router; each getFragment call creates a new fragment instance.
     */
    class Screen : SupportAppScreen() {
        override fun getFragment(): Fragment? {
            return WokBuilderFragment()
        }
    }

}
