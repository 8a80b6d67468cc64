/*
 * Base fragment that places a subclass-supplied view inside a shared layout with a content area, a
 * progress bar, a message-with-button panel and a bottom alert strip. It hides the first three
 * before showing one of them. Once the view is created it attaches the subclass view, shows
 * content, may load popups for the stored location, and follows tab changes when hosted by
 * RootActivity. The fragment counts as visible when it is started and on its own tab. While popups
 * are enabled and it is visible, it listens for push notifications and shows them as popups. A
 * countdown timer clears bottom messages.
 */
package com.briritia.farfor.mvp

import android.app.Dialog
import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import com.briritia.common.pelmetia.extension.showMessageDialog
import com.briritia.common.interfaces.BackButtonListener
import com.briritia.farfor.data.repository.mainRepository.IMainRepository
import com.briritia.farfor.data.repository.preferences.IPreferencesRepository
import com.briritia.farfor.data.repository.pushNotificationRepository.IPushSettingsRepository
import com.briritia.farfor.di.DaggerUtils
import com.briritia.farfor.models.Complement
import com.briritia.farfor.models.NotificationMessage
import com.briritia.farfor.models.Popup
import com.briritia.farfor.models.PopupResponse
import com.briritia.farfor.mvp.botomNavigation.ITabView
import com.briritia.farfor.mvp.botomNavigation.RootActivity
import com.briritia.farfor.mvp.botomNavigation.TabScreens
import com.briritia.farfor.utils.NetQueries
import com.briritia.farfor.utils.ProgressBarDialog
import com.briritia.farfor.utils.view.BottomAlertMessage

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async

import me.pelmetia.extension.getTabScreen
import me.pelmetia.extension.launchUI
import me.pelmetia.extension.visibleOrGone
import me.pelmetia.extension.onClick

import ru.farfor.R

abstract class BaseMvpFragment : BaseFragment(), IBaseMvpFragment, BackButtonListener {
    var progressBarAsMessage: ProgressBarDialog? = null
    var messageDialog: Dialog? = null
    private var viewToAttach: View? = null
    val mainApiReport: IMainRepository = DaggerUtils.appComponent.provideMainRepository()
    val preferencesRepository: IPreferencesRepository = DaggerUtils.appComponent.providePreferencesRepository()
    private val notificationRepository: IPushSettingsRepository =
            DaggerUtils.appComponent.pushSettingsRepository()

    /**
     * The subclass view is built first but only held here, since the container it goes into exists
     * only after the base layout is inflated and returned. It is added in onViewCreated.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        viewToAttach = provideYourFragmentView(inflater, container, savedInstanceState)
        return inflater.cloneInContext(activity).inflate(R.layout.fragment_base_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewToAttach?.let {
            view.findViewById<RelativeLayout>(R.id.container).addView(it)
        }
        showContent()
        if (popoupEnabled)
            loadPopups()
        // Inside RootActivity this registers for tab changes and sets the initial selection from
        // the current tab. With any other host the fragment counts as always selected, so only
        // onStart and onStop drive its visibility.
        navigationFragment?.let {
            it.addOnChangeTabListener(this::tabChanged)
            tabChanged(it.getCurrentTab())
        } ?: run {
            myTabSelected=true
        }
    }

    /**
     * Returns quietly when no location is stored. The request runs in GlobalScope and is awaited
     * on the UI side. isSafe is checked afterwards because the fragment may have left the screen
     * before the response arrives, and any exception drops the popups.
     */
    private fun loadPopups() {
        launchUI {
            val currentLocation = preferencesRepository.getCurrentLocation() ?: return@launchUI
            try {
                val popupResponse = GlobalScope.async {
                    mainApiReport.getPopups(currentLocation.id)
                }.await()
                if (popupResponse.data.isNotEmpty() && isSafe())
                    showPopups(popupResponse)
            } catch (e: Exception) {
                // errors while loading popups are ignored
            }
        }

    }

    override fun showPopups(popupResponse: PopupResponse) {
        NetQueries.showPupups(context!!, childFragmentManager, popupResponse.data)
    }

    /**
     * Hides the content, progress and message panels so that each show method can then reveal
     * exactly one of them.
     */
    private fun hideAll() {
        requireView().run {
            findViewById<RelativeLayout>(R.id.container).visibleOrGone(false)
            findViewById<ProgressBar>(R.id.fragment_base_fragment_progress_bar).visibleOrGone(false)
            findViewById<LinearLayout>(R.id.messageWrapper).visibleOrGone(false)
        }
    }

    override fun showProgressBar() {
        hideAll()
        requireView().run {
            findViewById<ProgressBar>(R.id.fragment_base_fragment_progress_bar).visibleOrGone(true)
        }
    }

    override fun showContent() {
        hideAll()
        requireView().run {
            findViewById<RelativeLayout>(R.id.container).visibleOrGone(true)

        }
    }

    /**
     * A subclass must set this before onViewCreated to stop popup loading. It also turns off
     * notification subscription in onVisibilityChanged.
     */
    protected var popoupEnabled = true

    val MESSAGE_TIMER = 1500L
    /**
     * Each showBottomMessage restarts the timer. The strip is therefore cleared 1500 ms after the
     * latest message, not the first, and only if the fragment is still safe to touch.
     */
    private val alertMessageTimer = object : CountDownTimer(MESSAGE_TIMER, MESSAGE_TIMER) {
        override fun onTick(millisUntilFinished: Long) {

        }

        override fun onFinish() {
            if (isSafe()) {
                requireView().findViewById<LinearLayout>(R.id.alertMessageWrapper).removeAllViews()
                onBottomMessageDisappear()
            }
        }
    }

    /**
     * Replaces the content with the message and button. The callback does not restore the content,
     * so the caller must call showContent or showProgressBar itself.
     */
    fun showMessageWithReloadButton(message: String, callback: () -> Unit) {
        hideAll()
        requireView().run {
            findViewById<LinearLayout>(R.id.messageWrapper).visibleOrGone(true)
            findViewById<TextView>(R.id.messageTV).text = message
            findViewById<TextView>(R.id.buttonBT).onClick {
                callback()
            }
        }
    }

    override fun showApplicationBar(show: Boolean) {
        requireView().run {
            findViewById<LinearLayout>(R.id.applicationHeaderContainer).visibleOrGone(show)
            findViewById<LinearLayout>(R.id.applicationBarShadow).visibleOrGone(show)
        }

    }

    fun showDialogMessage(messageId: Int) {
        showMessageDialog(getString(messageId)) {}
    }

    override fun showDialogMessageWithButtons(message: String, okButton: () -> Unit, cancelButton: () -> Unit) {
        // Dismisses any dialog held in messageDialog before the new one with confirm and cancel
        // buttons opens.
        messageDialog?.dismiss()
        showMessageDialog(message, if(okButton == null) R.string.ok else R.string.update, { okButton?.invoke() }, R.string.cancel, { cancelButton?.invoke() })
    }

    /**
     * Returns true so the back press counts as handled, even when router is null and nothing
     * happens.
     */
    override fun onBackPressed(): Boolean {
        router?.exit()
        return true
    }

    /**
     * The previous progress dialog is dismissed first, so only the latest one is tracked. It
     * cannot be cancelled by the user and closes only through hideDialogProgressbar.
     */
    override fun showProgressBarAsDialog(message: Int) {
        progressBarAsMessage?.dismiss()
        progressBarAsMessage = ProgressBarDialog.getInstance(getString(message))
        progressBarAsMessage?.isCancelable = false
        progressBarAsMessage?.show(childFragmentManager, "ProgressBar")
    }
    override fun hideDialogProgressbar() {
        progressBarAsMessage?.dismiss()
    }

    override fun exit() {
        router?.exit()
    }

    open fun provideYourFragmentView(inflater: LayoutInflater, parent: ViewGroup?, savedInstanceState: Bundle?): View? {
        return null
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Removal passes a fresh bound reference to tabChanged and relies on references to the
        // same method on the same receiver comparing equal.
        navigationFragment?.removeOnChangeTabListener(this::tabChanged)
    }

    override fun navigateToComplement(complement: Complement) {
        router?.navigateTo(Screens.ComplementScreen(complement))
    }

    var myTabSelected = false

    /**
     * Recomputed on each access. It is null before attachment or when the host is not
     * RootActivity.
     */
    val navigationFragment: ITabView?
        get() {
            val rootActivity = activity
            return if (rootActivity is RootActivity) {
                rootActivity.getNavigationFragment()
            } else
                null
        }

    /**
     * Guards work done after async results, timers or notifications, when the fragment may be
     * removed, detached or without a view.
     */
    protected fun isSafe(): Boolean {
        return isRemoving.not() && activity != null && isDetached.not() && isAdded && view != null
    }

    /**
     * True between onStart and onStop.
     */
    var attached = false

    override fun onStart() {
        super.onStart()
        attached = true
        onVisibilityChanged()
    }

    override fun onStop() {
        super.onStop()
        attached = false
        onVisibilityChanged()
    }

    /**
     * If the current tab equals this fragment's getTabScreen(), the fragment becomes selected. Any
     * other tab deselects it, and visibility is then recomputed.
     */
    fun tabChanged(applicationTab: TabScreens?) {
        myTabSelected = applicationTab == getTabScreen()
        onVisibilityChanged()
    }

    private fun onVisibilityChanged() {
        // Visible needs both conditions. For example, a started fragment on another tab gets false
        // and unsubscribes.
        onVisibilityChanged(attached && myTabSelected)
    }

    protected open fun onVisibilityChanged(visible: Boolean) {
        if (popoupEnabled.not())
            return
        if (visible) {
            // After subscribing, the stored notification is replayed, so one that arrived while
            // the fragment was hidden still appears.
            notificationRepository.notifications.subcribe(this::onNewNotificationMessage)
            notificationRepository.notifications.get()?.let {
                onNewNotificationMessage(it)
            }
        } else
            notificationRepository.notifications.unsubcribe(this::onNewNotificationMessage)
    }

    private fun onNewNotificationMessage(notificationMessage: NotificationMessage?) {
        if (isSafe()) {
            // Each notification becomes a single popup shown through the same path as the loaded
            // popups. Clearing the stored value silently and setting handled stops it from showing
            // again on the next visibility change or in another fragment.
            if(notificationMessage != null && notificationMessage.handled.not()) {
                val popups = kotlin.collections.mutableListOf<Popup>()
                val popup = Popup()
                popup.text = notificationMessage.message
                popup.template = 4
                popup.title = notificationMessage.title
                popups.add(popup)
                NetQueries.showPupups(context!!, childFragmentManager, popups)
                notificationRepository.notifications.setObjectSilent(null)
                notificationMessage.handled = true
            }
        }
    }

    override fun showBottomMessage(message: String) {
        // The old message view is removed first, so only one bottom message is ever shown.
        requireView().findViewById<LinearLayout>(R.id.alertMessageWrapper).removeAllViews()
        val view = layoutInflater.inflate(R.layout.layout_bottom_alert_message, requireView().findViewById<LinearLayout>(R.id.alertMessageWrapper), false)
        requireView().findViewById<LinearLayout>(R.id.alertMessageWrapper).addView(view)
        BottomAlertMessage(view).setText(message)
        alertMessageTimer.cancel()
        alertMessageTimer.start()
    }

    /**
     * Hook called after the timer clears the bottom strip. It does nothing by default.
     */
    open fun onBottomMessageDisappear(){

    }

}
