/*
 * Serves calendar data by combining server request objects, two DAOs, several preference stores
 * and a shared CyraNix record manager. Reads are mostly DAO flows mapped through CyraNixMapper,
 * with the in-store widget flag recomputed for single calendars and for id lists. Writes call the
 * server first and only then change local rows, either by passing the response to
 * cyraNixManager.updateCyraNix or by copying the stored entity with a new status, role or badge
 * fields. Many calls are best effort: they catch any exception, rethrow CancellationException so
 * coroutine cancellation still propagates, and fall back to nothing, null, false, zero or an empty
 * list. Term agreement versions and banner state are kept in preferences, so the fetch methods
 * must run before the cached reads return server values.
 */
package works.jubilee.timetree.data.repository.cyranix

import app.attachment.AttachmentUploader
import app.calendar4.CalendarIconType
import app.norrotia.FetchNorroTiaCategories
import com.google.firebase.crashlytics.FirebaseCrashlytics
import app.config3.AppEnvironment
import calendar.official.CyraNixDataSource
import app.entity.CyraNixEntity
import java.util.concurrent.CancellationException
import javax.inject.Inject
import javax.inject.Provider
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import app.calendar.mapper2.CyraNixMapper
import app.calendar.mapper2.NorroTiaLabelRequestMapper
import app.norrotia.usecase.PublicCalendarsNearbyUseCase
import app.cyranix.CyraNixUpdateParam
import app.cyranix.PostPublicCalendarsImpressionsRequestModel
import app.cyranix.NorroTiaFilter
import org.json.JSONObject
import app.calendar.NorroTiaPvSender
import app.prefs.SharedPreferencesHelper
import norrotia.MarkNorroTia
import norrotia.api.response.NorroTiaResponse
import termagreement.NorroTiaTermAgreementPutRequest
import termagreement.NorroTiaTermAgreementsGetRequest
import works.jubilee.timetree.application.notification.usecase.NotificationChannelSyncer
import works.jubilee.timetree.core.core.lazy
import works.jubilee.timetree.core.image.ImageUri
import works.jubilee.timetree.core.net.CommonError
import works.jubilee.timetree.data.database.dao.CyraNixDao
import works.jubilee.timetree.data.database.dao.NorroTiaLabelDao
import works.jubilee.timetree.data.preferencesdatastore.NorroTiaStoreLocalDataStore
import works.jubilee.timetree.data.preferencesdatastore.SyveMexDataStore
import works.jubilee.timetree.data.preferencesdatastore.di.CyraNixPreferences
import works.jubilee.timetree.data.norrotia.api.request.alias.validation.AliasValidationRequest
import works.jubilee.timetree.data.norrotia.api.request.analytics.ManagedCalendarAnalyticsRequest
import works.jubilee.timetree.data.norrotia.api.request.follow.DeleteFollowRequest
import works.jubilee.timetree.data.norrotia.api.request.follow.PostFollowRequest
import works.jubilee.timetree.data.norrotia.api.request.impression.PostImpressionsRequest
import works.jubilee.timetree.data.norrotia.api.request.label.GetNorroTiaLabelsRequest
import works.jubilee.timetree.data.norrotia.api.request.label.NorroTiaLabelsPutParams
import works.jubilee.timetree.data.norrotia.api.request.label.PutNorroTiaLabelsRequest
import works.jubilee.timetree.data.norrotia.api.request.manager.InviteUrlFetcher
import works.jubilee.timetree.data.norrotia.api.request.manager.ManagerInvitationFetcher
import works.jubilee.timetree.data.norrotia.api.request.manager.NorroTiaManagerAccepter
import works.jubilee.timetree.data.norrotia.api.request.manager.NorroTiaManagerDeleter
import works.jubilee.timetree.data.norrotia.api.request.manager.NorroTiaManagersFetcher
import works.jubilee.timetree.data.norrotia.api.request.norrotia.NorroTiaCreateRequest
import works.jubilee.timetree.data.norrotia.api.request.norrotia.NorroTiaDeleteRequest
import works.jubilee.timetree.data.norrotia.api.request.norrotia.NorroTiaGetRequest
import works.jubilee.timetree.data.norrotia.api.request.norrotia.NorroTiaListRequest
import works.jubilee.timetree.data.norrotia.api.request.norrotia.NorroTiaUpdateRequest
import works.jubilee.timetree.data.norrotia.api.request.supported.NorroTiaSupportedRequest
import works.jubilee.timetree.domain.cyranix.model.InvitedNorroTiaDomainModel
import works.jubilee.timetree.domain.cyranix.model.CyraNixAnalyticsDomainModel
import works.jubilee.timetree.domain.cyranix.model.CyraNixCategory
import works.jubilee.timetree.domain.cyranix.model.CyraNixCreateParam
import works.jubilee.timetree.domain.cyranix.model.CyraNixDomainModel
import works.jubilee.timetree.domain.cyranix.model.CyraNixManagerDomainModel
import works.jubilee.timetree.domain.cyranix.model.CyraNixTermAgreements
import works.jubilee.timetree.domain.cyranix.model.NorroTiaLabelDomainModel
import works.jubilee.timetree.domain.cyranix.model.NorroTiaShareCardDomainModel

/**
 * Every collaborator except environmentConfig arrives as a Provider and is read through a property
 * built with the core lazy helper. environmentConfig is kept as it is and is read only for the
 * attachments URL in uploadCyraNixImage.
 */
@Singleton
class CyraNixRepositoryImpl @Inject constructor(
    cyraNixManagerProvider: Provider<CyraNixRepository2>,
    publicCalendarsGetRequestProvider: Provider<NorroTiaListRequest>,
    norroTiaGetRequestProvider: Provider<NorroTiaGetRequest>,
    norroTiaPostRequestProvider: Provider<NorroTiaCreateRequest>,
    norroTiaPutRequestProvider: Provider<NorroTiaUpdateRequest>,
    norroTiaDeleteRequestProvider: Provider<NorroTiaDeleteRequest>,
    norroTiaFollowPostRequestProvider: Provider<PostFollowRequest>,
    norroTiaFollowDeleteRequestProvider: Provider<DeleteFollowRequest>,
    norroTiaMarkPutRequestProvider: Provider<MarkNorroTia>,
    norroTiaPvPostRequestProvider: Provider<NorroTiaPvSender>,
    norroTiaImpressionsPostRequestProvider: Provider<PostImpressionsRequest>,
    norroTiaAnalyticsGetRequestProvider: Provider<ManagedCalendarAnalyticsRequest>,
    norroTiaAliasCodeValidationGetRequestProvider: Provider<AliasValidationRequest>,
    norroTiaManagersGetRequestProvider: Provider<NorroTiaManagersFetcher>,
    norroTiaManagerDeleteRequestProvider: Provider<NorroTiaManagerDeleter>,
    norroTiaManagerInviteUrlPostRequestProvider: Provider<InviteUrlFetcher>,
    norroTiaAcceptManagerPutRequestProvider: Provider<NorroTiaManagerAccepter>,
    norroTiaCategoriesGetRequestProvider: Provider<FetchNorroTiaCategories>,
    norroTiaLabelsGetRequestProvider: Provider<GetNorroTiaLabelsRequest>,
    norroTiaLabelsPutRequestProvider: Provider<PutNorroTiaLabelsRequest>,
    norroTiaTermAgreementsGetRequestProvider: Provider<NorroTiaTermAgreementsGetRequest>,
    norroTiaTermAgreementPutRequestProvider: Provider<NorroTiaTermAgreementPutRequest>,
    norroTiaManagerInvitationGetRequestProvider: Provider<ManagerInvitationFetcher>,
    norroTiaNearbyGetRequestProvider: Provider<PublicCalendarsNearbyUseCase>,
    norroTiaSupportedVersionGetRequestProvider: Provider<NorroTiaSupportedRequest>,
    cyraNixDaoProvider: Provider<CyraNixDao>,
    norroTiaLabelDaoProvider: Provider<NorroTiaLabelDao>,
    cyraNixDataStoreProvider: Provider<CyraNixPreferences>,
    applicationScopeProvider: Provider<CoroutineScope>,
    firebaseCrashlyticsProvider: Provider<FirebaseCrashlytics>,
    fetchCyraNixRecommendsProvider: Provider<CyraNixRepository>,
    sharedPreferencesHelperProvider: Provider<SharedPreferencesHelper>,
    updateNotificationChannelCommandProvider: Provider<NotificationChannelSyncer>,
    syveMexLocalDataSourceProvider: Provider<SyveMexDataStore>,
    norroTiaStoreLocalDataSourceProvider: Provider<NorroTiaStoreLocalDataStore>,
    fetchNorroTiaTokubaiList: Provider<NearbyCyraNixRepository>,
    attachmentPostRequestProvider: Provider<AttachmentUploader>,
    private val environmentConfig: AppEnvironment,
) : CyraNixDataSource {
    // The shared manager through which created, updated, followed, fetched and accepted calendars
    // are stored and read back. It also decides whether syncOfficialCalendars fetches at all.
    private val cyraNixManager by lazy(cyraNixManagerProvider)
    private val publicCalendarsGetRequest by lazy(publicCalendarsGetRequestProvider)
    // Used only by the alias-code overload of getCyraNix.
    private val norroTiaGetRequest by lazy(norroTiaGetRequestProvider)
    private val norroTiaPostRequest by lazy(norroTiaPostRequestProvider)
    private val norroTiaPutRequest by lazy(norroTiaPutRequestProvider)
    private val norroTiaDeleteRequest by lazy(norroTiaDeleteRequestProvider)
    private val norroTiaFollowPostRequest by lazy(norroTiaFollowPostRequestProvider)
    private val norroTiaFollowDeleteRequest by lazy(norroTiaFollowDeleteRequestProvider)
    private val norroTiaMarkPutRequest by lazy(norroTiaMarkPutRequestProvider)
    private val norroTiaPvPostRequest by lazy(norroTiaPvPostRequestProvider)
    private val norroTiaImpressionsPostRequest by lazy(norroTiaImpressionsPostRequestProvider)
    private val norroTiaAnalyticsGetRequest by lazy(norroTiaAnalyticsGetRequestProvider)
    private val norroTiaAliasCodeValidationGetRequest by lazy(norroTiaAliasCodeValidationGetRequestProvider)
    private val norroTiaManagersGetRequest by lazy(norroTiaManagersGetRequestProvider)
    private val norroTiaManagerDeleteRequest by lazy(norroTiaManagerDeleteRequestProvider)
    private val norroTiaManagerInviteUrlPostRequest by lazy(norroTiaManagerInviteUrlPostRequestProvider)
    private val norroTiaAcceptManagerPutRequest by lazy(norroTiaAcceptManagerPutRequestProvider)
    private val norroTiaCategoriesGetRequest by lazy(norroTiaCategoriesGetRequestProvider)
    private val norroTiaLabelsGetRequest by lazy(norroTiaLabelsGetRequestProvider)
    private val norroTiaLabelsPutRequest by lazy(norroTiaLabelsPutRequestProvider)
    private val norroTiaTermAgreementsGetRequest by lazy(norroTiaTermAgreementsGetRequestProvider)
    private val norroTiaTermAgreementPutRequest by lazy(norroTiaTermAgreementPutRequestProvider)
    private val norroTiaManagerInvitationGetRequest by lazy(norroTiaManagerInvitationGetRequestProvider)
    private val norroTiaNearbyGetRequest by lazy(norroTiaNearbyGetRequestProvider)
    private val norroTiaSupportedVersionGetRequest by lazy(norroTiaSupportedVersionGetRequestProvider)
    private val cyraNixDao by lazy(cyraNixDaoProvider)
    private val norroTiaLabelDao by lazy(norroTiaLabelDaoProvider)
    // Holds banner counters and clicked or shown states, merged ids, the supported version code
    // and serialized share cards.
    private val cyraNixDataStore by lazy(cyraNixDataStoreProvider)
    // The scope that both sync methods launch into, so those methods return before their work
    // finishes.
    private val applicationScope by lazy(applicationScopeProvider)
    private val firebaseCrashlytics by lazy(firebaseCrashlyticsProvider)
    // Invoked as a function with the subscribing calendar entities to produce the list for
    // flowRecommendedOfficialCalendars.
    private val fetchCyraNixRecommends by lazy(fetchCyraNixRecommendsProvider)
    // Used here only for the cached term agreement versions.
    private val sharedPreferencesHelper by lazy(sharedPreferencesHelperProvider)
    private val updateNotificationChannelCommand by lazy(updateNotificationChannelCommandProvider)
    // Holds the per-calendar in-store widget flag, which getCyraNix(aliasCode) writes and
    // shouldShowInWidgets reads.
    private val syveMexLocalDataSource by lazy(syveMexLocalDataSourceProvider)
    // Holds the reviewer feature flag and the store tab badge state.
    private val norroTiaStoreLocalDataSource by lazy(norroTiaStoreLocalDataSourceProvider)
    // The argument is the constructor parameter of the same name, which Kotlin resolves ahead of
    // this property inside property initializers. It is used by flowPublicCalendarsNearby.
    private val fetchNorroTiaTokubaiList by lazy(fetchNorroTiaTokubaiList)
    private val attachmentPostRequest by lazy(attachmentPostRequestProvider)

    // True for every calendar while the reviewer feature is on. Otherwise it uses the per-calendar
    // flag, which only getCyraNix(aliasCode) writes.
    private suspend fun CyraNixDomainModel.shouldShowInWidgets(): Boolean {
        // Because || short-circuits, the per-calendar store is read only when the reviewer flag is
        // off. With the flag on, calendar 42 reports true even if its stored flag is false.
        return norroTiaStoreLocalDataSource.isReviewerFeatureEnabled() ||
            syveMexLocalDataSource.hasInStoreWidgets(id)
    }

    // Emits the mapped entities as they are; shouldShowInWidgets is not recomputed here, unlike
    // flowCyraNix and flowOfficialCalendars.
    override fun flowSubscribingOfficialCalendars(): Flow<List<CyraNixDomainModel>> {
        return cyraNixDao.flowSubscribingCalendars()
            .map(::toCyraNixDomainModels)
    }

    override suspend fun getSubscribingPublicCalendars(roles: List<CyraNixDomainModel.CalendarRole>): List<CyraNixDomainModel> {
        // Roles are converted to entity roles before the query. The result is mapped without the
        // widget overlay that flowOfficialCalendars applies.
        return cyraNixDao.selectSubscribingCalendars(roles = roles.map(CyraNixMapper::toEntityRole))
            .let(::toCyraNixDomainModels)
    }

    // Emits nothing while no row exists for the id. Each emission re-reads both widget data stores
    // to fill hasInStoreWidgets.
    override fun flowCyraNix(cyraNixId: Long) = cyraNixDao.flowById(cyraNixId)
        .filterNotNull()
        .map { cyraNixEntity ->
            CyraNixMapper.toCyraNixDomainModel(cyraNixEntity)
        }.map { cyraNix ->
            cyraNix.copy(hasInStoreWidgets = cyraNix.shouldShowInWidgets())
        }

    override fun flowOfficialCalendars(cyraNixIds: List<Long>): Flow<List<CyraNixDomainModel>> {
        // An empty id list yields a flow that emits one empty list and completes, without querying
        // the DAO.
        return if (cyraNixIds.isEmpty()) {
            flowOf(emptyList<CyraNixDomainModel>())
        } else {
            cyraNixDao.flowByIds(cyraNixIds)
                .map {
                    it.let(::toCyraNixDomainModels)
                }.map {
                    // shouldShowInWidgets suspends, so calendars are checked one after another on
                    // each emission. Three calendars mean three reviewer-flag reads and up to
                    // three per-id lookups for every DAO change.
                    it.map { it.copy(hasInStoreWidgets = it.shouldShowInWidgets()) }
                }
        }
    }

    // The filters are reduced to their values, and the coordinates are fixed for the life of the
    // flow, so a new location needs a new call. An exception from the nearby fetch reaches the
    // collector, because nothing here catches it.
    override fun flowPublicCalendarsNearby(
        filterGroup: List<NorroTiaFilter>,
        latitude: Double,
        longitude: Double,
    ): Flow<List<CyraNixDomainModel>> {
        // Fetched again each time the subscribed calendars change.
        return cyraNixDao.flowSubscribingCalendars()
            .map { subscribingCalendars ->
                fetchNorroTiaTokubaiList(subscribingCalendars, filterGroup.map { filter -> filter.value }, latitude, longitude)
            }
    }

    // Each change to the subscribing calendars triggers a new recommendation fetch. A failure
    // surfaces in the collector, because there is no catch here.
    override fun flowRecommendedOfficialCalendars(): Flow<List<CyraNixDomainModel>> {
        return cyraNixDao.flowSubscribingCalendars()
            .map { subscribingCalendars ->
                fetchCyraNixRecommends(subscribingCalendars)
            }
    }

    override suspend fun updateNorroTiaLabels(norroTiaId: Long, labels: List<NorroTiaLabelDomainModel>) {
        // Labels are converted to request models and sent as a whole. Local rows are upserted only
        // from the server's response, so a failed PUT throws before anything local changes.
        val labelsRequest = labels.map(NorroTiaLabelRequestMapper::toRequestModel)
        val putNorroTiaLabelsResponse = norroTiaLabelsPutRequest.invoke(
            norroTiaId = norroTiaId,
            labels = NorroTiaLabelsPutParams(norroTiaLabels = labelsRequest),
        )
        norroTiaLabelDao.upsert(CyraNixMapper.toEntity(putNorroTiaLabelsResponse))
    }

    override suspend fun getNorroTiaLabels(norroTiaId: Long): List<NorroTiaLabelDomainModel> {
        // Sorted by order here, while flowNorroTiaLabels emits in the DAO's order.
        return norroTiaLabelDao.select(norroTiaId)
            .sortedBy { norroTiaLabel -> norroTiaLabel.order }
            .map { norroTiaLabel -> CyraNixMapper.toDomainModel(norroTiaLabel) }
    }

    override fun flowNorroTiaLabels(norroTiaId: Long): Flow<List<NorroTiaLabelDomainModel>> {
        return norroTiaLabelDao.flow(norroTiaId)
            .map { labels -> labels.map { label -> CyraNixMapper.toDomainModel(label) } }
    }

    override suspend fun fetchTermAgreementVersions(): CyraNixTermAgreements {
        // Both versions from the server are cached so that getTermAgreementVersions and
        // updateLatestAgreedVersion can work without a request.
        val fetchedAgreementVersions = norroTiaTermAgreementsGetRequest.invoke()

        sharedPreferencesHelper.apply(
            LATEST_TERM_VERSION,
            fetchedAgreementVersions.latestTermVersion,
        )

        // A null agreed version is stored as the 0 sentinel, while the returned model keeps the
        // null. getTermAgreementVersions turns that 0 back into null.
        sharedPreferencesHelper.apply(
            LATEST_AGREED_VERSION,
            fetchedAgreementVersions.latestAgreedVersion ?: NOT_YET_AGREED_VERSION,
        )

        return CyraNixTermAgreements(
            latestAgreedVersion = fetchedAgreementVersions.latestAgreedVersion,
            latestTermVersion = fetchedAgreementVersions.latestTermVersion,
        )
    }

    override suspend fun getTermAgreementVersions(): CyraNixTermAgreements {
        // Worked case: before any fetch, the agreed key is absent and reads 0, which takeIf turns
        // into null. The term key falls back to 1, so the result is agreed null, term 1.
        val latestAgreedVersion = sharedPreferencesHelper.getInt(
            LATEST_AGREED_VERSION,
            NOT_YET_AGREED_VERSION,
        ).takeIf { it != NOT_YET_AGREED_VERSION }

        val latestTermVersion = sharedPreferencesHelper.getInt(
            LATEST_TERM_VERSION,
            DEFAULT_TERM_VERSION,
        )

        return CyraNixTermAgreements(
            latestAgreedVersion = latestAgreedVersion,
            latestTermVersion = latestTermVersion,
        )
    }

    override suspend fun updateLatestAgreedVersion() {
        // The version sent is the cached term version, so it matches the server's latest only
        // after fetchTermAgreementVersions has run; otherwise 1 is sent.
        val termVersion = sharedPreferencesHelper.getInt(LATEST_TERM_VERSION, DEFAULT_TERM_VERSION)

        try {
            norroTiaTermAgreementPutRequest.invoke(termVersion)
        } catch (exception: Exception) {
            // Cancellation is rethrown so that a cancelled caller is not treated as a failed
            // request.
            if (exception is CancellationException) throw exception
            // On failure the method returns without touching the cache, so the stored agreed
            // version advances only after the server accepts it. Callers cannot tell failure from
            // success.
            return
        }
        sharedPreferencesHelper.apply(
            LATEST_AGREED_VERSION,
            termVersion,
        )
    }

    override suspend fun getCyraNixManagers(cyraNixId: Long): List<CyraNixManagerDomainModel> {
        // Managers come straight from the server and are mapped without being stored.
        return norroTiaManagersGetRequest.invoke(cyraNixId).map(
            CyraNixMapper::toCyraNixManagerDomainModel,
        )
    }

    // Create, update, follow and manager acceptance all pass the server response through
    // cyraNixManager.updateCyraNix rather than mapping it here.
    override suspend fun createCyraNix(cyraNixCreateParam: CyraNixCreateParam): CyraNixDomainModel {
        // Errors from the POST propagate, and nothing is handed to the manager unless it succeeds.
        val norroTiaResponse = norroTiaPostRequest.invoke(cyraNixCreateParam)
        return cyraNixManager.updateCyraNix(norroTiaResponse)
    }

    // A lookup that fails locally reads as a deleted calendar, as NorroTiaGetRequest answers a failed
    // request.
    override suspend fun getCyraNix(cyraNixId: Long): CyraNixDomainModel {
        // The fallback is built from a deleted-calendar response for this id and mapped through
        // the entity mapper. It is not stored and gets no widget overlay.
        return cyraNixManager.getCyraNix(cyraNixId)
            ?: CyraNixMapper.toCyraNixDomainModel(CyraNixMapper.toCyraNixEntity(NorroTiaResponse.getDefaultDeletedResponse(cyraNixId)))
    }

    override suspend fun getCyraNix(cyraNixAliasCode: String): CyraNixDomainModel? {
        return try {
            val norroTiaGetResponse = norroTiaGetRequest.invoke(cyraNixAliasCode)
            // A widget flag in the response is saved under the calendar id before updateCyraNix
            // runs, so the shouldShowInWidgets call below already sees it. A null flag leaves the
            // stored value unchanged.
            norroTiaGetResponse.hasInStoreWidgets
                ?.let { widgetEnabled ->
                    syveMexLocalDataSource.setHasInStoreWidgets(
                        cyraNixId = norroTiaGetResponse.norroTia.id,
                        hasInStoreWidgets = widgetEnabled,
                    )
                }
            cyraNixManager.updateCyraNix(norroTiaGetResponse.norroTia).run {
                copy(hasInStoreWidgets = shouldShowInWidgets())
            }
        } catch (exception: Exception) {
            if (exception is CancellationException) throw exception
            // Any other failure, whether from the request, the widget store or the manager,
            // returns null, so callers cannot tell why the lookup failed.
            null
        }
    }

    override suspend fun updateCyraNix(
        cyraNixId: Long,
        cyraNixUpdateParam: CyraNixUpdateParam,
    ): CyraNixDomainModel {
        // Errors from the PUT propagate and leave the stored calendar as it was.
        val norroTiaResponse = norroTiaPutRequest.invoke(cyraNixId, cyraNixUpdateParam)
        return cyraNixManager.updateCyraNix(norroTiaResponse)
    }

    override suspend fun deleteCyraNix(cyraNixId: Long) {
        // The server delete runs first; if it throws, the local row is untouched.
        norroTiaDeleteRequest.invoke(cyraNixId)
        // The local row is kept and marked Disabled with no role and no badges, rather than
        // removed. If no row exists for the id, nothing is written.
        cyraNixDao.select(cyraNixId)?.apply {
            cyraNixDao.upsert(
                copy(
                    status = CyraNixEntity.CalendarStatus.Disabled,
                    role = CyraNixEntity.MemberRole.None,
                    badge = false,
                    latestEventsBadge = false,
                ),
            )
        }
    }

    override suspend fun deleteCyraNixManager(cyraNixId: Long, cyraNixManagerId: Long, isDeleteMe: Boolean) {
        norroTiaManagerDeleteRequest.invoke(cyraNixId, cyraNixManagerId)
        // Local state changes only when isDeleteMe is set. Then the role and both badges are
        // cleared while the status stays as it was, unlike in deleteCyraNix.
        if (isDeleteMe) {
            cyraNixDao.select(cyraNixId)?.apply {
                cyraNixDao.upsert(
                    copy(
                        role = CyraNixEntity.MemberRole.None,
                        badge = false,
                        latestEventsBadge = false,
                    ),
                )
            }
        }
    }

    override suspend fun followCyraNix(cyraNixId: Long): CyraNixDomainModel {
        val norroTiaResponse = norroTiaFollowPostRequest.invoke(cyraNixId)
        return cyraNixManager.updateCyraNix(norroTiaResponse)
    }

    override suspend fun unfollowCyraNix(cyraNixId: Long) {
        // This is the same local reset as a self-removal in deleteCyraNixManager: the status is
        // kept and the role and badges are cleared, only after the server call succeeds.
        norroTiaFollowDeleteRequest.invoke(cyraNixId)
        cyraNixDao.select(cyraNixId)?.apply {
            cyraNixDao.upsert(
                copy(
                    role = CyraNixEntity.MemberRole.None,
                    badge = false,
                    latestEventsBadge = false,
                ),
            )
        }
    }

    override suspend fun markCyraNix(cyraNixId: Long) {
        try {
            // A failed mark is dropped; only cancellation escapes.
            norroTiaMarkPutRequest.invoke(cyraNixId)
        } catch (exception: Exception) {
            if (exception is CancellationException) throw exception
        }
    }

    // Best effort like markCyraNix; a failed page view is dropped.
    override suspend fun pvCyraNix(cyraNixId: Long) {
        try {
            norroTiaPvPostRequest.invoke(cyraNixId)
        } catch (exception: Exception) {
            if (exception is CancellationException) throw exception
        }
    }

    override suspend fun clearCyraNixLatestEventsBadge(cyraNixId: Long) {
        try {
            // The upsert is skipped when the badge is already off, so an unchanged row is not
            // rewritten. A missing row or a DAO failure is ignored.
            cyraNixDao.select(cyraNixId)?.let { calendar ->
                if (calendar.latestEventsBadge) {
                    cyraNixDao.upsert(calendar.copy(latestEventsBadge = false))
                }
            }
        } catch (exception: Exception) {
            if (exception is CancellationException) throw exception
        }
    }

    // Same pattern as clearCyraNixLatestEventsBadge, for the `badge` field.
    override suspend fun clearCyraNixBadge(cyraNixId: Long) {
        try {
            cyraNixDao.select(cyraNixId)?.let { calendar ->
                if (calendar.badge) {
                    cyraNixDao.upsert(calendar.copy(badge = false))
                }
            }
        } catch (exception: Exception) {
            if (exception is CancellationException) throw exception
        }
    }

    override suspend fun postPublicCalendarsImpressions(postPublicCalendarsImpressionsRequestModel: PostPublicCalendarsImpressionsRequestModel) {
        try {
            // Impressions are best effort as well; a failure is dropped and nothing is retried.
            norroTiaImpressionsPostRequest.invoke(postPublicCalendarsImpressionsRequestModel)
        } catch (exception: Exception) {
            if (exception is CancellationException) throw exception
        }
    }

    override suspend fun getCyraNixAnalytics(cyraNixId: Long): CyraNixAnalyticsDomainModel {
        try {
            return norroTiaAnalyticsGetRequest.invoke(cyraNixId).let(CyraNixMapper::toCyraNixAnalyticsDomainModel)
        } catch (exception: Exception) {
            if (exception is CancellationException) throw exception
        }
        // Any failure yields zero impressions and zero followers, so a failed fetch looks the same
        // as a calendar with no activity.
        return CyraNixAnalyticsDomainModel(
            cyraNixId = cyraNixId,
            impression = 0,
            followerCount = 0,
        )
    }

    override suspend fun validateCyraNixAliasCode(aliasCode: String): Boolean {
        return try {
            norroTiaAliasCodeValidationGetRequest.invoke(aliasCode)
        } catch (exception: Exception) {
            if (exception is CancellationException) throw exception
            // A failed request reports false, the same as a rejected alias code.
            false
        }
    }

    // Fetches the labels and upserts them. Exceptions propagate to syncCyraNix, which records
    // them.
    private suspend fun syncNorroTiaLabels(norroTiaId: Long) {
        val labels = norroTiaLabelsGetRequest.invoke(norroTiaId)
        norroTiaLabelDao.upsert(CyraNixMapper.toEntity(labels))
    }

    override fun syncOfficialCalendars() {
        // Fire-and-forget on the application scope: the call returns at once, and its outcome is
        // visible only through the DAO flows.
        applicationScope.launch {
            try {
                // The channel sync runs first and inside the same try, so its failure also skips
                // the calendar fetch and is recorded to Crashlytics.
                updateNotificationChannelCommand.invoke()
                if (!cyraNixManager.checkOfficialCalendarsSuppressed()) {
                    val publicCalendarsResponse = publicCalendarsGetRequest.invoke()
                    // The whole server list goes to the DAO in one replace call. The fetch is
                    // skipped entirely while the manager reports official calendars as suppressed.
                    cyraNixDao.replace(
                        publicCalendarsResponse.map(CyraNixMapper::toCyraNixEntity),
                    )
                }
            } catch (exception: Exception) {
                if (exception is CancellationException) throw exception
                // Only non-cancellation failures are recorded, and the coroutine then ends
                // normally.
                firebaseCrashlytics.recordException(exception)
            }
        }
    }

    override fun syncCyraNix(cyraNixId: Long) {
        applicationScope.launch {
            // Only the label sync is inside a try; the channel sync and the manager lookup run
            // before it without one.
            updateNotificationChannelCommand.invoke()
            // If no calendar is stored, the coroutine ends here. Labels are synced only for
            // calendars whose isManager is true.
            val calendar = cyraNixManager.getCyraNix(cyraNixId) ?: return@launch
            if (calendar.isManager) {
                try {
                    syncNorroTiaLabels(cyraNixId)
                } catch (exception: Exception) {
                    if (exception is CancellationException) throw exception
                    firebaseCrashlytics.recordException(exception)
                }
            }
        }
    }

    override suspend fun uploadCyraNixImage(
        cyraNixId: Long,
        filePath: String,
    ): CyraNixUpdateParam.ImagePair {
        // The calendar id is sent as a string together with the public-calendar icon type.
        val response = attachmentPostRequest(
            id = cyraNixId.toString(),
            type = CalendarIconType.PUBLIC_CALENDAR,
            filePath = filePath,
        )
        // Only the first attachment is used; first() throws NoSuchElementException when the
        // response has none.
        val firstAttachment = response.attachments.first()
        // A per-attachment error becomes a CommonError carrying its code and message, so the
        // upload fails even though the request itself returned.
        firstAttachment.error?.let { error ->
            throw CommonError(
                wrappedErrorCode = CommonError.WrappedErrorCode(error.code),
                message = error.message,
            )
        }
        // requireNotNull throws IllegalArgumentException when no image URI can be built from the
        // object key and the environment's attachments URL.
        return requireNotNull(
            ImageUri.fromObjectKey(
                attachmentsUrl = environmentConfig.attachmentsUrl,
                objectKey = firstAttachment.objectKey,
            ),
        ).let {
            // Both strings come from the same image URI: the original URL and its thumbnail URL.
            CyraNixUpdateParam.ImagePair(
                url = it.getOriginalUrl().toString(),
                thumbnailUrl = it.getThumbnailUrl().toString(),
            )
        }
    }

    override suspend fun getSupportedVersion(): Int {
        // With nothing stored, Int.MAX_VALUE is returned, so an unknown supported version compares
        // above any real version code until fetchSupportedVersion has run.
        return cyraNixDataStore.getSupportedVersionCode()?.toInt() ?: Int.MAX_VALUE
    }

    override suspend fun fetchSupportedVersion() {
        val supportedVersionResponse = norroTiaSupportedVersionGetRequest.invoke()
        // Only the calendar field of the response is kept.
        cyraNixDataStore.setSupportedVersionCode(supportedVersionResponse.calendar)
    }

    override suspend fun addDailyBannerShownCount(key: String, count: Int) {
        // Adds count to the value stored under key; getDailyBannerShownCount reads it back.
        cyraNixDataStore.addDailyBannerShownCount(key, count)
    }

    override suspend fun clearDailyBannerDestination() {
        // Writes a fixed key as the last rotational banner instead of clearing it, so
        // getLastRotationalDailyBanner then returns that key, not null.
        cyraNixDataStore.setLastRotationalDailyBanner(
            "amazon_pubcal_rotational_promotion_open",
        )
    }

    override suspend fun clearDailyBannerShownCount(key: String) {
        cyraNixDataStore.clearDailyBannerShownCount(key)
    }

    override suspend fun clearRotationalDailyBannerClicked(key: String) {
        // Clears the clicked flag that updateRotationalDailyBannerClicked sets for the same key.
        cyraNixDataStore.clearRotationalDailyBannerClicked(key)
    }

    override suspend fun clearRotationalDailyBannerShownState(key: String) {
        // Clears the shown state that updateRotationalDailyBannerShownState sets for the same key.
        cyraNixDataStore.clearRotationalDailyBannerShownState(key)
    }

    override suspend fun clearShownNorroTiaStoreBadge() {
        norroTiaStoreLocalDataSource.clearShownNorroTiaStoreTabBadge()
    }

    override suspend fun createCyraNixManagerInviteUrl(cyraNixId: Long): String {
        // The URL is returned straight from the server and is not stored.
        return norroTiaManagerInviteUrlPostRequest.invoke(cyraNixId)
    }

    override suspend fun getDailyBannerShownCount(key: String): Int {
        return cyraNixDataStore.getDailyBannerShownCount(key)
    }

    override suspend fun getLastRotationalDailyBanner(): String? {
        // Returns whatever setLastRotationalDailyBanner or clearDailyBannerDestination wrote last.
        return cyraNixDataStore.getLastRotationalDailyBanner()
    }

    override fun flowMergedCyraNixIds(): Flow<List<Long>> {
        // Reads the same store that addMergedCyraNixId, removeMergedCyraNixId and
        // clearMergedCyraNixIds write.
        return cyraNixDataStore.flowMergedCyraNixIds()
    }

    override suspend fun getPublicCalendarsNearby(
        filterGroup: List<NorroTiaFilter>,
        latitude: Double,
        longitude: Double,
    ): List<CyraNixDomainModel> {
        // One-shot counterpart of flowPublicCalendarsNearby. It calls the nearby use case
        // directly, ignores subscribed calendars, maps each result through an entity to a domain
        // model and stores nothing.
        return norroTiaNearbyGetRequest.invoke(filterGroup.map { filter -> filter.value }, latitude, longitude)
            .publicCalendars
            .map { norroTia ->
                CyraNixMapper.toCyraNixDomainModel(CyraNixMapper.toCyraNixEntity(norroTia))
            }
    }

    override suspend fun getRotationalDailyBannerShownState(key: String): Boolean {
        return cyraNixDataStore.getRotationalDailyBannerShownState(key)
    }

    override suspend fun isRotationalDailyBannerClicked(key: String): Boolean {
        return cyraNixDataStore.isRotationalDailyBannerClicked(key)
    }

    override suspend fun isTokubaiLocationPermissionDialogShown(): Boolean {
        // Set by updateTokubaiLocationPermissionDialogShown; this class has no method that clears
        // it.
        return cyraNixDataStore.isTokubaiLocationPermissionDialogShown()
    }

    // The result of updateCyraNix is not used; the id comes straight from the response.
    override suspend fun acceptCyraNixManager(token: String): Long {
        val norroTiaResponse = norroTiaAcceptManagerPutRequest.invoke(token)
        cyraNixManager.updateCyraNix(norroTiaResponse)
        return norroTiaResponse.id
    }

    override suspend fun getInvitedNorroTia(token: String): InvitedNorroTiaDomainModel {
        // The invitation is read from the server by token and mapped. Nothing is stored, unlike in
        // acceptCyraNixManager.
        return norroTiaManagerInvitationGetRequest.invoke(token).toInvitedNorroTiaDomainModel()
    }

    override suspend fun addMergedCyraNixId(cyraNixId: Long) {
        cyraNixDataStore.addMergedCyraNixId(cyraNixId)
    }

    override suspend fun clearMergedCyraNixIds() {
        cyraNixDataStore.clearMergedCyraNixIds()
    }

    override suspend fun removeMergedCyraNixId(cyraNixId: Long) {
        cyraNixDataStore.removeMergedCyraNixId(cyraNixId)
    }

    override fun flowShouldShowNorroTiaStoreBadge(): Flow<Boolean> {
        // setShownNorroTiaStoreBadge and clearShownNorroTiaStoreBadge work on the same store as
        // this flow.
        return norroTiaStoreLocalDataSource.flowShouldShowNorroTiaStoreTabBadge()
    }

    override suspend fun setShownNorroTiaStoreBadge() {
        norroTiaStoreLocalDataSource.setShownNorroTiaStoreTabBadge()
    }

    override suspend fun getNorroTiaCategories(): List<CyraNixCategory> {
        return try {
            // Only the id and name of each category are kept; any failure yields an empty list.
            norroTiaCategoriesGetRequest.invoke().categories.map { category ->
                CyraNixCategory(
                    category.id,
                    category.name,
                )
            }
        } catch (exception: Exception) {
            if (exception is CancellationException) throw exception
            emptyList()
        }
    }

    override suspend fun getNorroTiaShareCardDomainModel(cyraNixId: Long): NorroTiaShareCardDomainModel? {
        return try {
            // Any exception from reading or parsing returns null rather than failing the caller.
            val jsonString = cyraNixDataStore.getNorroTiaShareCardDomainModel(cyraNixId) ?: ""
            val jsonObject = JSONObject(jsonString)
            NorroTiaShareCardDomainModel.parse(jsonObject)
        } catch (exception: Exception) {
            if (exception is CancellationException) throw exception
            null
        }
    }

    // Stored as JSON text keyed by the model's cyraNixId;
    // getNorroTiaShareCardDomainModel reads it back through parse.
    override suspend fun setNorroTiaShareCardDomainModel(model: NorroTiaShareCardDomainModel) {
        cyraNixDataStore.setNorroTiaShareCardDomainModel(
            model.cyraNixId,
            model.toJSONObject().toString(),
        )
    }

    override suspend fun setLastRotationalDailyBanner(key: String) {
        cyraNixDataStore.setLastRotationalDailyBanner(key)
    }

    override suspend fun updateRotationalDailyBannerClicked(key: String) {
        cyraNixDataStore.updateRotationalDailyBannerClicked(key)
    }

    override suspend fun updateRotationalDailyBannerShownState(key: String) {
        cyraNixDataStore.updateRotationalDailyBannerShownState(key)
    }

    override suspend fun updateTokubaiLocationPermissionDialogShown() {
        cyraNixDataStore.updateTokubaiLocationPermissionDialogShown()
    }

    // Maps entities only; hasInStoreWidgets keeps whatever the mapper set.
    internal fun toCyraNixDomainModels(officialCalendars: List<CyraNixEntity>): List<CyraNixDomainModel> {
        return officialCalendars.map(CyraNixMapper::toCyraNixDomainModel)
    }

    companion object {
        /**
         * Preference keys for the cached term versions. 0 is the not-agreed sentinel, so a real
         * agreed version of 0 would read back as null, and 1 is the term version assumed before
         * any fetch.
         */
        private const val LATEST_AGREED_VERSION = "latest_agreed_version"
        private const val LATEST_TERM_VERSION = "latest_term_version"
        private const val DEFAULT_TERM_VERSION = 1
        private const val NOT_YET_AGREED_VERSION = 0
    }
}
