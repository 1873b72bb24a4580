/*
 * Injects a TodayAlarmSettingsDialog with its single dependency: create or the constructor store
 * one provider, and injectMembers calls get on it for each dialog and assigns the result through
 * the static setter.
 */
package works.jubilee.timetree.ui.globalsetting;

import javax.inject.Provider;

import works.jubilee.timetree.data.state.TodayPushSettings;

import dagger.MembersInjector;

public final class TodayAlarmSettingsDialogFragmentMembersInjector implements MembersInjector<TodayAlarmSettingsDialog> {
    private final Provider<TodayPushSettings> notificationPushStateProvider;

    public TodayAlarmSettingsDialogFragmentMembersInjector(
        Provider<TodayPushSettings> notificationPushStateProvider) {
        this.notificationPushStateProvider = notificationPushStateProvider;
    }

    public static MembersInjector<TodayAlarmSettingsDialog> create(
        Provider<TodayPushSettings> notificationPushStateProvider) {
        return new TodayAlarmSettingsDialogFragmentMembersInjector(notificationPushStateProvider);
    }

    @Override
    public void injectMembers(TodayAlarmSettingsDialog instance) {
        // Asks the provider again for every dialog, so sharing depends on the provider's scope.
        injectNotificationPushState(instance, notificationPushStateProvider.get());
    }

    public static void injectNotificationPushState(TodayAlarmSettingsDialog instance,
        TodayPushSettings notificationPushState) {
        // Plain assignment with no null check; usable alone without an injector instance.
        instance.notificationPushState = notificationPushState;
    }
}
