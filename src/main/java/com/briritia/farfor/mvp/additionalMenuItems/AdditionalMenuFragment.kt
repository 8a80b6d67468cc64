/*
 * Shows a screen of extra menu entries and routes taps on them. The presenter calls showMenu with
 * flags for language and chat support and the current language. getMenuItems then builds the entry
 * list in a fixed order and drops entries that do not apply, and the adapter receives the result.
 * Each tap is dispatched on the entry's integer id, which leads to a browser, a router screen, the
 * presenter or the chat. Picking a language goes through the presenter back to showLanguagesList,
 * whose dialog reports the choice to setSelectedLanguage, and the presenter then rebuilds the
 * menu.
 */
package com.briritia.farfor.mvp.additionalMenuItems

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.briritia.farfor.adapters.navigationButtonItem.NavigationButtonItemModel
import com.briritia.farfor.models.Language
import com.briritia.farfor.mvp.BaseMvpFragment
import com.briritia.farfor.mvp.Screens
import com.briritia.farfor.mvp.additionalMenuItems.adapter.MenuItemsAdapter
import com.briritia.farfor.utils.ItemDecorationBuilder
import com.briritia.farfor.utils.ListDialog

import io.jaldafen.android.Carrot

import kotlinx.android.synthetic.main.fragment_additionl_menu_items.view.*

import me.pelmetia.extension.launchBrowser

import ru.farfor.R

class AdditionalMenuFragment : BaseMvpFragment(), AdditionalMenuView {
    /**
     * These ints are both the ids given to entries in getMenuItems and the keys of the tap
     * dispatch below, so each must stay distinct.
     */
    val DELIVERY = 1
    val BONUS = 2
    val CREATE_REVIEW = 3
    val LANGUAGE = 4
    val PAYMENT = 5
    val PICKUP_POINTS = 6
    val CHAT = 7

    @InjectPresenter
    lateinit var presenter: AdditionalMenuPresenter

    /**
     * An item whose id matches no branch is ignored by the when.
     */
    val menuAdapter = MenuItemsAdapter { item ->
        when (item.id) {
            DELIVERY -> context?.launchBrowser(Uri.parse("https://city.example/delivery/"))
            BONUS -> router?.navigateTo(Screens.AboutBonusScreen())
            // No dialog opens here. The presenter looks up the languages and calls back
            // showLanguagesList.
            LANGUAGE -> presenter.onLanguageButtonCLicked()
            CREATE_REVIEW -> router?.navigateTo(Screens.ReviewScreen())
            PICKUP_POINTS -> router?.navigateTo(Screens.PickupAndDeliveryInfoScreen(null))
            PAYMENT -> router?.navigateTo(Screens.PaymentInfoScreen())
            CHAT -> openChat()
        }
    }

    /**
     * Moxy creates the presenter through this method, reached via the generated binder's
     * providePresenter.
     */
    @ProvidePresenter
    fun providePresenter(): AdditionalMenuPresenter {
        return AdditionalMenuPresenter()
    }

    private fun openChat() {
        Carrot.openChat(context!!)
    }

    override fun provideYourFragmentView(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Passing false makes inflate return the layout root without adding it to parent.
        return inflater.inflate(R.layout.fragment_additionl_menu_items, parent, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initViews reads the fragment's view, so it can only run after the view exists.
        initViews()
    }

    private fun initViews() {
        view!!.menuRV.adapter = menuAdapter
        with(view!!.menuRV) {
            addItemDecoration(
                ItemDecorationBuilder.getLineItemDecoration(
                    this@AdditionalMenuFragment.context!!,
                    RecyclerView.VERTICAL, true
                )
            )
            // The list does not take part in nested scrolling with a scrolling parent.
            isNestedScrollingEnabled = false
        }
    }

    /**
     * The listOf order is the display order. The language entry carries the current language's
     * name as its extra text. For example, showLanguage true, currentLanguage null and showChat
     * false drop both the chat and language entries and leave four.
     */
    private fun getMenuItems(showLanguage: Boolean, currentLanguage: Language?, showChat: Boolean): List<NavigationButtonItemModel> {
        return listOf(
                NavigationButtonItemModel(CHAT, R.drawable.ic_chat, getString(R.string.write_to_chat), null),
                NavigationButtonItemModel(PICKUP_POINTS, R.drawable.ic_delivery_truck, getString(R.string.additional_menu_pickup_and_delivery), null),
                NavigationButtonItemModel(PAYMENT, R.drawable.ic_payment_info, getString(R.string.paymnet_info_menu_item), null),
                NavigationButtonItemModel(CREATE_REVIEW, R.drawable.ic_icons_menu_feedback, getString(R.string.give_feedback), null),
                NavigationButtonItemModel(BONUS, R.drawable.ic_bonus_icon, getString(R.string.about_bonus), null),
                NavigationButtonItemModel(LANGUAGE, R.drawable.ic_lang_earth, getString(R.string.language_menu_item), currentLanguage?.language)
        ).filter {
            // The language item needs language support and a current language; the chat item needs chat support
            if (it.id == LANGUAGE) showLanguage && currentLanguage != null
            else if (it.id == CHAT) showChat
            else true
        }
    }

    /**
     * Runs on each presenter updateMenu, so a new language or chat flag shows up after a language
     * is saved.
     */
    override fun showMenu(languageSupport: Boolean, chatSupport: Boolean, currentLanguage: Language?) {
        menuAdapter.insertData(getMenuItems(languageSupport, currentLanguage, chatSupport))
    }

    override fun showLanguagesList(list: List<Language>, selected: Language?) {
        // Passes the languages, a callback that forwards the chosen one (asserted non-null) to the
        // presenter, a mapping to each language's language field, and the entry to preselect.
        ListDialog(context!!, list, { presenter.setSelectedLanguage(it!!) }, { it.language }, selected)
    }

    private fun showLanguagesList() {}

}
