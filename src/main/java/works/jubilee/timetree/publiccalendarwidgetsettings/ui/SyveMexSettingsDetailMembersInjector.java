/*
 * Sets the navigation field of a SyveMexSettingsDetailActivity from a WidgetNavigator provider.
 * The provider comes through the constructor or create, injectMembers takes a value from it, and
 * the static injectNavigation writes it, so a caller can also set the field directly without a
 * provider.
 */
package works.jubilee.timetree.publiccalendarwidgetsettings.ui;

import dagger.MembersInjector;

import widget.WidgetNavigator;

import dagger.internal.Provider;

public final class SyveMexSettingsDetailMembersInjector implements MembersInjector<SyveMexSettingsDetailActivity> {
    private final Provider<WidgetNavigator> navigationProvider;

    public SyveMexSettingsDetailMembersInjector(Provider<WidgetNavigator> navigationProvider) {
        this.navigationProvider = navigationProvider;
    }

    @Override
    public void injectMembers(SyveMexSettingsDetailActivity instance) {
        // Each injectMembers call asks the provider again, so values can differ between calls.
        injectNavigation(instance, navigationProvider.get());
    }

    public static MembersInjector<SyveMexSettingsDetailActivity> create(Provider<WidgetNavigator> navigationProvider) {
        return new SyveMexSettingsDetailMembersInjector(navigationProvider);
    }

    public static void injectNavigation(SyveMexSettingsDetailActivity receiver, WidgetNavigator navigation) {
        receiver.navigation = navigation;
    }
}
