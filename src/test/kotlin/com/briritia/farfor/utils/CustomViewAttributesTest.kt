/*
 * Builds five shared custom views from attribute sets made in code, inside the app theme, and
 * checks that each given value reaches its property and that an unset one keeps its default.
 */
package com.briritia.farfor.utils

import android.content.Context
import android.graphics.drawable.StateListDrawable
import android.graphics.drawable.VectorDrawable
import android.util.AttributeSet
import android.view.ContextThemeWrapper
import android.view.ViewGroup
import android.widget.ImageView
import com.briritia.farfor.utils.view.NavigationButtonView
import com.briritia.farfor.utils.view.horisontal_list.MyHeightListView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ru.farfor.R

/**
 * The shared views read their XML attributes by raw index; aapt orders a styleable by attribute id, so each attribute
 * must still land in the property it names.
 */
@RunWith(RobolectricTestRunner::class)
class CustomViewAttributesTest {

    /**
     * Wrapping the application in the app theme lets the views resolve theme attributes while they
     * inflate.
     */
    private val context: Context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)

    /**
     * Each pair is an attribute id and its raw string; the set parses the string by the
     * attribute's format when a view reads it.
     */
    private fun attrs(vararg values: Pair<Int, String>): AttributeSet =
        Robolectric.buildAttributeSet().apply { values.forEach { addAttribute(it.first, it.second) } }.build()

    @Test
    fun attributesReachTheirProperties() {
        // Six attributes at once, so a value read at a wrong index would show up in a neighbouring
        // property.
        val field = CustomInputField(context, attrs(
            R.attr.errorMessage to "Required", R.attr.hint to "Street", R.attr.label to "Address",
            R.attr.textValue to "Main st", R.attr.showClearButton to "true", R.attr.disabled to "true"))
        assertEquals("Required", field.errorMessage)
        assertEquals("Street", field.hint)
        assertEquals("Address", field.label)
        assertEquals("Main st", field.text)
        assertTrue(field.showClearButton)
        assertTrue(field.disabled)

        // disabled is not given, so it must keep its default of false and not pick up another
        // attribute's value.
        val radio = StyledRadioButton(context, attrs(R.attr.textValue to "Cash", R.attr.drawBoldOnSelection to "true"))
        assertEquals("Cash", radio.getText().text.toString())
        assertTrue(radio.drawBoldOnSelection)
        assertFalse(radio.disabled)

        // Values in px convert without density scaling, so 10px reads as exactly 10.
        val list = MyHeightListView(context, attrs(R.attr.listPaddingTop to "10px", R.attr.listPaddingBottom to "3px"))
        assertEquals(10, list.listPaddingTop)
        assertEquals(3, list.listPaddingBottom)

        // Two text attributes must not swap: textValue becomes the main text and secondaryText the
        // second line.
        val row = NavigationButtonView(context, attrs(R.attr.textValue to "Orders", R.attr.secondaryText to "2 active"))
        assertEquals("Orders", row.text)
        assertEquals("2 active", row.secondaryText)

        // the button reads its image at 4 and its shadow at 7 (background 0, enabled 1)
        val button = RoundedButtonWithImage(context, attrs(R.attr.image to "@drawable/common_ic_plus",
            R.attr.buttonBackground to "@drawable/common_round_button_background", R.attr.enabled to "false", R.attr.shadow to "true"))
        // The button's first child is the round frame, whose first child holds the image.
        val round = button.getChildAt(0) as ViewGroup
        // A VectorDrawable shows the @drawable reference was resolved rather than read as plain
        // text.
        assertTrue((round.getChildAt(0) as ImageView).drawable is VectorDrawable)
        assertTrue(round.background is StateListDrawable)
        // "false" given for enabled must reach viewIsEnabled, independent of the shadow flag set
        // beside it.
        assertFalse(button.viewIsEnabled)
        assertTrue(button.shadow)
    }
}
