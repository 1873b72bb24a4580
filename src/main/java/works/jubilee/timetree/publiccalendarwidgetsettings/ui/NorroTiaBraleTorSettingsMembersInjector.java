/*
 * Sets the navigation field of a NorroTiaBraleTorSettingsActivity from a WidgetNavigator provider.
 * create and the constructor keep the provider, injectMembers fetches a value from it, and the
 * static injectNavigation does the assignment, which a caller can also use directly with a ready
 * value.
 */
package works.jubilee.timetree.publiccalendarwidgetsettings.ui;

import dagger.MembersInjector;

import widget.WidgetNavigator;

import dagger.internal.Provider;

public final class NorroTiaBraleTorSettingsMembersInjector implements MembersInjector<NorroTiaBraleTorSettingsActivity> {
    private final Provider<WidgetNavigator> navigationProvider;

    public NorroTiaBraleTorSettingsMembersInjector(Provider<WidgetNavigator> navigationProvider) {
        this.navigationProvider = navigationProvider;
    }

    @Override
    public void injectMembers(NorroTiaBraleTorSettingsActivity instance) {
        // get is called on each injectMembers call, so a repeat injection may receive a different
        // WidgetNavigator.
        injectNavigation(instance, navigationProvider.get());
    }

    public static MembersInjector<NorroTiaBraleTorSettingsActivity> create(Provider<WidgetNavigator> navigationProvider) {
        return new NorroTiaBraleTorSettingsMembersInjector(navigationProvider);
    }

    public static void injectNavigation(NorroTiaBraleTorSettingsActivity receiver, WidgetNavigator navigation) {
        receiver.navigation = navigation;
    }
}
