/*
 * Turns text with {KEY:name} markers into a SpannableStringBuilder. The text is cut into plain and
 * brace chunks. Each marker goes to the TemplateProvider registered for KEY, whose Template
 * supplies replacement text and its range. Once the full text exists, each Template goes to the
 * SpanProcessor registered for its class. Registration must happen before make.
 */
package com.briritia.farfor.utils.view.spanable

import android.content.Context
import android.text.SpannableStringBuilder

abstract class CustomSpannableStringBuilder(val context: Context, val imageSize: Int) {

    /**
     * Keyed by exact runtime class: make looks up block.javaClass, so a subclass of a registered
     * Template class finds no processor.
     */
    protected val spanHandels = HashMap<Class<out Template>, SpanProcessor>()
    protected val tempaltesProvider = HashMap<String, TemplateProvider>()

    fun registerTempalte(key:String, provider: TemplateProvider){
        tempaltesProvider[key] = provider
    }

    fun registerSpan(template:Class<out Template>, processor: SpanProcessor){
        spanHandels[template] = processor
    }

    // Returns the next chunk: either a "{...}" template body or plain text up to the next '{'
    private fun getNext(position: Pointer): Extra? {
        val start = position.original
        val posStart = position.current

        if (posStart >= start.length) return null

        return if (start[posStart] == '{') {
            val posEnd = start.indexOf('}', posStart)
            if (posEnd == -1) throw Exception("no } symbol")
            val result = start.substring(posStart + 1, posEnd)
            position.current = posEnd + 1
            Extra(result, true)
        } else {
            val posEnd = start.indexOf('{', posStart)
            val result:String
            if (posEnd != -1) {
                position.current = posEnd
                result = start.substring(posStart, posEnd)
            } else {
                position.current = start.length
                result = start.substring(posStart, start.length)
            }
            Extra(result, false)
        }
    }

    private fun parseString(original: String): List<Extra> {
        val position = Pointer(0, original)
        val result = mutableListOf<Extra>()

        var shouldRun = true

        while (shouldRun) {
            val r = getNext(position)
            if (r != null) result.add(r) else shouldRun = false
        }
        return result
    }

    /**
     * Example: "Hi {IMG:star}!" parses to "Hi ", "IMG:star" and "!". The provider gets start 3,
     * the output length so far, so template ranges are offsets into the final text. A marker with
     * no provider or a null template is dropped, text included.
     */
    fun make(text: String): SpannableStringBuilder {
        val start = parseString(text)
        val final = StringBuilder()
        val handlings = mutableListOf<Template>()

        for (cur in start) {
            if (cur.type) {
                val r = getTempate(cur.value, final.length)
                if(r != null) final.append(r.stringValue)
                if(r != null) handlings.add(r)
            } else {
                final.append(cur.value)
            }
        }

        // Ranges stay valid because nothing is appended once spans are set.
        val result = SpannableStringBuilder(final.toString())

        for(block in handlings){
            val processor = spanHandels[block.javaClass]
            if(processor != null) processor.applySpan(result, block)
        }

        return result
    }
    /**
     * Only the first two ':' parts are used, so "LINK:a:b" looks up "a". Without ':' the result is
     * null.
     */
    private fun getTempate(string: String, pos:Int): Template? = if (string.contains(":")) {
        val command = string.split(":")
        val cmd = command[0]
        val value = command[1]
        val tempalte = tempaltesProvider[cmd]
        tempalte?.provideTemplate(value, pos)
    } else {
        null
    }

    interface TemplateProvider{
        fun provideTemplate(value:String, start:Int):Template?
    }


    interface SpanProcessor{
        fun applySpan(spannableStringBuilder: SpannableStringBuilder, template: Template)
    }

    class Pointer(var current:Int, val original:String)

    class Extra(val value: String, val type: Boolean)

    open class Template(val stringValue:String, val start:Int, val end:Int)
}
