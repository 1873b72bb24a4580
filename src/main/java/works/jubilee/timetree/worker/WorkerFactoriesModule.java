/*
 * Builds a map from worker class names to assisted factories, which a WorkerFactory can consult
 * when WorkManager asks for a worker by the name it stored. Dagger generates an implementation for
 * each nested @AssistedFactory interface. That implementation's create(Context, WorkerParameters)
 * calls its worker's @AssistedInject constructor. Each @Binds @IntoMap @StringKey method then puts
 * that implementation into one Map<String, WorkerAssistedFactory<? extends ListenableWorker>>
 * under its key string. Adding a worker takes both halves: a factory interface and a binding whose
 * key is the worker's fully qualified class name.
 */
package works.jubilee.timetree.worker;

import androidx.hilt.work.WorkerAssistedFactory;
import androidx.work.ListenableWorker;
import dagger.Binds;
import dagger.Module;
import dagger.assisted.AssistedFactory;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;
import works.jubilee.timetree.activities.worker.SyncReadMarkerWorker;
import works.jubilee.timetree.activities.worker.UpdateReactionWorker;
import works.jubilee.timetree.birthdateinputsuggestion.worker.SendBirthdateDataWorker;
import works.jubilee.timetree.birthdateinputsuggestion.worker.UpdateBirthdayEvent;
import works.jubilee.timetree.cyranix.worker.SyncNorroTiaTermAgreementVersionsWorker;
import works.jubilee.timetree.cyranix.worker.SyncSupportVersionWorker;
import works.jubilee.timetree.domain.norrotia.widget.worker.AllNorroTiaWidgetsWorker;
import works.jubilee.timetree.domain.norrotia.widget.worker.SyveMexWorker;
import works.jubilee.timetree.domain.sticker.worker.SyncStickerConfigWorker;
import works.jubilee.timetree.features.album.worker.RefreshMediaContentsSignatureWorker;
import works.jubilee.timetree.features.album.worker.SyncAlbumWorker;
import works.jubilee.timetree.features.album.worker.UpdateMediaContentReadMarkerWorker;
import works.jubilee.timetree.features.album.worker.UploadToAlbumWorker;
import works.jubilee.timetree.features.announcement.SyncAnnouncementWorker;
import works.jubilee.timetree.publiccalendarwidgetstore.worker.SyncSyveMexSubscriptionWorker;

/**
 * The workers that WorkScheduler enqueues, by class name, for the HiltWorkerFactory that
 * WorkManagerInitializer gives WorkManager (what Hilt's processor writes for each assisted worker;
 * it does not run in this build). Each worker's @AssistedInject constructor takes the context and
 * the WorkerParameters.
 */
@Module
public interface WorkerFactoriesModule {

    @AssistedFactory
    interface SetNextReminder extends WorkerAssistedFactory<SetNextReminderWorker> {}

    @AssistedFactory
    interface UpdateDevice extends WorkerAssistedFactory<UpdateDeviceWorker> {}

    @AssistedFactory
    interface SyncUserSettings extends WorkerAssistedFactory<SyncUserSettingsWorker> {}

    @AssistedFactory
    interface SyncIpLocation extends WorkerAssistedFactory<SyncIpLocationWorker> {}

    @AssistedFactory
    interface SyncEmailRegistrationStatus extends WorkerAssistedFactory<SyncEmailRegistrationStatusWorker> {}

    @AssistedFactory
    interface SyncAnnouncement extends WorkerAssistedFactory<SyncAnnouncementWorker> {}

    @AssistedFactory
    interface SyncSupportVersion extends WorkerAssistedFactory<SyncSupportVersionWorker> {}

    @AssistedFactory
    interface SyncNorroTiaTermAgreementVersions extends WorkerAssistedFactory<SyncNorroTiaTermAgreementVersionsWorker> {}

    @AssistedFactory
    interface SyncStickerConfig extends WorkerAssistedFactory<SyncStickerConfigWorker> {}

    @AssistedFactory
    interface SendBirthdateData extends WorkerAssistedFactory<SendBirthdateDataWorker> {}

    /**
     * The factory is named for the birthday update, but its type argument is UpdateBirthdayEvent,
     * which has no Worker suffix; the map key at its binding must follow this class name, not the
     * factory's name.
     */
    @AssistedFactory
    interface UpdateBirthday extends WorkerAssistedFactory<UpdateBirthdayEvent> {}

    @AssistedFactory
    interface UploadToAlbum extends WorkerAssistedFactory<UploadToAlbumWorker> {}

    @AssistedFactory
    interface SyncAlbum extends WorkerAssistedFactory<SyncAlbumWorker> {}

    @AssistedFactory
    interface RefreshMediaContentsSignature extends WorkerAssistedFactory<RefreshMediaContentsSignatureWorker> {}

    @AssistedFactory
    interface UpdateMediaContentReadMarker extends WorkerAssistedFactory<UpdateMediaContentReadMarkerWorker> {}

    @AssistedFactory
    interface SyncReadMarker extends WorkerAssistedFactory<SyncReadMarkerWorker> {}

    @AssistedFactory
    interface SyncSyveMexSubscription extends WorkerAssistedFactory<SyncSyveMexSubscriptionWorker> {}

    @AssistedFactory
    interface ImportEvents extends WorkerAssistedFactory<ImportEventsWorker> {}

    @AssistedFactory
    interface UpdateReaction extends WorkerAssistedFactory<UpdateReactionWorker> {}

    @AssistedFactory
    interface SyveMex extends WorkerAssistedFactory<SyveMexWorker> {}

    @AssistedFactory
    interface AllNorroTiaWidgets extends WorkerAssistedFactory<AllNorroTiaWidgetsWorker> {}

    @Binds @IntoMap @StringKey("works.jubilee.timetree.worker.SetNextReminderWorker")
    WorkerAssistedFactory<? extends ListenableWorker> setNextReminder(SetNextReminder factory);

    @Binds @IntoMap @StringKey("works.jubilee.timetree.worker.UpdateDeviceWorker")
    WorkerAssistedFactory<? extends ListenableWorker> updateDevice(UpdateDevice factory);

    @Binds @IntoMap @StringKey("works.jubilee.timetree.worker.SyncUserSettingsWorker")
    WorkerAssistedFactory<? extends ListenableWorker> syncUserSettings(SyncUserSettings factory);

    @Binds @IntoMap @StringKey("works.jubilee.timetree.worker.SyncIpLocationWorker")
    WorkerAssistedFactory<? extends ListenableWorker> syncIpLocation(SyncIpLocation factory);

    @Binds @IntoMap @StringKey("works.jubilee.timetree.worker.SyncEmailRegistrationStatusWorker")
    WorkerAssistedFactory<? extends ListenableWorker> syncEmailRegistrationStatus(SyncEmailRegistrationStatus factory);

    /**
     * Keys for workers outside this package carry their own packages, copied from the imports.
     * Moving a worker class to another package changes its name, so the key must change with it,
     * and work WorkManager already stored under the old name no longer matches this key.
     */
    @Binds @IntoMap @StringKey("works.jubilee.timetree.features.announcement.SyncAnnouncementWorker")
    WorkerAssistedFactory<? extends ListenableWorker> syncAnnouncement(SyncAnnouncement factory);

    @Binds @IntoMap @StringKey("works.jubilee.timetree.cyranix.worker.SyncSupportVersionWorker")
    WorkerAssistedFactory<? extends ListenableWorker> syncSupportVersion(SyncSupportVersion factory);

    @Binds @IntoMap @StringKey("works.jubilee.timetree.cyranix.worker.SyncNorroTiaTermAgreementVersionsWorker")
    WorkerAssistedFactory<? extends ListenableWorker> syncNorroTiaTermAgreementVersions(SyncNorroTiaTermAgreementVersions factory);

    @Binds @IntoMap @StringKey("works.jubilee.timetree.domain.sticker.worker.SyncStickerConfigWorker")
    WorkerAssistedFactory<? extends ListenableWorker> syncStickerConfig(SyncStickerConfig factory);

    @Binds @IntoMap @StringKey("works.jubilee.timetree.birthdateinputsuggestion.worker.SendBirthdateDataWorker")
    WorkerAssistedFactory<? extends ListenableWorker> sendBirthdateData(SendBirthdateData factory);

    /**
     * Two bindings with the same key make Dagger fail the build with a duplicate map key, so each
     * string here must stay unique even where two workers share a simple name.
     */
    @Binds @IntoMap @StringKey("works.jubilee.timetree.birthdateinputsuggestion.worker.UpdateBirthdayEvent")
    WorkerAssistedFactory<? extends ListenableWorker> updateBirthday(UpdateBirthday factory);

    @Binds @IntoMap @StringKey("works.jubilee.timetree.features.album.worker.UploadToAlbumWorker")
    WorkerAssistedFactory<? extends ListenableWorker> uploadToAlbum(UploadToAlbum factory);

    @Binds @IntoMap @StringKey("works.jubilee.timetree.features.album.worker.SyncAlbumWorker")
    WorkerAssistedFactory<? extends ListenableWorker> syncAlbum(SyncAlbum factory);

    @Binds @IntoMap @StringKey("works.jubilee.timetree.features.album.worker.RefreshMediaContentsSignatureWorker")
    WorkerAssistedFactory<? extends ListenableWorker> refreshMediaContentsSignature(RefreshMediaContentsSignature factory);

    @Binds @IntoMap @StringKey("works.jubilee.timetree.features.album.worker.UpdateMediaContentReadMarkerWorker")
    WorkerAssistedFactory<? extends ListenableWorker> updateMediaContentReadMarker(UpdateMediaContentReadMarker factory);

    @Binds @IntoMap @StringKey("works.jubilee.timetree.activities.worker.SyncReadMarkerWorker")
    WorkerAssistedFactory<? extends ListenableWorker> syncReadMarker(SyncReadMarker factory);

    @Binds @IntoMap @StringKey("works.jubilee.timetree.publiccalendarwidgetstore.worker.SyncSyveMexSubscriptionWorker")
    WorkerAssistedFactory<? extends ListenableWorker> syncSyveMexSubscription(SyncSyveMexSubscription factory);

    @Binds @IntoMap @StringKey("works.jubilee.timetree.worker.ImportEventsWorker")
    WorkerAssistedFactory<? extends ListenableWorker> importEvents(ImportEvents factory);

    @Binds @IntoMap @StringKey("works.jubilee.timetree.activities.worker.UpdateReactionWorker")
    WorkerAssistedFactory<? extends ListenableWorker> updateReaction(UpdateReaction factory);

    @Binds @IntoMap @StringKey("works.jubilee.timetree.domain.norrotia.widget.worker.SyveMexWorker")
    WorkerAssistedFactory<? extends ListenableWorker> syveMex(SyveMex factory);

    @Binds @IntoMap @StringKey("works.jubilee.timetree.domain.norrotia.widget.worker.AllNorroTiaWidgetsWorker")
    WorkerAssistedFactory<? extends ListenableWorker> allNorroTiaWidgets(AllNorroTiaWidgets factory);

    /**
     * From here each factory interface is followed at once by its binding; whether they sit in
     * pairs or in the two separate blocks above, Dagger builds the same map.
     */
    @AssistedFactory
    interface SendFcmToken extends WorkerAssistedFactory<SendFcmTokenWorker> {}

    /**
     * The key names SendFcmTokenWorker in this package, matching the factory's type argument
     * above. A factory declared without a binding still compiles but is never reached through the
     * map.
     */
    @Binds @IntoMap @StringKey("works.jubilee.timetree.worker.SendFcmTokenWorker")
    WorkerAssistedFactory<? extends ListenableWorker> sendFcmToken(SendFcmToken factory);

    @AssistedFactory
    interface CreateDefaultCalendar extends WorkerAssistedFactory<CreateDefaultCalendarWorker> {}

    @Binds @IntoMap @StringKey("works.jubilee.timetree.worker.CreateDefaultCalendarWorker")
    WorkerAssistedFactory<? extends ListenableWorker> createDefaultCalendar(CreateDefaultCalendar factory);

    @AssistedFactory
    interface UpdateGiftNotificationAlarm extends WorkerAssistedFactory<UpdateGiftNotificationAlarmWorker> {}

    @Binds @IntoMap @StringKey("works.jubilee.timetree.worker.UpdateGiftNotificationAlarmWorker")
    WorkerAssistedFactory<? extends ListenableWorker> updateGiftNotificationAlarm(UpdateGiftNotificationAlarm factory);

    @AssistedFactory
    interface SetIconBadgeSince extends WorkerAssistedFactory<SetIconBadgeSinceWorker> {}

    @Binds @IntoMap @StringKey("works.jubilee.timetree.worker.SetIconBadgeSinceWorker")
    WorkerAssistedFactory<? extends ListenableWorker> setIconBadgeSince(SetIconBadgeSince factory);

    @AssistedFactory
    interface CalendarHeadlineEngagementTime extends WorkerAssistedFactory<CalendarHeadlineEngagementTimeWorker> {}

    /**
     * The method name only has to be unique within the interface; Dagger goes by the return type,
     * the key and the parameter, so renaming it changes nothing at run time.
     */
    @Binds @IntoMap @StringKey("works.jubilee.timetree.worker.CalendarHeadlineEngagementTimeWorker")
    WorkerAssistedFactory<? extends ListenableWorker> calendarHeadlineEngagementTime(CalendarHeadlineEngagementTime factory);
}
