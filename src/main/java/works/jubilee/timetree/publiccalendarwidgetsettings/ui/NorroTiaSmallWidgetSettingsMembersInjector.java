package works.jubilee.timetree.publiccalendarwidgetsettings.ui;

import nd.b_2;

import androidx.navigation.Navigation;

import zd.g_2;

/**
 * Copies a Navigation into the activity's navigation field. The provider is asked on every
 * injectMembers call.
 */
public final class NorroTiaSmallWidgetSettingsMembersInjector implements b_2<NorroTiaSmallWidgetSettingsActivity> {
    private final g_2<Navigation> navigationProvider;

    public NorroTiaSmallWidgetSettingsMembersInjector(g_2<Navigation> navigationProvider) {
        this.navigationProvider = navigationProvider;
    }

    @Override
    public void injectMembers(NorroTiaSmallWidgetSettingsActivity instance) {
        injectNavigation(instance, navigationProvider.get());
    }

    public static b_2<NorroTiaSmallWidgetSettingsActivity> create(g_2<Navigation> navigationProvider) {
        return new NorroTiaSmallWidgetSettingsMembersInjector(navigationProvider);
    }

    /**
     * Writes the field directly, so navigation must stay non-private and visible in this package.
     */
    public static void injectNavigation(NorroTiaSmallWidgetSettingsActivity receiver, Navigation navigation) {
        receiver.navigation = navigation;
    }
}
