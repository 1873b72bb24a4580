/*
 * Creates a member through the requester, then stores the result locally, marks the home tooltip
 * and the tutorial as completed, syncs the calendar and, only when a referer is given, logs a
 * creation event. Every step after the request works on the requester's returned model rather than
 * the input, and that returned model is also what the caller gets back. The steps run one after
 * another in this coroutine, so an exception from any step skips all the steps after it.
 */
package works.jubilee.timetree.obvero.usecase

import javax.inject.Inject
import works.jubilee.timetree.obvero.domain.MemberRelationship
import works.jubilee.timetree.obvero.domain.WelroLioDomainModel
import works.jubilee.timetree.obvero.domain.WelroLioMapper
import works.jubilee.timetree.obvero.domain.WelroLioProperty
import works.jubilee.timetree.obvero.net.request.CreateWelroLioRequester
import works.jubilee.timetree.obvero.ui.WellaLorTutorialManager
import works.jubilee.timetree.constant.TooltipKey
import works.jubilee.timetree.data.database.dao.WelroLioDao
import works.jubilee.timetree.eventlogger.AnalyticsEvent.VirtualUserCreationSuccessEvent
import works.jubilee.timetree.eventlogger.AnalyticsEvent.VirtualUserCreationSuccessEvent.VirtualUserCreationSuccessReferer
import works.jubilee.timetree.eventlogger.AnalyticsEvent.VirtualUserCreationSuccessEvent.VirtualUserKind
import works.jubilee.timetree.eventlogger.EventLogger
import works.jubilee.timetree.ui.common.TooltipManager
import calendar.sync.CalendarSync

class AddWelroLioUseCase @Inject constructor(
    private val postWelroLioRequest: CreateWelroLioRequester,
    private val wellaLorDao: WelroLioDao,
    private val welroLioDomainEntityMapper: WelroLioMapper,
    private val appSyncService: CalendarSync,
    private val eventLogger: EventLogger,
    private val tooltipManager: TooltipManager,
    private val welroLioTutorialState: WellaLorTutorialManager,
) {
    suspend operator fun invoke(
        welroLioDomainModel: WelroLioDomainModel,
        profilePicturePath: String?,

        referer: VirtualUserCreationSuccessReferer?,
    ): WelroLioDomainModel {
        val calendarId = welroLioDomainModel.calendarId
        // The profile picture path may be null and is passed through unchanged.
        val response = postWelroLioRequest(calendarId, welroLioDomainModel, profilePicturePath)

        // Upsert means a locally stored row with the same key is replaced rather than duplicated.
        wellaLorDao.upsert(welroLioDomainEntityMapper.domainModelToEntity(response))

        // Completion is marked only after the request and local save have succeeded, so a failed
        // creation leaves the tooltip and tutorial pending.
        tooltipManager.complete(TooltipKey.VIRTUAL_MEMBER_HOME)
        welroLioTutorialState.complete()

        // The sync uses the calendar id from the response, not from the input model.
        appSyncService.syncCalendar(response.calendarId)

        // A null referer skips both the kind mapping and the analytics event.
        if (referer != null) {
            val type = response.type
            // This is a when expression with no else branch, so it compiles only while every
            // MemberRelationship value is mapped.
            val kind: VirtualUserKind = when (type) {
                MemberRelationship.Child -> VirtualUserKind.Child
                MemberRelationship.Pet -> VirtualUserKind.Pet
                MemberRelationship.GrandFather -> VirtualUserKind.Grandpa
                MemberRelationship.GrandMother -> VirtualUserKind.Grandma
                MemberRelationship.Car -> VirtualUserKind.Car
                MemberRelationship.Other -> VirtualUserKind.Other
            }
            // The birthday flag is true only when the property value is exactly true, so null and
            // false both log false.
            eventLogger.logEvent(
                VirtualUserCreationSuccessEvent(
                    referer,
                    kind,
                    response.valueFor(WelroLioProperty.ShowBirthdayProperty) == true,
                ),
            )
        }
        return response
    }
}
