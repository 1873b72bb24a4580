/*
 * Sets the four injected fields of OvenApplication from their providers. injectMembers calls get()
 * on each provider in a fixed order and assigns the result straight to the field, which is why
 * those fields must be reachable from this package. The static inject methods can also be used one
 * at a time to set a single field.
 */
package works.jubilee.timetree.application;

import android.app.Activity;
import android.app.Service;
import androidx.fragment.app.Fragment;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

import works.jubilee.timetree.repository.setting.SettingRepository;

public final class OvenApplication_MembersInjector implements MembersInjector<OvenApplication> {
  /**
   * Each provider is queried anew on every injectMembers call, so what a field receives depends on
   * the provider's own scoping.
   */
  private final Provider<DispatchingAndroidInjector<Activity>> dispatchingActivityInjectorProvider;

  private final Provider<DispatchingAndroidInjector<Fragment>> dispatchingFragmentInjectorProvider;

  private final Provider<DispatchingAndroidInjector<Service>> dispatchingServiceInjectorProvider;

  private final Provider<SettingRepository> settingRepositoryProvider;

  public OvenApplication_MembersInjector(
      Provider<DispatchingAndroidInjector<Activity>> dispatchingActivityInjectorProvider,
      Provider<DispatchingAndroidInjector<Fragment>> dispatchingFragmentInjectorProvider,
      Provider<DispatchingAndroidInjector<Service>> dispatchingServiceInjectorProvider,
      Provider<SettingRepository> settingRepositoryProvider) {
    this.dispatchingActivityInjectorProvider = dispatchingActivityInjectorProvider;
    this.dispatchingFragmentInjectorProvider = dispatchingFragmentInjectorProvider;
    this.dispatchingServiceInjectorProvider = dispatchingServiceInjectorProvider;
    this.settingRepositoryProvider = settingRepositoryProvider;
  }

  /**
   * Static factory that only forwards the four providers to the constructor.
   */
  public static MembersInjector<OvenApplication> create(
      Provider<DispatchingAndroidInjector<Activity>> dispatchingActivityInjectorProvider,
      Provider<DispatchingAndroidInjector<Fragment>> dispatchingFragmentInjectorProvider,
      Provider<DispatchingAndroidInjector<Service>> dispatchingServiceInjectorProvider,
      Provider<SettingRepository> settingRepositoryProvider) {
    return new OvenApplication_MembersInjector(dispatchingActivityInjectorProvider, dispatchingFragmentInjectorProvider, dispatchingServiceInjectorProvider, settingRepositoryProvider);
  }

  @Override
  public void injectMembers(OvenApplication instance) {
    // Activity, fragment and service injectors are set before the setting repository; each get()
    // happens only when injectMembers runs.
    injectDispatchingActivityInjector(instance, dispatchingActivityInjectorProvider.get());
    injectDispatchingFragmentInjector(instance, dispatchingFragmentInjectorProvider.get());
    injectDispatchingServiceInjector(instance, dispatchingServiceInjectorProvider.get());
    injectSettingRepository(instance, settingRepositoryProvider.get());
  }

  public static void injectDispatchingActivityInjector(OvenApplication instance,
      DispatchingAndroidInjector<Activity> dispatchingActivityInjector) {
    // Writes the field directly; no null check is made on the value.
    instance.dispatchingActivityInjector = dispatchingActivityInjector;
  }

  public static void injectDispatchingFragmentInjector(OvenApplication instance,
      DispatchingAndroidInjector<Fragment> dispatchingFragmentInjector) {
    instance.dispatchingFragmentInjector = dispatchingFragmentInjector;
  }

  public static void injectDispatchingServiceInjector(OvenApplication instance,
      DispatchingAndroidInjector<Service> dispatchingServiceInjector) {
    instance.dispatchingServiceInjector = dispatchingServiceInjector;
  }

  public static void injectSettingRepository(OvenApplication instance,
      SettingRepository settingRepository) {
    instance.settingRepository = settingRepository;
  }
}
