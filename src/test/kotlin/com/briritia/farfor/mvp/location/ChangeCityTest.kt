package com.briritia.farfor.mvp.location

import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.briritia.farfor.mvp.botomNavigation.RootActivity
import host.AppDriver
import io.jaldafen.android.Carrot
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The change-city job from the toolbar: the search narrows the list by name, a search that finds nothing shows every
 * city with a message, and the chosen city's own menu opens, with its chat.
 */
@RunWith(RobolectricTestRunner::class)
class ChangeCityTest {
    companion object {
        @BeforeClass @JvmStatic
        fun startBackend() {
            AppDriver.server
        }
    }

    /** Types into the search field and lets the search's pause pass. */
    private fun AppDriver.search(text: String) {
        type("searchField", text)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        settle()
    }

    @Test
    fun searchNarrowsTheCitiesAndTheChosenCityGetsItsOwnMenu() {
        val app = AppDriver().launch()
        app.click("English")
        app.click("Уфа")
        app.back()
        app.click("cityNameTV")
        assertEquals(LocationFragmentActivity::class.java, app.activity.javaClass)

        app.search("каз")
        assertNotNull(app.find("Казань"))
        assertNull(app.find("Уфа"))
        assertNull(app.find("notFoundMessage"))

        app.search("xyz")
        assertNotNull(app.find("notFoundMessage"))
        listOf("Казань", "Уфа", "Затон").forEach { assertNotNull(it, app.find(it)) }

        app.click("Казань")
        assertEquals(RootActivity::class.java, app.activity.javaClass)
        assertEquals("Казань", (app.find("cityNameTV") as TextView).text.toString())
        // the city has the chat: the toolbar's button opens it
        val openings = Carrot.chatOpenings
        app.click("chatButton")
        assertEquals(openings + 1, Carrot.chatOpenings)
        // closes the offer, then the city's welcome pop-up, which its answer brings after the offer (when it has come)
        app.back()
        repeat(20) { if (app.dialog() == null) app.settle() }
        if (app.dialog() != null) app.back()
        app.click("Пицца")
        (app.find("menuList") as RecyclerView).run { scrollToPosition(adapter!!.itemCount - 1) }
        app.settle()
        assertNotNull(app.find("Четыре сыра"))
        assertNull("a pizza sold only in Ufa", app.find("Барбекю"))
        app.stop()
    }
}
