/*
 * Dagger MembersInjector that fills three fields of ExactAlarmPermissionRationaleActivity: a
 * process restarter, versioned shared preferences and an alarm controller. Providers are stored at
 * construction, directly or through the static create() factory. injectMembers resolves each one
 * once and assigns it through a public static setter, so a single field can also be set without
 * the others.
 */
package works.jubilee.timetree.ui;

import javax.inject.Provider;

import dagger.MembersInjector;
import works.jubilee.timetree.application.ProcessRestarter;
import works.jubilee.timetree.application.alarm.AlarmController;
import works.jubilee.timetree.core.sharedpreferences.VersionedSharedPreferences;

public final class ExactAlarmPermissionRationaleMembersInjector implements MembersInjector<ExactAlarmPermissionRationaleActivity> {
  private final Provider<ProcessRestarter> applicationRestarterProvider;

  private final Provider<VersionedSharedPreferences> sharedPreferencesHelperProvider;

  private final Provider<AlarmController> alarmControllerProvider;

  public ExactAlarmPermissionRationaleMembersInjector(
      Provider<ProcessRestarter> applicationRestarterProvider,
      Provider<VersionedSharedPreferences> sharedPreferencesHelperProvider,
      Provider<AlarmController> alarmControllerProvider) {
    this.applicationRestarterProvider = applicationRestarterProvider;
    this.sharedPreferencesHelperProvider = sharedPreferencesHelperProvider;
    this.alarmControllerProvider = alarmControllerProvider;
  }

  /**
   * Static factory that does the same as the constructor but returns the MembersInjector interface
   * type.
   */
  public static MembersInjector<ExactAlarmPermissionRationaleActivity> create(
      Provider<ProcessRestarter> applicationRestarterProvider,
      Provider<VersionedSharedPreferences> sharedPreferencesHelperProvider,
      Provider<AlarmController> alarmControllerProvider) {
    return new ExactAlarmPermissionRationaleMembersInjector(applicationRestarterProvider, sharedPreferencesHelperProvider, alarmControllerProvider);
  }

  @Override
  public void injectMembers(ExactAlarmPermissionRationaleActivity instance) {
    // Fields are set in this order: restarter, preferences, alarm controller. A provider that
    // throws leaves every later field unset.
    injectApplicationRestarter(instance, applicationRestarterProvider.get());
    injectSharedPreferencesHelper(instance, sharedPreferencesHelperProvider.get());
    injectAlarmController(instance, alarmControllerProvider.get());
  }

  /**
   * Direct assignment with no checks; calling it again replaces the previous value.
   */
  public static void injectApplicationRestarter(ExactAlarmPermissionRationaleActivity instance,
      ProcessRestarter applicationRestarter) {
    instance.applicationRestarter = applicationRestarter;
  }

  public static void injectSharedPreferencesHelper(ExactAlarmPermissionRationaleActivity instance,
      VersionedSharedPreferences sharedPreferencesHelper) {
    instance.sharedPreferencesHelper = sharedPreferencesHelper;
  }

  public static void injectAlarmController(ExactAlarmPermissionRationaleActivity instance,
      AlarmController alarmController) {
    instance.alarmController = alarmController;
  }
}
