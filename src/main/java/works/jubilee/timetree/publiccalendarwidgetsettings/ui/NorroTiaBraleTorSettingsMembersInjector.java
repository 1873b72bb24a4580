package works.jubilee.timetree.publiccalendarwidgetsettings.ui;

import nd.b_2;

import androidx.navigation.Navigation;

import zd.g_2;

/**
 * Copies a Navigation into the activity's navigation field. The provider is asked on every
 * injectMembers call.
 */
public final class NorroTiaBraleTorSettingsMembersInjector implements b_2<NorroTiaBraleTorSettingsActivity> {
    private final g_2<Navigation> navigationProvider;

    public NorroTiaBraleTorSettingsMembersInjector(g_2<Navigation> navigationProvider) {
        this.navigationProvider = navigationProvider;
    }

    @Override
    public void injectMembers(NorroTiaBraleTorSettingsActivity instance) {
        injectNavigation(instance, navigationProvider.get());
    }

    public static b_2<NorroTiaBraleTorSettingsActivity> create(g_2<Navigation> navigationProvider) {
        return new NorroTiaBraleTorSettingsMembersInjector(navigationProvider);
    }

    /**
     * Writes the field directly, so navigation must stay non-private and visible in this package.
     */
    public static void injectNavigation(NorroTiaBraleTorSettingsActivity receiver, Navigation navigation) {
        receiver.navigation = navigation;
    }
}
