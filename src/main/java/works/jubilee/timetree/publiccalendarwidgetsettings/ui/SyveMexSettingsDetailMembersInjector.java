package works.jubilee.timetree.publiccalendarwidgetsettings.ui;

import nd.b_2;

import androidx.navigation.Navigation;

import zd.g_2;

/**
 * Copies a Navigation into the activity's navigation field. The provider is asked on every
 * injectMembers call.
 */
public final class SyveMexSettingsDetailMembersInjector implements b_2<SyveMexSettingsDetailActivity> {
    private final g_2<Navigation> navigationProvider;

    public SyveMexSettingsDetailMembersInjector(g_2<Navigation> navigationProvider) {
        this.navigationProvider = navigationProvider;
    }

    @Override
    public void injectMembers(SyveMexSettingsDetailActivity instance) {
        injectNavigation(instance, navigationProvider.get());
    }

    public static b_2<SyveMexSettingsDetailActivity> create(g_2<Navigation> navigationProvider) {
        return new SyveMexSettingsDetailMembersInjector(navigationProvider);
    }

    /**
     * Writes the field directly, so navigation must stay non-private and visible in this package.
     */
    public static void injectNavigation(SyveMexSettingsDetailActivity receiver, Navigation navigation) {
        receiver.navigation = navigation;
    }
}
