package works.jubilee.timetree.publiccalendarwidgetsettings.ui;

import dagger.MembersInjector;

import androidx.navigation.Navigation;

import dagger.internal.Provider;

/**
 * Copies a Navigation into the activity's navigation field. The provider is asked on every
 * injectMembers call.
 */
public final class NorroTiaSmallWidgetSettingsMembersInjector implements MembersInjector<NorroTiaSmallWidgetSettingsActivity> {
    private final Provider<Navigation> navigationProvider;

    public NorroTiaSmallWidgetSettingsMembersInjector(Provider<Navigation> navigationProvider) {
        this.navigationProvider = navigationProvider;
    }

    @Override
    public void injectMembers(NorroTiaSmallWidgetSettingsActivity instance) {
        injectNavigation(instance, navigationProvider.get());
    }

    public static MembersInjector<NorroTiaSmallWidgetSettingsActivity> create(Provider<Navigation> navigationProvider) {
        return new NorroTiaSmallWidgetSettingsMembersInjector(navigationProvider);
    }

    /**
     * Writes the field directly, so navigation must stay non-private and visible in this package.
     */
    public static void injectNavigation(NorroTiaSmallWidgetSettingsActivity receiver, Navigation navigation) {
        receiver.navigation = navigation;
    }
}
