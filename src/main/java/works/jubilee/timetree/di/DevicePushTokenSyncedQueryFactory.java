/*
 * Supplies a PushTokenChangeFilter by calling AppModule.providesDevicePushTokenSyncedQuery each
 * time get runs, with no caching in between; a null from the module raises NullPointerException.
 */
package works.jubilee.timetree.di;

import works.jubilee.timetree.application.push.PushTokenChangeFilter;

public final class DevicePushTokenSyncedQueryFactory implements dagger.internal.Factory<PushTokenChangeFilter> {
  private final AppModule module;

  public DevicePushTokenSyncedQueryFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public PushTokenChangeFilter get() {
    return providesDevicePushTokenSyncedQuery(module);
  }

  public static DevicePushTokenSyncedQueryFactory create(AppModule module) {
    return new DevicePushTokenSyncedQueryFactory(module);
  }

  /**
   * Static entry point shared by get, usable without a factory instance.
   */
  public static PushTokenChangeFilter providesDevicePushTokenSyncedQuery(AppModule instance) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.providesDevicePushTokenSyncedQuery());
  }
}
