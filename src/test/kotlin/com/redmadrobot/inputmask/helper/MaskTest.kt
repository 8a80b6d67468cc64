package com.redmadrobot.inputmask.helper

import com.briritia.farfor.models.Currency
import com.redmadrobot.inputmask.model.CaretString
import org.junit.Assert.assertEquals
import org.junit.Test

/** The app's phone masks (Currency.getMask) format what is typed and tell a complete number from an incomplete one. */
class MaskTest {

    private fun format(code: String, index: Int, typed: String): Pair<String, Boolean> {
        val result = Mask.getOrCreate(Currency.getMask(code)[index].second).apply(CaretString(typed, typed.length), false)
        return result.formattedText.string to result.complete
    }

    @Test
    fun phoneMasksFormatAndCheck() {
        assertEquals("+7 (912) 345-67-89" to true, format("7", 0, "79123456789"))
        assertEquals("+7 (912) 345-67-89" to true, format("7", 0, "9123456789"))
        assertEquals("+7 (912) 345-67-89" to true, format("7", 0, "+7 (912) 345-67-89"))
        assertEquals("+7 (912) 34" to false, format("7", 0, "+7 (912) 34"))
        assertEquals("+375 29-123-45-67" to true, format("375", 0, "375291234567"))
        assertEquals("+375 29-12" to false, format("375", 0, "3752912"))
        assertEquals("+3 (72) 1234-5678" to true, format("372", 0, "37212345678"))
        assertEquals("+3 (72) 1234-5678" to false, format("372", 1, "37212345678"))
        assertEquals("+3 (72) 1234-56789" to true, format("372", 1, "372123456789"))
    }

    @Test
    fun autocompleteAddsTheFixedCharactersThatFollow() {
        val mask = Mask.getOrCreate(Currency.getMask("7")[0].second)
        assertEquals("+7 (", mask.apply(CaretString("", 0), true).formattedText.string)
        assertEquals("+7 (912) ", mask.apply(CaretString("+7 (912", 7), true).formattedText.string)
        assertEquals("+7 (000) 000-00-00", mask.placeholder())
    }
}
