/*
 * Shows the profile screen, with a navigation menu list, an account-information list, the user's
 * name and phone, all filled by ProfileRootPresenter through the ProfileFragmentView callbacks.
 * onViewCreated attaches both adapters, fills the menu with every ProfileMenuItems value and
 * connects pull-to-refresh to presenter.reload. showContent then stops the refresh spinner. Menu
 * taps are turned back into an enum value and passed to the presenter, which handles navigation
 * and sign-out. For sign-out the presenter asks the fragment for a confirmation dialog and gets
 * the answer back through a callback.
 */
package com.briritia.farfor.mvp.profile.profileNew.root

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.briritia.farfor.adapters.navigationButtonItem.NavigationButtonItemModel
import com.briritia.farfor.fragments.MessageDialogStyledBuilder
import com.briritia.farfor.mvp.BaseMvpFragment
import com.briritia.farfor.mvp.additionalMenuItems.adapter.MenuItemsAdapter
import com.briritia.farfor.mvp.profile.profileNew.root.adapter.ProfileInfoAdapter
import com.briritia.farfor.utils.ItemDecorationBuilder
import com.briritia.farfor.utils.PhoneMaskApplyer
import com.briritia.farfor.utils.metric.ApplicationScreen
import com.briritia.farfor.utils.metric.IApplicationScreen
import com.briritia.farfor.utils.view.orderInformation.viewModels.InformationRowModelSmall

import kotlinx.android.synthetic.main.fragment_profile_root.view.*

import ru.farfor.R

@IApplicationScreen(applicationScreen = ApplicationScreen.PROFILE)
class ProfileRootFragment: BaseMvpFragment(), ProfileFragmentView {

    @InjectPresenter
    lateinit var presenter: ProfileRootPresenter

    /**
     * The adapter is built with the fragment, before any view exists, and its click callback goes
     * straight to onMenuClicked.
     */
    private val navigationAdapter = MenuItemsAdapter(this::onMenuClicked)
    private val accountInformationAdapter = ProfileInfoAdapter()

    @ProvidePresenter
    fun providePresenter() = ProfileRootPresenter(router!!)

    private fun onMenuClicked(navigationButtonItemModel: NavigationButtonItemModel) {
        // The item id is the enum ordinal assigned in showMenu, so ProfileMenuItems.get receives
        // the position of the tapped constant.
        presenter.onMenuItemClicked(ProfileMenuItems.get(navigationButtonItemModel.id))
    }

    override fun provideYourFragmentView(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_profile_root, parent, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both lists get their adapters and decorations before showMenu inserts the menu entries.
        initLists()
        showMenu()
        val applyer = PhoneMaskApplyer()
        // The phone style is applied to the same view that showProfilePhone later fills with text.
        applyer.applyPhoneStyle(requireView().phoneTextView)
        requireView().swipeRefreshLayout.setOnRefreshListener {
            // The refresh indicator started here is cleared in showContent.
            presenter.reload()
        }
    }

    private fun initLists() {
        with(requireView().navigationMenuRV) {
            isNestedScrollingEnabled = false
            adapter = navigationAdapter
            addItemDecoration(ItemDecorationBuilder.getLineItemDecoration(requireContext(), true))
        }

        with(requireView().accountInfoRV) {
            adapter = accountInformationAdapter
        addItemDecoration(
                    ItemDecorationBuilder.getVerticalSpaceItemDecoration(
                        requireContext(),
                        R.dimen.list_space_vertical_small
                    )
                )
            isNestedScrollingEnabled = false
        }
    }

    private fun showMenu() {
        // Builds one entry per enum constant in declaration order, with the ordinal as id, the
        // enum's image and the resolved title. For example, the constant with ordinal 2 gets id 2,
        // which onMenuClicked maps back.
        navigationAdapter.insertData(ProfileMenuItems.values().map {
            NavigationButtonItemModel(
                it.ordinal,
                it.image,
                getString(it.localName),
                null
            )
        })
    }

    override fun showProfileName(string: String?) {
        requireView().userNameTV.text = string
    }

    override fun showProfilePhone(string: String?) {
        requireView().phoneTextView.setText(string)
    }

    override fun showAccountInformation(infromation: List<Pair<Int, String>>) {
        // Each pair holds a string resource id and a value. For example, (R.string.done_orders,
        // "5") becomes a row with the resolved label text and "5".
        accountInformationAdapter.insertData(infromation.map {
            InformationRowModelSmall(getString(it.first), it.second)
        })
    }

    override fun showContent() {
        super.showContent()
        // Clears the pull-to-refresh spinner whenever content is shown, whether the load came from
        // the first attach or from a refresh.
        requireView().swipeRefreshLayout.isRefreshing = false
    }

    override fun showMessageDialogStyled(message: String, onResult: (Boolean) -> Unit) {
        // The dialog's Boolean answer is passed unchanged to onResult. The presenter signs out
        // only on true.
        MessageDialogStyledBuilder(requireContext()).build(message, onResult).show()
    }
}
