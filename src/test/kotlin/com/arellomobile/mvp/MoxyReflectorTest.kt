/*
 * Scans the compiled classes next to MoxyReflector for generated binders and view state providers,
 * then checks MoxyReflector against each one. Each provider's presenter must get a view state, and
 * each binder must be among the binders listed for its type. The tag strategy must also resolve.
 */
package com.arellomobile.mvp

import com.briritia.common.pelmetia.moxy.AddToEndSingleByTagStateStrategy
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import java.io.File
import java.lang.reflect.ParameterizedType

/**
 * Every PresentersBinder and ViewStateProvider compiled into the build is listed in MoxyReflector.
 */
class MoxyReflectorTest {

    private fun builtClasses(): List<Class<*>> {
        // The scan root is wherever MoxyReflector's own class was loaded from.
        val root = File(MoxyReflector::class.java.protectionDomain.codeSource.location.toURI())
        return root.walk().filter { it.name.endsWith("PresentersBinder.class") || it.name.endsWith("ViewStateProvider.class") }
                .mapNotNull {
                    // A path such as a/b/X$$ViewStateProvider.class becomes the class name
                    // a.b.X$$ViewStateProvider.
                    val name = it.relativeTo(root).path.removeSuffix(".class").replace(File.separatorChar, '.')
                    // Classes that fail to load are skipped; passing false means their static
                    // initialisers do not run.
                    try { Class.forName(name, false, javaClass.classLoader) } catch (e: Throwable) { null }
                }.toList()
    }

    @Test
    fun resolvesTheBinderAndViewStateOfEachPresenterInTheBuild() {
        builtClasses().filter { ViewStateProvider::class.java.isAssignableFrom(it) }.forEach { provider ->
            val presenter = Class.forName(provider.name.removeSuffix("\$\$ViewStateProvider"), false, javaClass.classLoader)
            assertNotNull("no view state for $presenter", MoxyReflector.getViewState(presenter))
        }
        builtClasses().filter { PresenterBinder::class.java.isAssignableFrom(it) }.forEach { binder ->
            val view = (binder.genericSuperclass as ParameterizedType).actualTypeArguments[0] as Class<*>
            assertTrue("no $binder for $view", MoxyReflector.getPresenterBinders(view).orEmpty().any { binder.isInstance(it) })
        }
        assertNotNull(MoxyReflector.getStrategy(AddToEndSingleByTagStateStrategy::class.java))
    }
}
