/*
 * Stores "US" as the override country in a preferences helper and hands DebugCountryDetector a
 * stub CountryDetector that answers Korea on every query. The detector must still say it is not
 * based in Korea, so the stored override wins over the wrapped detector.
 */
package works.jubilee.timetree.ui.debug

import app.prefs.SharedPreferencesHelper
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import works.jubilee.timetree.core.countrydetector.CountryDetector

/** The debug build's country: a country picked in the debug menu stands for the detected one. */
@RunWith(RobolectricTestRunner::class)
class DebugCountryDetectorTest {

    @Test
    fun overrideOutsideKoreaIsNotKorea() {
        val prefs = object : SharedPreferencesHelper(RuntimeEnvironment.getApplication(), "debug_country", true, 1) {}
        // commit() writes at once, so the override is stored before the detector reads it.
        prefs.edit().putString("debug_override_country", "US").commit()
        // Every answer of the stub points at Korea, so only the override can make the result
        // false.
        val inKorea = object : CountryDetector {
            override val country = "KR"
            override val countries = listOf("KR")
            override val countryFlow: StateFlow<String> = MutableStateFlow("KR")
            override suspend fun init() {}
            override suspend fun refresh() {}
            override fun isBasedInJapan() = false
            override fun isBasedInKorea() = true
        }

        assertFalse(DebugCountryDetector(prefs, inKorea).isBasedInKorea())
    }
}
