package works.jubilee.timetree.publiccalendarwidgetsettings.ui;

import dagger.MembersInjector;

import androidx.navigation.Navigation;

import dagger.internal.Provider;

/**
 * Copies a Navigation into the activity's navigation field. The provider is asked on every
 * injectMembers call.
 */
public final class SyveMexSettingsDetailMembersInjector implements MembersInjector<SyveMexSettingsDetailActivity> {
    private final Provider<Navigation> navigationProvider;

    public SyveMexSettingsDetailMembersInjector(Provider<Navigation> navigationProvider) {
        this.navigationProvider = navigationProvider;
    }

    @Override
    public void injectMembers(SyveMexSettingsDetailActivity instance) {
        injectNavigation(instance, navigationProvider.get());
    }

    public static MembersInjector<SyveMexSettingsDetailActivity> create(Provider<Navigation> navigationProvider) {
        return new SyveMexSettingsDetailMembersInjector(navigationProvider);
    }

    /**
     * Writes the field directly, so navigation must stay non-private and visible in this package.
     */
    public static void injectNavigation(SyveMexSettingsDetailActivity receiver, Navigation navigation) {
        receiver.navigation = navigation;
    }
}
