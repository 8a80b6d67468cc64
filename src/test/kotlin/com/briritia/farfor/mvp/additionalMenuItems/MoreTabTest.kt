package com.briritia.farfor.mvp.additionalMenuItems

import androidx.recyclerview.widget.RecyclerView
import host.AppDriver
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.farfor.R

/**
 * The More tab from the launcher: its rows (no chat where the city has none) and the language row, which shows the
 * current language and changes it from a list.
 */
@RunWith(RobolectricTestRunner::class)
class MoreTabTest {
    companion object {
        @BeforeClass @JvmStatic
        fun startBackend() {
            AppDriver.server
        }
    }

    @Test
    fun theLanguageRowShowsTheCurrentLanguageAndChangesIt() {
        val app = AppDriver().launch()
        app.click("English")
        app.click("Уфа")
        app.back()
        app.click("More")
        assertNotNull(app.find("Pickup points and delivery"))
        assertNull("the city has no chat", app.find(app.activity.getString(R.string.write_to_chat)))
        (app.find("menuRV") as RecyclerView).scrollToPosition(4)
        app.settle()
        assertNotNull(app.find("English"))

        app.click("Language")
        app.click("Русский")
        assertNull(app.dialog())
        assertNotNull(app.find("Русский"))
        app.stop()
    }
}
