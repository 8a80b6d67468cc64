/*
 * Hosts one fragment container that Cicerone navigation commands fill, starting with a tab screen
 * that may carry a parcelable screen passed in the launching intent. The injected router issues
 * commands. The activity attaches its navigator to the shared holder while fragments are resumed
 * and detaches it on pause, so commands reach the fragment manager only while the activity is in
 * front. Back presses go first to the current fragment and fall back to the router's exit. It also
 * forwards fragment results to a helper, and asks for location permission while keeping the
 * caller's callback until the system answers.
 */
package com.briritia.farfor.mvp.botomNavigation

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import com.arellomobile.mvp.MvpAppCompatActivity
import com.briritia.common.cicerone.AnimatedRouter
import com.briritia.common.cicerone.ExitAnimated
import com.briritia.common.cicerone.ForwardAnimated
import com.briritia.common.interfaces.BackButtonListener
import com.briritia.common.interfaces.RouterProvider
import com.briritia.farfor.App
import com.briritia.farfor.MyContextWrapper
import com.briritia.farfor.di.DaggerUtils
import com.briritia.farfor.interfaces.IResultExcanger
import com.briritia.farfor.interfaces.IResultExcanger.FragmentResult
import com.briritia.farfor.mvp.Screens
import com.briritia.farfor.utils.appLink.screens.AppLinkScreen
import javax.inject.Inject
import ru.farfor.R
import ru.terrakok.cicerone.Navigator
import ru.terrakok.cicerone.NavigatorHolder
import ru.terrakok.cicerone.Router
import ru.terrakok.cicerone.android.support.SupportAppNavigator
import ru.terrakok.cicerone.commands.Command
import ru.terrakok.cicerone.commands.Replace

class RootActivity : MvpAppCompatActivity(), RouterProvider, IResultExcanger {
    /**
     * Set by checkLocationPermission and read in onRequestPermissionsResult; only the latest
     * callback is kept, so a second call before the answer replaces the first caller's callback.
     */
    var locationPermissionCallback: ((Boolean) -> Unit)? = null

    /**
     * Filled by the Dagger inject call in onCreate; since it is lateinit, reading router before
     * that throws.
     */
    @Inject
    lateinit var router_m: AnimatedRouter
    override val router: Router
        get() =router_m

    override fun attachBaseContext(newBase: Context) {
        // Wraps the base context with the app locale before the activity uses it, so its resources
        // resolve in that locale.
        super.attachBaseContext(MyContextWrapper.wrap(newBase, App.getLocale()))
    }

    /**
     * All three result-exchange methods delegate to the single helper instance this activity owns.
     */
    override fun notifyResult(id: Int, data: Any?) {
        resultExcangerHelper.notifyResult(id, data)
    }

    override fun registerListener(id: Int, listener: (fragmentResult: FragmentResult) -> Unit) {
        resultExcangerHelper.registerListener(id, listener)
    }

    override fun removeListener(id: Int, listener: (fragmentResult: FragmentResult) -> Unit) {
        resultExcangerHelper.removeListener(id, listener)
    }

    companion object {
        val OPEN_SCREEN = "OPEN_SCREEN"
    }

    private val resultExcangerHelper = ResultExcangerHelper()

    /**
     * Fetched from the app component when the activity object is constructed, not during the
     * inject call in onCreate.
     */
    var navigatorHolder: NavigatorHolder = DaggerUtils.appComponent.provideNavigatorHolder()

    /**
     * Lazy, so supportFragmentManager is read only on first use in onCreate, after super.onCreate
     * has run.
     */
    private val navigatorLazy: Navigator by lazy {
        val fm = supportFragmentManager
        AnimNavigator(this, fm, R.id.ftc_container)
    }

    private val LOCATION_PERMISSION_REQUEST_CODE = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        DaggerUtils.appComponent.inject(this)

        // Null when the intent has no OPEN_SCREEN extra; it is passed on unchanged to the tab
        // screen.
        val appLinkScreen: AppLinkScreen? = intent.getParcelableExtra(OPEN_SCREEN)

        setContentView(R.layout.fragment_tab_container)

        // Only on first creation; after recreation the fragment manager restores the existing
        // fragment, and a Replace would discard it. The navigator is called directly because the
        // holder has none attached until onResumeFragments.
        if (savedInstanceState == null) {
            navigator.applyCommands(arrayOf<Command>(Replace(Screens.TabFragmentScreen(appLinkScreen))))
        }
    }


    /**
     * Attaching here rather than in onResume means the restored fragments are already resumed when
     * queued commands are applied.
     */
    override fun onResumeFragments() {
        super.onResumeFragments()
        navigatorHolder.setNavigator(navigator)
    }

    override fun onPause() {
        super.onPause()
        navigatorHolder.removeNavigator()
    }

    fun getNavigationFragment(): ITabView? {
        val currentFragment = supportFragmentManager.findFragmentById(R.id.ftc_container)
        return (currentFragment as? ITabView)
    }

    override fun onBackPressed() {
        val fragment = supportFragmentManager.findFragmentById(R.id.ftc_container)
        // A fragment returning true has consumed the press; otherwise the router exits the current
        // screen.
        if (fragment is BackButtonListener && (fragment as BackButtonListener).onBackPressed()) {
            return
        } else {
            router.exit()
        }
    }

    val navigator: Navigator
        get() = navigatorLazy

    fun checkLocationPermission(callBackK: (Boolean) -> Unit) {
        locationPermissionCallback = callBackK
        // A request is made only when neither fine nor coarse location is held; holding either one
        // calls back true at once.
        if (
            ActivityCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_FINE_LOCATION
            )
            != PackageManager.PERMISSION_GRANTED
            && ActivityCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_COARSE_LOCATION
            )
            != PackageManager.PERMISSION_GRANTED
        ) {
            ActivityCompat.requestPermissions(
                this,
                arrayOf(
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION
                ),
                LOCATION_PERMISSION_REQUEST_CODE
            )

        } else {
            callBackK(true)

        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Results are empty when the permission request was cancelled
        if (requestCode == LOCATION_PERMISSION_REQUEST_CODE && grantResults.isNotEmpty()) {
            // Either fine or coarse location being granted counts as granted; an empty result, as
            // on a cancelled request, calls nothing.
            if (grantResults.any { it == PackageManager.PERMISSION_GRANTED }) {
                locationPermissionCallback?.invoke(true)
            } else {
                // Reached only when no entry was granted; the callback then gets false, provided
                // the first result reads denied.
                if (grantResults[0]==PackageManager.PERMISSION_DENIED){
                    locationPermissionCallback?.invoke(false)
                }
            }
        }
    }


    /**
     * Hands transaction setup to commands carrying their own animation; the base implementation is
     * never called, so other commands get no transaction changes here.
     */
    private class AnimNavigator(activity: RootActivity, fm: FragmentManager, container: Int) :
        SupportAppNavigator(activity, fm, container) {

        override fun setupFragmentTransaction(
            command: Command,
            currentFragment: Fragment?,
            nextFragment: Fragment?,
            fragmentTransaction: FragmentTransaction
        ) {
            if (command is ForwardAnimated) {
                command.animation.setupFragmentTransaction(
                    command,
                    currentFragment,
                    nextFragment,
                    fragmentTransaction
                )
            }
            if (command is ExitAnimated) {
                command.animation.setupFragmentTransaction(
                    command,
                    currentFragment,
                    nextFragment,
                    fragmentTransaction
                )
            }
        }
    }
}
