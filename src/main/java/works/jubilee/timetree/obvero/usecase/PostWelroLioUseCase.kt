/*
 * Creates a virtual member through the network request and then brings local state in line with
 * the created record. The object returned by the request, not the model passed in, is what gets
 * stored, synced, logged and returned. The steps run one after another, so if the request throws,
 * none of the tooltip, database, tutorial, sync or analytics steps run.
 */
package works.jubilee.timetree.obvero.usecase

import app.analytics.AnalyticsEvent.VirtualUserCreationSuccess
import app.analytics.EventLogger
import app.calendar.sync.CalendarSyncer
import app.calendar4.TooltipType
import javax.inject.Inject
import works.jubilee.timetree.obvero.domain.WelroLioDomainModel
import works.jubilee.timetree.obvero.domain.WelroLioMapper
import works.jubilee.timetree.obvero.domain.WelroLioProperty
import works.jubilee.timetree.obvero.domain.WelroLioType
import works.jubilee.timetree.obvero.net.request.CreateWelroLioRequest
import works.jubilee.timetree.obvero.ui.WelroLioTutorialManager
import works.jubilee.timetree.data.database.dao.WelroLioDao
import works.jubilee.timetree.ui.common.TooltipController

/**
 * Implements the suspend function type, so callers invoke an instance directly with the model, an
 * optional profile picture path and an optional referer.
 */
class PostWelroLioUseCase @Inject constructor(
    private val postWelroLioRequest: CreateWelroLioRequest,
    private val wellaLorDao: WelroLioDao,
    private val welroLioDomainEntityMapper: WelroLioMapper,
    private val setWelroLioMonthlyCalendarTooltip: UpdateWelroLioLastUpdated,
    private val appSyncService: CalendarSyncer,
    private val eventLogger: EventLogger,
    private val tooltipManager: TooltipController,
    private val welroLioTutorialState: WelroLioTutorialManager
) : suspend (WelroLioDomainModel, String?, VirtualUserCreationSuccess.VirtualUserCreationReferer?) -> WelroLioDomainModel {

    override suspend operator fun invoke(
        welroLioDomainModel: WelroLioDomainModel,
        profilePicturePath: String?,
        referer: VirtualUserCreationSuccess.VirtualUserCreationReferer?
    ): WelroLioDomainModel {
        // The calendar id is read from the input model itself, and the picture path is passed
        // through even when it is null.
        val newWelroLio = postWelroLioRequest.invoke(
            welroLioDomainModel.calendarId,
            welroLioDomainModel,
            profilePicturePath
        )
        // Runs before the database write, with the server's record and the referer, which may
        // still be null at this point.
        setWelroLioMonthlyCalendarTooltip.invoke(newWelroLio, referer)
        wellaLorDao.upsert(welroLioDomainEntityMapper.domainModelToEntity(newWelroLio))
        tooltipManager.complete(TooltipType.VIRTUAL_MEMBER_HOME)
        // Both completions run on every successful creation, whatever the referer.
        welroLioTutorialState.complete()
        // Request sync
        appSyncService.syncCalendar(newWelroLio.calendarId)
        // Log event
        referer?.let {
            // Reached only when a referer was given; the birthday flag is true only when the
            // property holds exactly true, so a missing or null value logs false.
            eventLogger.logEvent(
                VirtualUserCreationSuccess(
                    referer,
                    when (newWelroLio.type) {
                        // This when is used as a value and has no else branch, so a new
                        // WelroLioType fails to compile until it is mapped here.
                        WelroLioType.Child -> VirtualUserCreationSuccess.VirtualUserKind.Child
                        WelroLioType.Pet -> VirtualUserCreationSuccess.VirtualUserKind.Pet
                        WelroLioType.GrandFather -> VirtualUserCreationSuccess.VirtualUserKind.Grandpa
                        WelroLioType.GrandMother -> VirtualUserCreationSuccess.VirtualUserKind.Grandma
                        WelroLioType.Car -> VirtualUserCreationSuccess.VirtualUserKind.Car
                        WelroLioType.Other -> VirtualUserCreationSuccess.VirtualUserKind.Other
                    },
                    newWelroLio.valueFor<Boolean>(WelroLioProperty.ShowBirthdayProperty) == true
                )
            )
        }
        return newWelroLio
    }
}
