/*
 * Sets the navigation field of a NorroTiaSmallWidgetSettingsActivity from a WidgetNavigator
 * provider. The constructor and create store the provider, injectMembers asks it for a value, and
 * the static injectNavigation writes that value into the field, so a caller holding a ready
 * WidgetNavigator can skip the provider.
 */
package works.jubilee.timetree.publiccalendarwidgetsettings.ui;

import dagger.MembersInjector;

import widget.WidgetNavigator;

import dagger.internal.Provider;

public final class NorroTiaSmallWidgetSettingsMembersInjector implements MembersInjector<NorroTiaSmallWidgetSettingsActivity> {
    private final Provider<WidgetNavigator> navigationProvider;

    public NorroTiaSmallWidgetSettingsMembersInjector(Provider<WidgetNavigator> navigationProvider) {
        this.navigationProvider = navigationProvider;
    }

    @Override
    public void injectMembers(NorroTiaSmallWidgetSettingsActivity instance) {
        // The provider is asked on every injectMembers call, not once at construction.
        injectNavigation(instance, navigationProvider.get());
    }

    public static MembersInjector<NorroTiaSmallWidgetSettingsActivity> create(Provider<WidgetNavigator> navigationProvider) {
        return new NorroTiaSmallWidgetSettingsMembersInjector(navigationProvider);
    }

    public static void injectNavigation(NorroTiaSmallWidgetSettingsActivity receiver, WidgetNavigator navigation) {
        receiver.navigation = navigation;
    }
}
