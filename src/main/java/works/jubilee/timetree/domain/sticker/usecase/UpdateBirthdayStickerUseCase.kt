/*
 * Saves the chosen birthday sticker for a calendar day, then logs a close-tap analytics event that
 * describes the change. It returns early when CalendarIds says the calendar is not a single-user
 * one. Otherwise it launches on the application scope, so invoke returns before the save finishes.
 * The event is sent only after updateBirthdaySticker returns. Two private helpers build the event
 * fields: one turns the sticker id and the previous user id into an action, and one turns the
 * media type into the logged kind.
 */
package works.jubilee.timetree.domain.sticker.usecase

import app.sticker.repository.BirthdayStickerRepository
import javax.inject.Inject
import works.jubilee.timetree.domain.sticker.model.StickerMediaType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import works.jubilee.timetree.domain.calendar.CalendarIds
import works.jubilee.timetree.eventlogger.AnalyticsEvent
import works.jubilee.timetree.eventlogger.EventLogger

// スタンプの変更
class UpdateBirthdayStickerUseCase
@Inject
constructor(
    private val stickerRepository: BirthdayStickerRepository,
    private val eventLogger: EventLogger,
    private val applicationScope: CoroutineScope,
) : (
    timetreeCalendarId: Long,
    epochDay: Long,
    stickerId: Long,
    stickerCategory: String,
    stickerMediaType: StickerMediaType,
    oldUserId: Long?,
    newUserId: Long,
    ) -> Unit {
    override fun invoke(
        timetreeCalendarId: Long,
        epochDay: Long,
        stickerId: Long,
        stickerCategory: String,
        stickerMediaType: StickerMediaType,
        oldUserId: Long?,
        userId: Long,
    ) {
        // ユーザに対するカレンダーでないと処理しない
        if (!CalendarIds.isSingleUserCalendar(timetreeCalendarId)) return
        // Both steps run in one coroutine, in order; if updateBirthdaySticker throws, the event is
        // never logged.
        applicationScope.launch {
            stickerRepository.updateBirthdaySticker(
                timetreeCalendarId = timetreeCalendarId,
                epochDay = epochDay,
                stickerId = stickerId,
            )
            // イベントログ送信
            eventLogger.logEvent(
                AnalyticsEvent.StickerSettingCloseTap(
                    action =
                        toEventAction(
                            stickerId,
                            oldUserId,
                        ),
                    type = stickerMediaType.toEventMediaKind(),
                    stickerCategory = stickerCategory,
                    stickerId = stickerId,
                ),
            )
        }
    }

    /**
     * @param oldUserId 変更前のユーザID
     * @return スタンプid0が取り消し、変更前のユーザID無しが新規、それ以外が変更
     */
    private fun toEventAction(
        stickerId: Long,
        oldUserId: Long?,
    ): AnalyticsEvent.StickerSettingCloseTap.StickerSettingCloseStatus {
        // Order matters: the id check comes first, so stickerId 0 with oldUserId null gives
        // Cancel, not New.
        return when {
            stickerId == 0L -> {
                AnalyticsEvent.StickerSettingCloseTap.StickerSettingCloseStatus.Cancel
            }

            // For example, stickerId 5 with oldUserId null gives New, while stickerId 5 with
            // oldUserId 42 gives Change.
            oldUserId == null -> {
                AnalyticsEvent.StickerSettingCloseTap.StickerSettingCloseStatus.New
            }

            else -> {
                AnalyticsEvent.StickerSettingCloseTap.StickerSettingCloseStatus.Change
            }
        }
    }

    /**
     * スタンプのメディア種別をイベントログ用の種別に変換する
     */
    private fun StickerMediaType.toEventMediaKind(): AnalyticsEvent.StickerSettingCloseTap.StickerSettingCloseType {
        // Lottie maps to Animation, and Image maps to Image.
        return when (this) {
            StickerMediaType.Lottie -> {
                AnalyticsEvent.StickerSettingCloseTap.StickerSettingCloseType.Animation
            }

            StickerMediaType.Image -> {
                AnalyticsEvent.StickerSettingCloseTap.StickerSettingCloseType.Image
            }

            else -> {
                // Any other StickerMediaType falls through to this catch-all kind, so the event is
                // still sent.
                AnalyticsEvent.StickerSettingCloseTap.StickerSettingCloseType.DynamicValueIfNotMatched
            }
        }
    }
}
