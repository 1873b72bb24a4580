/*
 * Sets an AdVideoView's activity and device status fields from two providers, fetching each value
 * once per injectMembers call. The static setters each write one field and can also be called
 * alone, without providers.
 */
package works.jubilee.timetree.ui.common.ad;

import android.app.Activity;

import dagger.MembersInjector;

import works.jubilee.timetree.application.DeviceStatus;

import dagger.internal.Provider;

public final class AdMediaVideoViewMembersInjector implements MembersInjector<AdVideoView> {
    private final Provider<Activity> activityProvider;

    private final Provider<DeviceStatus> deviceManagerProvider;

    public AdMediaVideoViewMembersInjector(
            Provider<Activity> activityProvider,
            Provider<DeviceStatus> deviceManagerProvider) {
        // Providers are only stored here; nothing is resolved until injectMembers runs.
        this.activityProvider = activityProvider;
        this.deviceManagerProvider = deviceManagerProvider;
    }

    public static MembersInjector<AdVideoView> create(
            Provider<Activity> activityProvider,
            Provider<DeviceStatus> deviceManagerProvider) {
        return new AdMediaVideoViewMembersInjector(activityProvider, deviceManagerProvider
        );
    }

    @Override
    public void injectMembers(AdVideoView instance) {
        // The activity is set before device status, each taken from its provider at injection
        // time.
        injectActivity(instance, activityProvider.get());
        injectDeviceManager(instance, deviceManagerProvider.get());
    }
    public static void injectActivity(AdVideoView instance, Activity activity) {
        // Writes the field directly with no null check, so the field must be visible from this
        // package.
        instance.activity = activity;
    }

    public static void injectDeviceManager(AdVideoView instance, DeviceStatus deviceManager) {
        instance.deviceManager = deviceManager;
    }
}
