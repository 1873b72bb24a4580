/*
 * Wraps AppModule.provideDeviceManager as a Factory that takes no inputs besides the module. Each
 * get() goes through provideInstance and then the null-checking proxy.
 */
package works.jubilee.timetree.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import works.jubilee.timetree.application.DeviceManager;

public final class AppModule_ProvideDeviceManagerFactory implements Factory<DeviceManager> {
  private final AppModule module;

  public AppModule_ProvideDeviceManagerFactory(AppModule module) {
    this.module = module;
  }

  /**
   * Holds no instance itself, so whether callers share one DeviceManager depends on
   * DeviceManager.getInstance() inside the module.
   */
  @Override
  public DeviceManager get() {
    return provideInstance(module);
  }

  public static DeviceManager provideInstance(AppModule module) {
    return proxyProvideDeviceManager(module);
  }

  public static AppModule_ProvideDeviceManagerFactory create(AppModule module) {
    return new AppModule_ProvideDeviceManagerFactory(module);
  }

  public static DeviceManager proxyProvideDeviceManager(AppModule instance) {
    return Preconditions.checkNotNull(
        instance.provideDeviceManager(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
