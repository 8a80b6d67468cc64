package ru.terrakok.cicerone.android.support

import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.terrakok.cicerone.Cicerone

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SupportAppNavigatorTest {

    class NamedFragment : Fragment()

    class FragmentScreen(private val name: String) : SupportAppScreen() {
        init {
            screenKey = name
        }

        override fun getFragment(): Fragment = NamedFragment().apply { arguments = Bundle().apply { putString("name", name) } }
    }

    class ActivityScreen : SupportAppScreen() {
        override fun getActivityIntent(context: Context) = Intent(context, FragmentActivity::class.java).putExtra("screen", "next")
    }

    private val containerId = 4242

    private fun start(): FragmentActivity {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.setContentView(FrameLayout(activity).apply { id = containerId })
        return activity
    }

    private fun FragmentActivity.top(): String? {
        shadowOf(Looper.getMainLooper()).idle()
        return supportFragmentManager.findFragmentById(containerId)?.arguments?.getString("name")
    }

    @Test
    fun routerDrivesFragmentsAndActivities() {
        val activity = start()
        val cicerone = Cicerone.create()
        val router = cicerone.router
        val navigator = SupportAppNavigator(activity, activity.supportFragmentManager, containerId)

        // commands sent while no navigator is set are kept and applied when one is set
        router.newRootScreen(FragmentScreen("A"))
        router.navigateTo(FragmentScreen("B"))
        assertEquals(null, activity.top())
        cicerone.navigatorHolder.setNavigator(navigator)
        assertEquals("B", activity.top())

        router.navigateTo(FragmentScreen("C"))
        assertEquals("C", activity.top())
        router.exit()
        assertEquals("B", activity.top())
        router.replaceScreen(FragmentScreen("D"))
        assertEquals("D", activity.top())
        assertEquals(1, activity.supportFragmentManager.backStackEntryCount)
        router.exit()
        assertEquals("A", activity.top())

        router.navigateTo(FragmentScreen("E"))
        router.navigateTo(FragmentScreen("F"))
        router.navigateTo(FragmentScreen("G"))
        router.backTo(FragmentScreen("E"))
        assertEquals("E", activity.top())
        router.backTo(null)
        assertEquals("A", activity.top())

        router.newRootChain(FragmentScreen("X"), FragmentScreen("Y"))
        assertEquals("Y", activity.top())
        router.exit()
        assertEquals("X", activity.top())

        cicerone.navigatorHolder.removeNavigator()
        router.navigateTo(ActivityScreen())
        assertEquals(null, shadowOf(activity).nextStartedActivity)
        cicerone.navigatorHolder.setNavigator(navigator)
        assertEquals("next", shadowOf(activity).nextStartedActivity.getStringExtra("screen"))
        assertEquals("X", activity.top())
        assertFalse(activity.isFinishing)

        // back at the root closes the activity
        router.exit()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun replaceWithActivityScreenStartsItAndFinishes() {
        val activity = start()
        val cicerone = Cicerone.create()
        cicerone.navigatorHolder.setNavigator(SupportAppNavigator(activity, activity.supportFragmentManager, containerId))
        cicerone.router.replaceScreen(ActivityScreen())
        assertEquals("next", shadowOf(activity).nextStartedActivity.getStringExtra("screen"))
        assertTrue(activity.isFinishing)
    }
}
