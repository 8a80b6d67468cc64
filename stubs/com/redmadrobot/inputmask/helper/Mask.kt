// Stand-in for input-mask-android's com.redmadrobot.inputmask.helper.Mask (no registry serves the library).
// Written from the app's phone masks, e.g. "+7 ([000]) [000]-[00]-[00]": characters in [] are slots for what is typed
// (0 a digit, 9 an optional digit, A a letter, a an optional letter, _ a letter or digit, - an optional one);
// characters outside brackets are fixed and are put in by the mask (typing them is taken as typing the fixed one).
package com.redmadrobot.inputmask.helper

import com.redmadrobot.inputmask.model.CaretString

class Mask private constructor(format: String) {

    private class Slot(val fixed: Char?, val kind: Char, val optional: Boolean) {
        fun accepts(c: Char) = when (kind) {
            '0' -> c.isDigit()
            'A' -> c.isLetter()
            else -> c.isLetterOrDigit()
        }
    }

    /** The text as the mask shows it, the typed value without the fixed characters, and whether every needed slot is filled. */
    data class Result(val formattedText: CaretString, val extractedValue: String, val affinity: Int, val complete: Boolean)

    private val slots: List<Slot>

    init {
        val list = ArrayList<Slot>()
        var inside = false
        for (c in format) {
            when {
                c == '[' -> inside = true
                c == ']' -> inside = false
                !inside -> list.add(Slot(c, ' ', false))
                c == '0' || c == '9' -> list.add(Slot(null, '0', c == '9'))
                c == 'A' || c == 'a' -> list.add(Slot(null, 'A', c == 'a'))
                else -> list.add(Slot(null, '_', c == '-'))
            }
        }
        slots = list
    }

    /**
     * Formats [text] by the mask. Characters that fit no slot are dropped. With [autocomplete] the fixed characters
     * that follow the last typed one are added as well (so "+7 (912" becomes "+7 (912) ").
     */
    fun apply(text: CaretString, autocomplete: Boolean): Result {
        val input = text.string
        val out = StringBuilder()
        val value = StringBuilder()
        var i = 0
        var caret = -1
        var affinity = 0
        var k = 0
        while (k < slots.size) {
            val slot = slots[k]
            if (caret < 0 && i >= text.caretPosition) caret = out.length
            if (slot.fixed != null) {
                if (i < input.length && input[i] == slot.fixed) {
                    out.append(slot.fixed); i++; affinity++
                } else if (i < input.length || autocomplete) {
                    out.append(slot.fixed)
                } else {
                    break
                }
                k++
                continue
            }
            while (i < input.length && !slot.accepts(input[i])) {
                i++; affinity--
            }
            if (i < input.length) {
                out.append(input[i]); value.append(input[i]); i++; affinity++
            } else if (!slot.optional) {
                break
            }
            k++
        }
        val complete = (k until slots.size).all { slots[it].fixed != null || slots[it].optional }
        if (i < input.length) affinity -= input.length - i
        if (caret < 0 || text.caretPosition >= input.length) caret = out.length
        return Result(CaretString(out.toString(), caret), value.toString(), affinity, complete)
    }

    /** The mask with a sample character in each slot: "+7 (000) 000-00-00". */
    fun placeholder(): String = slots.joinToString("") {
        (it.fixed ?: when (it.kind) { '0' -> '0'; 'A' -> 'a'; else -> '-' }).toString()
    }

    companion object Factory {
        private val cache = HashMap<String, Mask>()

        @JvmStatic
        fun getOrCreate(format: String): Mask = synchronized(cache) { cache.getOrPut(format) { Mask(format) } }
    }
}
