/*
 * Dagger factory that yields the DeviceDataStore as a VersionedDataStore through
 * DataStoreModule.providesDeviceDataStore.
 */
package works.jubilee.timetree.di;

import works.jubilee.timetree.core.datastore.VersionedDataStore;
import works.jubilee.timetree.data.repository.device.DeviceDataStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class DeviceDataStoreFactory implements Factory<VersionedDataStore> {
  private final DataStoreModule module;

  private final Provider<DeviceDataStore> deviceDataStoreProvider;

  public DeviceDataStoreFactory(
      DataStoreModule module, Provider<DeviceDataStore> deviceDataStoreProvider) {
    this.module = module;
    this.deviceDataStoreProvider = deviceDataStoreProvider;
  }

  @Override
  public VersionedDataStore get() {
    // The provider is resolved only here, on each call, and the module method runs again each
    // time.
    return providesDeviceDataStore(module, deviceDataStoreProvider.get());
  }

  public static DeviceDataStoreFactory create(
      DataStoreModule module, Provider<DeviceDataStore> deviceDataStoreProvider) {
    return new DeviceDataStoreFactory(module, deviceDataStoreProvider);
  }

  public static VersionedDataStore providesDeviceDataStore(
      DataStoreModule instance, DeviceDataStore deviceDataStore) {
    // Can be called with a ready store, bypassing the provider. A null result throws
    // NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.providesDeviceDataStore(deviceDataStore));
  }
}
