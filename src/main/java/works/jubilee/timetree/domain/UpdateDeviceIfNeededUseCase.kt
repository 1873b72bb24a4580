/*
 * Sends the device's current parameters to the server only when they differ from the last set
 * recorded as synced. It skips the work when no local user exists. Parameters come from
 * DeviceParamFetcher, are compared with DeviceDataStore's saved copy, are sent through
 * UserDeviceRepository, and are then saved as the new baseline.
 */
package works.jubilee.timetree.domain

import javax.inject.Inject
import timber.log.Timber
import works.jubilee.timetree.data.repository.device.DeviceDataStore
import works.jubilee.timetree.data.repository.device.UserDeviceRepository
import works.jubilee.timetree.repository.localuser.LocalUserRepositoryImpl
import works.jubilee.timetree.repository.localuser.param.DeviceParamFetcher

class UpdateDeviceIfNeededUseCase @Inject internal constructor(
    private val deviceParamProvider: DeviceParamFetcher,
    private val localUserRepository: LocalUserRepositoryImpl,
    private val deviceRemoteDataSource: UserDeviceRepository,
    private val deviceDataStore: DeviceDataStore,
) : suspend () -> Unit {
    private val logger = Timber.tag("UpdateDeviceIfNeededUseCase")

    override suspend fun invoke() {
        if (localUserRepository.getUser() == null) {
            logger.d("skipping synchronization as the user is logging out")
            return
        }
        val lastSynced = deviceDataStore.getSyncedDeviceParam()
        val current = deviceParamProvider.invoke()
        // The comparison uses equals, so an unchanged parameter value causes no network call.
        if (lastSynced == current) {
            logger.d("device is already synchronized")
            return
        }
        logger.d("start device synchronization")
        deviceRemoteDataSource.putDevice(current)
        // The baseline is saved only after putDevice returns. If the upload throws, the old value
        // stays, and the next call retries.
        deviceDataStore.setSyncedDeviceParam(current)
        logger.d("device synchronization is complete")
    }
}
