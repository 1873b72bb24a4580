/*
 * Returns a no-argument handler that opens the premium subscription through the settings actions,
 * if any are set.
 */
package works.jubilee.timetree.features.calendarsettings.ui.single

import works.jubilee.timetree.features.calendarsettings.presentation.single.SingleCalendarSettingsActions

internal fun ShowPremiumSubscriptionAction(viewCallback: SingleCalendarSettingsActions?) =
    {
        viewCallback?.showPremiumSubscription()
    }
