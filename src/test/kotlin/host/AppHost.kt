package host

import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * Not a test (surefire's name patterns skip it): the app host that [AppMain] runs. Starts the backend
 * replacement and the app's launcher activity, then obeys commands from -Dapp.commands (comma separated; "\," is a
 * comma in a command) or, without it, from standard input, one a line:
 *   show | click <id or text or link> | type <id or text> <text> | swipe <id or text> <up|down|left|right> | back |
 *   wait <ms> | shot <file.png> | quit
 * where a view among several is named "parent/id" or "id[n]" (see [AppDriver.find]).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class AppHost {
    companion object {
        /** Before the application is created, so that the app is pointed at the backend replacement from the start. */
        @BeforeClass @JvmStatic
        fun startBackend() {
            println("backend replacement at ${AppDriver.server.baseUrl}")
        }
    }

    @Test
    fun run() {
        val app = AppDriver().launch()
        println("started ${app.activity.javaClass.name}")
        val given = System.getProperty("app.commands", "")
        val commands = if (given.isNotBlank()) given.split(Regex("(?<!\\\\),")).map { it.replace("\\,", ",") }.asSequence() else generateSequence { readLine() }
        for (line in commands) {
            val parts = line.trim().split(Regex("\\s+"), limit = 3)
            try {
                when (parts[0]) {
                    "" -> continue
                    "quit" -> break
                    "show" -> print("[${app.activity.javaClass.simpleName}]\n" + app.screen())
                    "click" -> println("click ${parts.drop(1).joinToString(" ")}: " + app.click(parts.drop(1).joinToString(" ")))
                    "swipe" -> parts.drop(1).joinToString(" ").let { app.swipe(it.substringBeforeLast(' '), it.substringAfterLast(' ')); println("swiped $it") }
                    "type" -> { app.type(parts[1], parts.getOrElse(2) { "" }); println("typed into ${parts[1]}") }
                    "back" -> { app.back(); println("back") }
                    "wait" -> { app.waitFor(parts.getOrElse(1) { "1000" }.toLong()); println("waited") }
                    "shot" -> println("shot " + app.shot(File(parts.getOrElse(1) { "target/app.png" })).absolutePath)
                    else -> println("unknown command: $line")
                }
            } catch (e: Exception) {
                println("error: ${e.message}")
            }
            System.out.flush()
        }
        app.stop()
        println("stopped")
    }
}
