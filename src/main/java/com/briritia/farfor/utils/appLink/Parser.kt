/*
 * Matches app-link URI paths against slash-separated patterns and builds the screen object for the
 * best match. The constructor compiles each Expression into literal and {name} placeholder nodes.
 * parse splits the URI path, runs checkPattern on every compiled pattern, keeps the match with the
 * most literal segments and passes the URI fragment to screens that take an anchor. checkPattern
 * builds the screen from the captured placeholders through a Gson round trip.
 */
package com.briritia.farfor.utils.appLink

import android.net.Uri
import com.briritia.farfor.utils.SafeLog
import com.briritia.farfor.utils.appLink.screens.AppLinkScreen
import com.briritia.farfor.utils.appLink.screens.BondusLink
import com.briritia.farfor.utils.appLink.screens.CategoryLink
import com.briritia.farfor.utils.appLink.screens.IAnchorReceiver
import com.briritia.farfor.utils.appLink.screens.LeaveFeedback
import com.briritia.farfor.utils.appLink.screens.MenuScreenLink
import com.briritia.farfor.utils.appLink.screens.OrderLink
import com.briritia.farfor.utils.appLink.screens.ProductLink
import com.briritia.farfor.utils.appLink.screens.PromotionCodesPages
import com.briritia.farfor.utils.appLink.screens.SaleLinkPage
import com.briritia.farfor.utils.appLink.screens.SalesArchiveLink
import com.briritia.farfor.utils.appLink.screens.SalesLink
import com.briritia.farfor.utils.appLink.screens.SettingsLinkPage
import com.briritia.farfor.utils.appLink.screens.WokBuilder
import com.google.gson.Gson

class Parser(val patterns: List<Expression>) {


    /**
     * Node of a compiled pattern: a Regular must equal its path segment exactly, and a Template
     * captures the segment under its name.
     */
    protected open class ParserObj()

    protected class Regular(val regular: String) : ParserObj()
    protected class Template(val templateName: String) : ParserObj()

    protected class CompiledExpression(val clazz: Class<out AppLinkScreen>, val nodes: List<ParserObj>)

    /**
     * patten is a path such as sales/{id}; empty segments from leading, trailing or doubled
     * slashes are dropped when it is compiled.
     */
    class Expression(val clazz: Class<out AppLinkScreen>, val patten: String)

    protected val buildedTree: ArrayList<CompiledExpression> = arrayListOf()

    init {
        patterns.forEach { expression ->
            val precompiled = expression.patten
                    .split("/")
                    .filter { it.isNotEmpty() }

            val compiledNodes = arrayListOf<ParserObj>()
            precompiled.forEach { precompiledPattern ->
                if (precompiledPattern.startsWith("{") && precompiledPattern.endsWith("}")) {
                    val name = precompiledPattern
                            .removePrefix("{")
                            .removeSuffix("}")
                    compiledNodes.add(Template(name))
                } else {
                    compiledNodes.add(Regular(precompiledPattern))
                }
            }
            buildedTree.add(CompiledExpression(expression.clazz, compiledNodes))
        }
    }

    fun parse(uri: Uri): AppLinkScreen? {
        // Only the path takes part in matching, and the query is ignored, so /sales?query=56
        // matches like /sales.
        val path = uri.path ?: return null
        val pref = uri.encodedFragment



        // Filtering out empty parts makes a trailing slash irrelevant; for example, /promocodes/
        // yields [promocodes].
        val partedUri = path.split("/").filter { it.isNotEmpty() }

        val mutablePairList = ArrayList<Pair<CompiledExpression, AppLinkScreen>>()

        // A pattern whose check throws, such as on a Gson conversion failure, is treated as not
        // matching.
        buildedTree.forEach { expression ->
            try {
                checkPattern(partedUri, expression)
                        ?.also { screen -> mutablePairList.add(Pair(expression, screen)) }
            } catch (err: Exception) {

            }
        }

        var currentPair = mutablePairList.firstOrNull()

        // With several matches, the one with the most literal segments wins, and the strict
        // comparison keeps the earlier pattern on ties. For example, /sales/archive matching both
        // sales/archive (2 literals) and sales/{x} (1) picks sales/archive.
        if (mutablePairList.size > 1) {
            var currentSize = currentPair!!.first.nodes.count { it is Regular }

            for (i in 1 until mutablePairList.size) {
                val scanndedPair = mutablePairList[i]
                val count = scanndedPair.first.nodes.count { it is Regular }

                if (currentSize < count) {
                    currentPair = scanndedPair
                    currentSize = count
                }

            }
            // Выбираем наиболее подходящий
        }

        val curr = currentPair?.second


        // encodedFragment is the text after #, still percent-encoded, so #sales-about gives the
        // anchor sales-about; with no fragment the anchor becomes null.
        if (curr is IAnchorReceiver) {
            curr.anchor = pref
        }

        return curr
    }

    /**
     * Returns null unless the segment count equals the node count and every literal matches.
     * Captured values are keyed by template name, so a repeated name keeps the later segment.
     */
    private fun checkPattern(url: List<String>, pattern: CompiledExpression): AppLinkScreen? {
        val buildedPattern = pattern.nodes
        val params = HashMap<String, String>()

        if (url.size != pattern.nodes.size) return null

        buildedPattern.forEachIndexed { index, parserObj ->
            val mayBeUrl = url[index]

            if (parserObj is Regular) {
                if (parserObj.regular != mayBeUrl) return null
            }


            if (parserObj is Template) {
                params[parserObj.templateName] = mayBeUrl
            }

        }

        for (template in pattern.nodes.filterIsInstance<Template>()) {
            if (!params.containsKey(template.templateName)) return null
        }

        // The captured map is written as a JSON object of strings and read back as clazz, so
        // screen fields receive values only where their names match the template names.
        val gson = Gson()
        return gson.fromJson(gson.toJson(params), pattern.clazz)
    }


    /**
     * Parses each URL with the given parser rather than this one, compares the result with the
     * expected screen through its test method, and logs success, mismatch or a null result.
     */
    fun test(parser: Parser){

         // Builds the expected SalesLink with its anchor set after construction, matching what
         // parse assigns from the fragment.
         fun assind() : Pair<String, Any> {
             val sale = SalesLink()
             sale.anchor = "sales-about"
           return  Pair("https://minsk.food.example/sales#sales-about", sale)
        }

        val testDataList = arrayOf<Pair<String, Any>>(
                Pair("https://minsk.food.example/", MenuScreenLink()),
                Pair("https://minsk.food.example", MenuScreenLink()),
                Pair("https://minsk.food.example/sales?query=56", SalesLink()),
                assind(),
                Pair("https://minsk.food.example/sales/archive", SalesArchiveLink()),
                Pair("https://minsk.food.example/bonus", BondusLink()),
                Pair("https://minsk.food.example/Hello", CategoryLink("Hello")),
                Pair("https://minsk.food.example/japan/99", CategoryLink("99")),
                Pair("https://minsk.food.example/1/2", ProductLink("1", "2")),
                Pair("https://minsk.food.example/japan/99/88", ProductLink("99", "88")),
                Pair("https://minsk.food.example/basket/complete/5", OrderLink(5)),
                Pair("https://ufa.food-staging.example/sales/ultraset-2-kategoriya", SaleLinkPage("ultraset-2-kategoriya")),
                Pair("https://ufa.food-staging.example/promocodes/", PromotionCodesPages()),
                Pair("https://ufa.food-staging.example/settings/", SettingsLinkPage()),
                Pair("https://ufa.food-staging.example/back/", LeaveFeedback()),
                Pair("https://ufa.food-staging.example/make-wok/", WokBuilder())
        )

        testDataList.forEach { data ->
            try {

                val url = data.first
                val screen = data.second


                val android = Uri.parse(url)
                val parsedScreen = parser.parse(android)

                // A null parse result is logged as a failure; an exception for one URL is logged
                // and the loop continues.
                if (screen is AppLinkScreen && parsedScreen != null) {
                    if (screen.test(parsedScreen)) {
                        SafeLog.d("HELLO", "URL: $url SUCCSS")
                    } else {
                        SafeLog.d("HELLO", "URL: $url FAILURE")
                    }
                } else {
                    SafeLog.d("HELLO", "URL: $url FAILURE is NULL")
                }
            } catch (err: Exception){
                err.printStackTrace()
                SafeLog.d("HELLO", "SOME ERROR in ${data.first}" + err.toString())
            }
        }
    }

}
