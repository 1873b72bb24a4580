/*
 * Dagger members injector that fills the activity and deviceManager fields of an AdVideoView. An
 * instance built by the constructor or by create holds two providers. injectMembers asks each
 * provider for one value per call and passes it to a static setter, and those setters can also be
 * called directly with values obtained elsewhere.
 */
package works.jubilee.timetree.ui.common.ad;

import android.app.Activity;

import javax.inject.Provider;

import dagger.MembersInjector;

import works.jubilee.timetree.application.DeviceNetworkHelper;

public final class ActivityDeviceManagerMembersInjector implements MembersInjector<AdVideoView> {
  private final Provider<Activity> activityProvider;

  private final Provider<DeviceNetworkHelper> deviceManagerProvider;

  public ActivityDeviceManagerMembersInjector(Provider<Activity> activityProvider,
      Provider<DeviceNetworkHelper> deviceManagerProvider) {
    this.activityProvider = activityProvider;
    this.deviceManagerProvider = deviceManagerProvider;
  }

  public static MembersInjector<AdVideoView> create(Provider<Activity> activityProvider,
      Provider<DeviceNetworkHelper> deviceManagerProvider) {
    return new ActivityDeviceManagerMembersInjector(activityProvider, deviceManagerProvider);
  }

  @Override
  public void injectMembers(AdVideoView instance) {
    // Activity is assigned first, then deviceManager, and each injection calls get() on both
    // providers again.
    injectActivity(instance, activityProvider.get());
    injectDeviceManager(instance, deviceManagerProvider.get());
  }

  public static void injectActivity(AdVideoView instance, Activity activity) {
    instance.activity = activity;
  }

  public static void injectDeviceManager(AdVideoView instance, DeviceNetworkHelper deviceManager) {
    instance.deviceManager = deviceManager;
  }
}
