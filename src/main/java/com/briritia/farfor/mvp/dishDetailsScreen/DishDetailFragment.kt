/*
 * Shows one dish's detail screen. The fragment is built with either a DishModel or an
 * OpenDishCommand in its arguments, and providePresenter turns that argument into the presenter.
 * The presenter then drives the show callbacks, which fill the description, image, tags, variants,
 * components and drink selector. Taps on variants, tags and drink buttons flow back into presenter
 * methods. Info taps stay in the fragment and open a nutrition popup.
 */
package com.briritia.farfor.mvp.dishDetailsScreen

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.briritia.farfor.adapters.SpacesItemDecoration
import com.briritia.farfor.models.DishComponentSchema
import com.briritia.farfor.models.DishModel
import com.briritia.farfor.models.FilterModel
import com.briritia.farfor.models.ModificationModel
import com.briritia.farfor.mvp.BaseMvpFragment
import com.briritia.farfor.mvp.dishDetailsScreen.adapter.ComponentsAdapter
import com.briritia.farfor.mvp.dishDetailsScreen.adapter.ModificationListItem
import com.briritia.farfor.mvp.dishDetailsScreen.adapter.ModificationsDetailAdapter
import com.briritia.farfor.mvp.menuOfCategory.adapters.TagsAdapter
import com.briritia.farfor.utils.ImageLoader
import com.briritia.farfor.utils.appLink.screens.OpenDishCommand
import com.briritia.farfor.utils.dialog.nutritional_values_dialog.INutritionalValuesView
import com.briritia.farfor.utils.dialog.nutritional_values_dialog.NutritionalValueDialogPopup
import com.briritia.farfor.utils.metric.ApplicationScreen
import com.briritia.farfor.utils.metric.IApplicationScreen
import com.briritia.farfor.utils.view.TabSwitchView

import kotlinx.android.synthetic.main.fragment_dish_detail.*

import me.pelmetia.extension.visibleOrGone

import ru.farfor.R

/**
 * Marks this fragment as the PRODUCT screen for the metric annotation.
 */
@IApplicationScreen(applicationScreen = ApplicationScreen.PRODUCT)
class DishDetailFragment : BaseMvpFragment(), DishDetailView {
    companion object {
        /**
         * Both factories store exactly one argument, and providePresenter later reads back
         * whichever key is present.
         */
        fun getInstance(dishModel: DishModel): DishDetailFragment {
            val fragment = DishDetailFragment()
            val bundle = Bundle()
            bundle.putParcelable(DISH, dishModel)
            fragment.arguments = bundle
            return fragment
        }

        fun getInstance(dishModel: OpenDishCommand): DishDetailFragment {
            val fragment = DishDetailFragment()
            val bundle = Bundle()
            bundle.putParcelable(DISH_COMMAND, dishModel)
            fragment.arguments = bundle
            return fragment
        }

        /**
         * These keys must match between the factories and providePresenter.
         */
        val DISH = "dish"
        val DISH_COMMAND = "DISH_COMAND"
    }

    @InjectPresenter
    lateinit var presenter: DishDetailPresenter

    // A passed dish takes precedence over an app link command
    @ProvidePresenter
    fun providePresenter(): DishDetailPresenter {
        val dishModel: DishModel? = arguments?.getParcelable(DISH)
        val dishCommand: OpenDishCommand? = arguments?.getParcelable(DISH_COMMAND)

        val presenter = when {
            dishModel != null -> DishDetailPresenter(dishModel)
            dishCommand != null -> DishDetailPresenter(dishCommand)
            else -> null
        }
        // Reached only when the fragment was built without either factory, for example a plain
        // DishDetailFragment() with no arguments.
        return presenter ?: throw IllegalArgumentException("No valid arguiments exception")
    }

    override fun provideYourFragmentView(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_dish_detail, parent, false)
    }

    /**
     * The adapters are created together with the fragment, so their click callbacks are bound
     * before any view exists. The presenter is only touched when a click actually fires.
     */
    val variantsAdapter = ModificationsDetailAdapter()
        .apply {
            onModificationClick = this@DishDetailFragment::onModificationClick
            onInfoClicked = this@DishDetailFragment::showNutritionalViews
        }
    val tagsAdapter = TagsAdapter().apply {
        onTagClick = this@DishDetailFragment::onTagClicked
    }
    private val componentsAdapter = ComponentsAdapter()

    fun onTagClicked(tag: FilterModel) {
        presenter.onTagClicked(tag)
    }

    private fun showNutritionalViews(item: ModificationListItem, view: View) {
        // Without nutritional values the info tap does nothing. Otherwise a popup anchored under
        // the tapped view shows the four values.
        item.nutritionalValues?.let { model ->
            val popup = NutritionalValueDialogPopup(context!!)
            popup.setValues(
                INutritionalValuesView.Values(
                    model.carbohydrate,
                    model.protein,
                    model.calorific,
                    model.fat
                )
            )
            popup.showAsDropDown(view)
        }
    }

    private fun onModificationClick(modificationModel: ModificationListItem) {
        // Passes the source ModificationModel kept in the list item, not the list item itself.
        presenter.onBuy(modificationModel.original)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
    }


    /**
     * Runs from onViewCreated because the synthetic view references need the inflated layout.
     * Nested scrolling is turned off on both lists, so the parent handles scrolling.
     */
    private fun initViews() {
        dishVariantsRV.adapter = variantsAdapter
        dishVariantsRV.addItemDecoration(
            SpacesItemDecoration(
                0,
                context!!.resources.getDimension(R.dimen.list_space_vertical_small).toInt()
            )
        )
        dishVariantsRV.isNestedScrollingEnabled = false
        tagsRV.adapter = tagsAdapter
        tagsRV.isNestedScrollingEnabled = false
        // A null selection is ignored, and only a non-null value reaches the presenter.
        drinkVariantSelector.onSelect = { it?.let { it1 -> onDrinkVariantSelected(it1) } }

        componens_list.adapter = componentsAdapter
    }

    private fun convertToModificationListItem(modification: ModificationModel)
            : ModificationListItem = ModificationListItem(
        id = modification.id,
        name = modification.name,
        weight = modification.weight,
        sizes = modification.sizes,
        price = modification.price,
        nutritionalValues = modification.nutritionalValues,
        isHalfSize = modification.isHalfSize,
        subprice = modification.subprice,
        original = modification
    )

    override fun showDetails(dishModel: DishModel) {
        mealDescription.text = dishModel.description
        // The description and the components list exclude each other. When components are present
        // only the list shows, and when components are null or empty only the description shows.
        mealDescription.visibleOrGone(dishModel.components.isNullOrEmpty())
        components_list_wrapper.visibleOrGone(!dishModel.components.isNullOrEmpty())
        dishTitleTV.text = dishModel.name
        val image = dishModel.bigPicture
        ImageLoader.load(url = image, imageView = dishImage, placeHolder = R.drawable.default_image)
        tagsAdapter.insertData(dishModel.getTags())
        // The count row shows only for a nonzero element count. A null count is treated as 0, so
        // the row hides and the label keeps its previous text.
        countItems.visibleOrGone((dishModel.elements?.toInt() ?: 0) != 0)
        dishModel.elements?.toInt()?.let { tvCountItemsInSet.text = "$it" }
    }

    override fun showVariants(list: List<ModificationModel>) {
        variantsAdapter.insertData(list.map {
            convertToModificationListItem(it).apply {
                // Variant names are shown only when there is a choice: two variants give true for
                // each item, while a single variant gives false.
                needShowName = (list.size > 1)
            }
        })
    }

    private var drinkModifications = listOf<ModificationModel>()
    /**
     * Each button carries the model's id, its name or an empty label, and the model itself as its
     * tag. The presenter's current drink id picks the preselected button and is null when there is
     * none.
     */
    private fun setDrinkModifications(value: List<ModificationModel>) {
        drinkModifications = value
        drinkVariantSelector.setButtons(value.map {
            TabSwitchView.Button(
                it.id,
                it.name ?: ""
            ).apply { tag = it }
        }, presenter.currentDrinkModification?.id)
    }

    override fun showDrinkVolumeSelection(list: List<ModificationModel>) {
        // An empty list hides the selector but is still passed on to setDrinkModifications.
        drinkVariantSelector.visibleOrGone(list.isNotEmpty())
        setDrinkModifications(list)
    }

    private fun onDrinkVariantSelected(i: Int) {
        presenter.onDrinkSelected(i)
    }

    override fun showComponents(components: List<DishComponentSchema>) {
        componentsAdapter.items = components
    }
}
