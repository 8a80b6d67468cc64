package host

import org.junit.runner.JUnitCore
import kotlin.system.exitProcess

/**
 * The start command's main(): hands [AppHost] to JUnit's runner, because Robolectric builds its Android
 * sandbox (instrumenting class loader, application, looper) inside RobolectricTestRunner.
 */
object AppMain {
    @JvmStatic
    fun main(args: Array<String>) {
        val result = JUnitCore.runClasses(AppHost::class.java)
        result.failures.forEach { System.err.println(it.trace) }
        exitProcess(if (result.wasSuccessful()) 0 else 1)
    }
}
