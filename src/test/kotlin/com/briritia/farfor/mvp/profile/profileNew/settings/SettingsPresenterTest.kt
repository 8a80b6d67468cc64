/*
 * Drives the settings presenter's password check through a recording proxy view and compares the
 * error calls each input pair produces.
 */
package com.briritia.farfor.mvp.profile.profileNew.settings

import org.robolectric.RuntimeEnvironment
import com.arellomobile.mvp.viewstate.MvpViewState
import com.briritia.farfor.di.DaggerUtils
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.farfor.R
import ru.terrakok.cicerone.Router
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
class SettingsPresenterTest {

    @Test
    fun aNewPasswordHasSixCharactersAndIsRepeated() {
        // The app's components are built on the Robolectric application before the presenter is
        // created.
        DaggerUtils.buildComponents(RuntimeEnvironment.getApplication())
        val errors = mutableListOf<Pair<String, Any?>>()
        // The proxy gives identity for hashCode and equals so the view state can hold it; any
        // other call is recorded as name and first argument only when that argument is non-null.
        val view = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(SettingsView::class.java)) { proxy, m, args ->
            when (m.name) {
                "hashCode" -> System.identityHashCode(proxy)
                "equals" -> proxy === args!![0]
                else -> { if (args?.firstOrNull() != null) errors.add(m.name to args[0]); null }
            }
        } as SettingsView
        val presenter = SettingsPresenter(Router())
        @Suppress("UNCHECKED_CAST")
        (presenter.viewState as MvpViewState<SettingsView>).attachView(view)

        // Each save clears the record, sets both fields and returns a copy of just that attempt's
        // calls.
        fun save(password: String, repeat: String): List<Pair<String, Any?>> {
            errors.clear()
            presenter.password.obj = password
            presenter.repeatPassword.obj = repeat
            presenter.savePassword()
            return errors.toList()
        }
        // Two empty fields produce no error call with a non-null argument.
        assertEquals(emptyList<Any>(), save("", ""))
        // Five characters trip the length rule; the repeat check is not reached, so only
        // setPasswordError appears.
        assertEquals(listOf("setPasswordError" to R.string.password_weak), save("12345", "12345"))
        // Six characters pass the length rule, and the one-character mismatch gives only the
        // repeat error.
        assertEquals(listOf("setRepeatPasswordError" to R.string.password_not_equals), save("123456", "123457"))
    }
}
