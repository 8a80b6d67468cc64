package com.briritia.farfor

import org.robolectric.RuntimeEnvironment
import com.briritia.farfor.models.City
import com.briritia.farfor.models.CityType
import com.briritia.farfor.models.Country
import com.briritia.farfor.models.Language
import com.briritia.farfor.models.UserModel
import com.briritia.farfor.models.authorisation.UserSecurityModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PreferencesRepositoryTest {

    private val prefs = PreferencesRepository(RuntimeEnvironment.getApplication())

    @Test
    fun cityLanguageAndUserSurviveARoundTrip() {
        assertNull(prefs.getCurrentLocation())
        prefs.saveCurrentCity(City(7, 3, "Town", CityType.ALIAS, "town", Country("Land", 375), null))
        val city = PreferencesRepository(RuntimeEnvironment.getApplication()).getCurrentLocation()!!
        assertEquals(listOf(7, 3, "Town", CityType.ALIAS, "town", "Land", 375),
            listOf(city.id, city.cityId, city.name, city.cityType, city.domainPrefix, city.country?.name, city.country?.code))
        assertEquals("alias", PreferencesRepository.getLocationType())

        assertEquals("ru", PreferencesRepository.getLanguage().code)
        PreferencesRepository.saveLanguage(Language("et", "Eesti"))
        assertEquals(listOf("et", "Eesti"), PreferencesRepository.getLanguage().let { listOf(it.code, it.language) })

        assertNull(prefs.readSecurityInfo())
        prefs.saveUserSecurityInfo(UserSecurityModel("+7 (900) 123-45-67", "secret", 42))
        val users = mutableListOf<UserModel?>()
        prefs.observeUserChanged().subscribe { users.add(it.value) }
        prefs.saveUserInfo(UserModel(42, "Ann", "ok", phone = "+7 (900) 123-45-67", dateOfBirth = null))
        assertEquals(42, prefs.readSecurityInfo()!!.userId)
        assertEquals("Ann", users.single()!!.name)
        prefs.signOut()
        assertNull(prefs.readSecurityInfo())
        assertNull(users.last())
    }
}
