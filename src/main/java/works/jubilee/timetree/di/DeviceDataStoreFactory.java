package works.jubilee.timetree.di;

import works.jubilee.timetree.core.datastore.VersionedDataStore;
import works.jubilee.timetree.data.repository.device.DeviceDataStore;

import zd.c_2;
import zd.f_2;
import zd.g_2;

/**
 * Exposes DeviceDataStore as VersionedDataStore through DataStoreModule, one of several stores
 * bound to that type.
 */
public final class DeviceDataStoreFactory implements c_2<VersionedDataStore> {
  private final DataStoreModule module;

  private final g_2<DeviceDataStore> deviceDataStoreProvider;

  public DeviceDataStoreFactory(
      DataStoreModule module, g_2<DeviceDataStore> deviceDataStoreProvider) {
    this.module = module;
    this.deviceDataStoreProvider = deviceDataStoreProvider;
  }

  @Override
  public VersionedDataStore get() {
    // The device store is resolved on each call, before the module runs.
    return providesDeviceDataStore(module, deviceDataStoreProvider.get());
  }

  public static DeviceDataStoreFactory create(
      DataStoreModule module, g_2<DeviceDataStore> deviceDataStoreProvider) {
    return new DeviceDataStoreFactory(module, deviceDataStoreProvider);
  }

  public static VersionedDataStore providesDeviceDataStore(
      DataStoreModule instance, DeviceDataStore deviceDataStore) {
    return f_2.checkNotNullFromProvides(instance.providesDeviceDataStore(deviceDataStore));
  }
}
