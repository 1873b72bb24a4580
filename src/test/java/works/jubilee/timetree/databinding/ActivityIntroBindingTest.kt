/*
 * Inflates two generated bindings under a Material theme and checks that each bound view's id
 * equals the matching ViewIds value.
 */
package works.jubilee.timetree.databinding

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import works.jubilee.timetree.ViewIds

/**
 * A binding finds its views by the ids of the code's view table, so R must give the layout's views
 * those same ids.
 */
@RunWith(RobolectricTestRunner::class)
class ActivityIntroBindingTest {

    @Test
    fun inflateFindsTheViewsOfTheIntroLayout() {
        // Wraps the application in a Material DayNight theme for inflating the layout.
        val context = ContextThemeWrapper(
            RuntimeEnvironment.getApplication(),
            com.google.android.material.R.style.Theme_MaterialComponents_DayNight_NoActionBar,
        )
        val binding = ActivityIntroBinding.inflate(LayoutInflater.from(context))

        // Comparing ids, rather than only finding views, shows that R and ViewIds agree.
        assertEquals(ViewIds.signup, binding.signup.id)
        assertEquals(ViewIds.signin, binding.signin.id)
        assertEquals(ViewIds.term_of_service, binding.termOfService.id)
    }

    @Test
    fun inflateGivesTheDailyPublicEventHeaderBindingWithItsViews() {
        val context = ContextThemeWrapper(
            RuntimeEnvironment.getApplication(),
            com.google.android.material.R.style.Theme_MaterialComponents_DayNight_NoActionBar,
        )
        val binding = DailyPublicEventHeaderBinding.inflate(LayoutInflater.from(context))

        // The same check for the two views of the daily public event header.
        assertEquals(ViewIds.display_settings, binding.displaySettings.id)
        assertEquals(ViewIds.tooltip_anchor, binding.tooltipAnchor.id)
    }
}
