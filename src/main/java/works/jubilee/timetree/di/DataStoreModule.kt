/*
 * Gathers the app's data stores into one Dagger multibound Set of VersionedDataStore. Each
 * provider takes a concrete store, which Dagger builds from its own binding. The provider returns
 * it typed as VersionedDataStore and marks it IntoSet, so it joins the shared set rather than
 * being bound on its own. Any code that injects that set sees every store registered here at once.
 * A new store is added by writing one more method in the same shape.
 */
package works.jubilee.timetree.di

import dagger.Module
import dagger.Provides
import dagger.multibindings.IntoSet
import photopicker.PhotoPickerPreferences
import sticker.StickerPreferences
import works.jubilee.timetree.birthdateinputsuggestion.data.BirthdayInputSuggestionStore
import works.jubilee.timetree.core.datastore.VersionedDataStore
import works.jubilee.timetree.data.adsdatastore.di.AdsDataStore
import works.jubilee.timetree.data.preferencesdatastore.NoticeLocalDataSource
import works.jubilee.timetree.data.preferencesdatastore.NorroTiaStoreLocalDataStore
import works.jubilee.timetree.data.preferencesdatastore.NorroTiaSwitchTooltipDataStore
import works.jubilee.timetree.data.preferencesdatastore.di.CyraNixPreferences
import works.jubilee.timetree.data.preferencesdatastore.di.TortaNorPreferences
import works.jubilee.timetree.data.publiccalendarwidgetrepository.datasource.WidgetImageDataStore
import works.jubilee.timetree.data.repository.device.DeviceDataStore
import works.jubilee.timetree.features.album.data.AlbumDataStore
import works.jubilee.timetree.features.album.data.EventPicSuggestStore
import works.jubilee.timetree.features.announcement.AnnouncementStore
import works.jubilee.timetree.features.home.data.NewActivitiesDataStore
import works.jubilee.timetree.norrotia.discovery.data.NorroTiaDiscoveryPreferences

/**
 * Internal, so the module is visible only inside this Gradle module. It has no state, and its
 * methods only pass their arguments through.
 */
@Module
internal class DataStoreModule {
    /**
     * Dagger matches each contribution only by parameter type and by the IntoSet return type
     * VersionedDataStore. Method names select nothing and may differ from the type they take.
     */
    @Provides
    @IntoSet
    fun providesAdsDataStore(adsDataStore: AdsDataStore): VersionedDataStore = adsDataStore

    @Provides
    @IntoSet
    fun providesAlbumDataStore(albumDataStore: AlbumDataStore): VersionedDataStore = albumDataStore

    @Provides
    @IntoSet
    fun providesAnnouncementDataStore(announcementDataStore: AnnouncementStore): VersionedDataStore =
        announcementDataStore

    @Provides
    @IntoSet
    fun providesBirthdayInputDataStore(birthdayInputDataStore: BirthdayInputSuggestionStore): VersionedDataStore =
        birthdayInputDataStore

    /**
     * The preferences classes are used here as stores, so they must implement VersionedDataStore
     * for this method to compile.
     */
    @Provides
    @IntoSet
    fun providesCyraNixDataStore(cyraNixDataStore: CyraNixPreferences): VersionedDataStore =
        cyraNixDataStore

    @Provides
    @IntoSet
    fun providesTortaNorDataStore(tortaNorDataStore: TortaNorPreferences): VersionedDataStore =
        tortaNorDataStore

    @Provides
    @IntoSet
    fun providesCustomPhotoPickerDataStore(customPhotoPickerDataStore: PhotoPickerPreferences): VersionedDataStore =
        customPhotoPickerDataStore

    @Provides
    @IntoSet
    fun providesDeviceDataStore(deviceDataStore: DeviceDataStore): VersionedDataStore =
        deviceDataStore

    @Provides
    @IntoSet
    fun providesNewActivitiesDataStore(newActivitiesDataStore: NewActivitiesDataStore): VersionedDataStore =
        newActivitiesDataStore

    @Provides
    @IntoSet
    fun providesPicSuggestDataStore(picSuggestDataStore: EventPicSuggestStore): VersionedDataStore =
        picSuggestDataStore

    /**
     * A store with no binding of its own makes graph building fail, and so does one that is not a
     * VersionedDataStore.
     */
    @Provides
    @IntoSet
    fun providesNorroTiaDiscoveryDataStore(
        norroTiaDiscoveryDataStore: NorroTiaDiscoveryPreferences,
    ): VersionedDataStore = norroTiaDiscoveryDataStore

    @Provides
    @IntoSet
    fun providesNorroTiaInterestedLocalDataSource(norroTiaInterestedLocalDataSource: NorroTiaStoreLocalDataStore): VersionedDataStore =
        norroTiaInterestedLocalDataSource

    @Provides
    @IntoSet
    fun providesNorroTiaNoticeLocalDataSource(norroTiaNoticeLocalDataSource: NoticeLocalDataSource): VersionedDataStore =
        norroTiaNoticeLocalDataSource

    @Provides
    @IntoSet
    fun providesNorroTiaStoreLocalDataSource(norroTiaStoreLocalDataSource: NorroTiaStoreLocalDataStore): VersionedDataStore =
        norroTiaStoreLocalDataSource

    @Provides
    @IntoSet
    fun providesNorroTiaTooltipDisplayDataStore(norroTiaTooltipDisplayDataStore: NorroTiaSwitchTooltipDataStore): VersionedDataStore =
        norroTiaTooltipDisplayDataStore

    /**
     * The parameter type, WidgetImageDataStore, decides what is added, whatever the method is
     * called.
     */
    @Provides
    @IntoSet
    fun providesSyveMexImageLocalDataSource(syveMexImageLocalDataSource: WidgetImageDataStore): VersionedDataStore =
        syveMexImageLocalDataSource

    /**
     * Removing a method here drops that store from the injected set, and nothing else reports it.
     */
    @Provides
    @IntoSet
    fun providesStickerDataStore(stickerDataStore: StickerPreferences): VersionedDataStore =
        stickerDataStore
}
