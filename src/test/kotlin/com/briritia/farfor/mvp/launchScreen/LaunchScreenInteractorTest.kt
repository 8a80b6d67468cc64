/*
 * Tests LaunchScreenInteractor's currentLanguage and currentCity with a main repository proxy that
 * answers getLanguages and getCities from the two mutable fields. The proxy reads the fields at
 * each call, so the test changes the lists between awaits on the same interactor. Each await
 * reflects the lists as they are at that moment. runBlocking is needed because await suspends.
 */
package com.briritia.farfor.mvp.launchScreen

import com.briritia.farfor.PreferencesRepository
import com.briritia.farfor.data.repository.mainRepository.IMainRepository
import com.briritia.farfor.di.DaggerUtils
import com.briritia.farfor.di.app.AppComponent
import com.briritia.farfor.models.City
import com.briritia.farfor.models.CityType
import com.briritia.farfor.models.Language
import java.lang.reflect.Proxy
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The start-up's shortcuts: a server with one language or one city needs no choice; with more, only a stored choice
 * the server still offers counts.
 */
@RunWith(RobolectricTestRunner::class)
class LaunchScreenInteractorTest {
    /**
     * Read by the repository proxy at every getLanguages call, so reassigning it changes the next
     * answer.
     */
    private var languages = listOf<Language>()
    private var cities = listOf<City>()

    private fun city(id: Int) = City(id, id, "city $id", CityType.CITY, "c$id", null, null)

    /** The app's own component, with a main repository that answers from the lists above. */
    private fun interactor(): LaunchScreenInteractor {
        val real = DaggerUtils.appComponent
        val repository = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(IMainRepository::class.java)) { _, m, _ ->
            when (m.name) { "getLanguages" -> languages; "getCities" -> cities; else -> null }
        } as IMainRepository
        // Only provideMainRepository is replaced; every other call reaches the real component.
        DaggerUtils.appComponent = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(AppComponent::class.java)) { _, m, args ->
            if (m.name == "provideMainRepository") repository else m.invoke(real, *(args ?: emptyArray()))
        } as AppComponent
        // The real component is restored once the interactor exists, so only what its constructor
        // obtains comes from the fake.
        return LaunchScreenInteractor().also { DaggerUtils.appComponent = real }
    }

    @Test
    fun aSingleLanguageOrCityIsTakenAndOtherwiseOnlyAStoredOne() = runBlocking {
        val interactor = interactor()
        languages = listOf(Language("ru", "Русский"))
        // One offered language ("ru") is taken without a choice.
        assertEquals("ru", interactor.currentLanguage.await().get().value?.code)
        languages = listOf(Language("ru", "Русский"), Language("en", "English"))
        // Two offered languages and none stored give a null value.
        assertNull(interactor.currentLanguage.await().get().value)
        // Once "en" is stored and still offered, it is the one returned.
        PreferencesRepository.saveLanguage(Language("en", "English"))
        assertEquals("en", interactor.currentLanguage.await().get().value?.code)

        cities = listOf(city(2))
        assertEquals(2, interactor.currentCity.await().get().value?.id)
        cities = listOf(city(1), city(2))
        // Two offered cities give null here, since no stored city is one of them.
        assertNull(interactor.currentCity.await().get().value)
    }
}
