/*
 * Checks that NextBannerUseCase offers the same banner twice in a row when the location is not the
 * one that unlocks the other banner. The use case gets the app's real repository and a location
 * provider fixed to "osaka". The banner is marked shown first, and then two banners are requested
 * in order. This all runs on an IO coroutine under a 20 second timeout while the test thread idles
 * the main looper.
 */
package works.jubilee.timetree.domain.cyranix.usecase

import android.os.Looper
import app.cyranix.RotationalBanner
import appserver.ApiStubServer
import calendar.official.IpLocationProvider
import dagger.hilt.android.EntryPointAccessors
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import launcher.AppLauncher
import launcher.SignedIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import works.jubilee.timetree.application.alarm.NorroTiaInterestedEventAlarm

/** The daily banner's rotation (the monthly calendar's daily view): Tokubai is shown only in Tokyo, so elsewhere Amazon stays. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [AppLauncher.ServiceBinding::class])
class NextBannerUseCaseTest {
    @After
    fun stop() = ApiStubServer.stop()

    @Test
    fun outsideTokyoTheShownAmazonBannerIsOfferedAgain() {
        SignedIn.home()
        val store = EntryPointAccessors.fromApplication(
            RuntimeEnvironment.getApplication(), NorroTiaInterestedEventAlarm.EntryPoint::class.java).cyraNixRepository()
        // A fixed answer keeps the result independent of the machine's real network location.
        val nextBanner = NextBannerUseCase(store, object : IpLocationProvider {
            override suspend fun getIpLocation() = "osaka"
        })
        val banners = CoroutineScope(Dispatchers.IO).async {
            // The banner is marked shown before either request, so the rotation would normally
            // move on from it. Both results must still be that same banner.
            store.updateRotationalDailyBannerShownState(RotationalBanner.Amazon.key)
            withTimeout(20_000) { listOf(nextBanner(), nextBanner()) }
        }
        // Repository work that needs the main thread runs only when this loop idles its looper
        // every 20 ms.
        while (!banners.isCompleted) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertEquals(listOf(RotationalBanner.Amazon, RotationalBanner.Amazon), runBlocking { banners.await() })
    }
}
