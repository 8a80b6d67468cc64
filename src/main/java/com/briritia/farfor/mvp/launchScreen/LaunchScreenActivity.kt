/*
 * Entry activity that shows a loading layout while LaunchScreenPresenter prepares the initial
 * data, then routes to the main screen, the language picker or the city picker. Its companion
 * builds intents that restart the app at this activity with a URI, a relative path or push data.
 * providePresenter reads those values back from the intent and hands them to the presenter.
 * Results from the pickers return through onActivityResult, which either restarts the data request
 * or closes the activity.
 */
package com.briritia.farfor.mvp.launchScreen

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.arellomobile.mvp.MvpAppCompatActivity
import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.briritia.farfor.LanguageActivity
import com.briritia.farfor.models.NotificationMessage
import com.briritia.farfor.models.Popup
import com.briritia.farfor.models.push.PushInfo
import com.briritia.farfor.mvp.botomNavigation.RootActivity
import com.briritia.farfor.mvp.location.LocationFragmentActivity
import com.briritia.farfor.utils.NetQueries
import com.briritia.farfor.utils.appLink.screens.AppLinkScreen
import ru.farfor.R

class LaunchScreenActivity : MvpAppCompatActivity(), LaunchScreenView {


    companion object {
        val SHOW_POPUP = "SHOW_POPUP"
        val OPEN_URI_USING_RELATIVE_PATH = "OPEN_URI_USING_RELATIVE_PATH"
        val PUSH_DATA = "PUSH_DATA"
        /**
         * Clearing the task makes this activity the only one in a fresh task, whatever was open
         * before.
         */
        val flagsClearStack = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK

        fun getIntentWithFlags(context :Context) :Intent {
            val intent = Intent(context, LaunchScreenActivity::class.java)
            intent.flags = flagsClearStack
            return intent
        }

        fun createIntent(context :Context, uri :Uri) :Intent{
            val intent = getIntentWithFlags(context)
            intent.action = Intent.ACTION_VIEW
            intent.data = uri
            return intent
        }

        fun createIntentUsingRelativePath(context :Context, relativePath :String) :Intent{
            val intent = getIntentWithFlags(context)
            intent.action = Intent.ACTION_VIEW
            intent.putExtra(OPEN_URI_USING_RELATIVE_PATH, relativePath)
            // The path is kept as an extra and also appended to a fixed base address, so menu/12
            // becomes that base followed by /menu/12 and applinkUri sees it too.
            intent.data = Uri.parse("https://pizza-shop.example/$relativePath")
            return intent
        }

        fun createIntentByPush(context :Context, pushInfo: PushInfo) :Intent{
            val intent = getIntentWithFlags(context)
            intent.action = Intent.ACTION_VIEW
            // The push target becomes the intent data, so applinkUri returns it alongside the
            // parcelled PushInfo.
            intent.data = pushInfo.urlToOpen
            intent.putExtra(PUSH_DATA, pushInfo)
            return intent
        }
    }


    private fun getPushNotification() :NotificationMessage? = intent.getParcelableExtra<NotificationMessage>(SHOW_POPUP)




    @InjectPresenter
    lateinit var presenter: LaunchScreenPresenter


    @ProvidePresenter
    fun providePresenter(): LaunchScreenPresenter {
        val pushNotification = getPushNotification()
        return LaunchScreenPresenter().apply {
            showPopup = pushNotification
            openScreen = applinkUri
            pushInfo = getPushInfo()
        }
    }

    private fun getPushInfo() :PushInfo? =
            intent.getParcelableExtra<PushInfo>(PUSH_DATA)


    /**
     * Null unless the intent is ACTION_VIEW with data, which all three create helpers set; a plain
     * launcher start gives null.
     */
    private val applinkUri :Uri?
        get() = if (intent.action == Intent.ACTION_VIEW && intent.data != null) intent.data else null



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.loading_screen)
    }

    override fun showMainScreen(openScreenCommand: AppLinkScreen?) {
        startActivity(Intent(this, RootActivity::class.java).apply {
            // Uses the same clear-task flags, so this launch screen leaves the back stack.
            flags = flagsClearStack
            putExtra(RootActivity.OPEN_SCREEN, openScreenCommand)
        })
    }

    override fun openlanguageActivity() {
        chooseLang()
    }

    override fun openChooseCityActivity() {
        chooseCity()
    }


    override fun showPopups(popup: List<Popup>?) {
        NetQueries.showPupups(this, supportFragmentManager, popup)
    }

    private fun chooseCity(){
        startActivityForResult(Intent(this, LocationFragmentActivity::class.java).apply {
            putExtra(LocationFragmentActivity.RESULT_IS_REQUIRED, true)
        },LOCATION_ACTIVITY)
    }

    private fun chooseLang(){
        startActivityForResult(Intent(this, LanguageActivity::class.java).apply {
                putExtra("ResultIsRequired", true)
            },LANGUAGE_ACTIVITY)
    }

    private val LANGUAGE_ACTIVITY = 1
    private val LOCATION_ACTIVITY = 2

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Any language result, including a cancel, restarts the data request; a location pick must
        // return RESULT_OK or the activity finishes.
        if (requestCode == LANGUAGE_ACTIVITY){
            presenter.startRequestInitialData()
        }
        if (requestCode == LOCATION_ACTIVITY){
            if (resultCode == Activity.RESULT_OK){
                presenter.startRequestInitialData()
            } else {
                finish()
            }
        }
    }
}
