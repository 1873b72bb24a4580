/*
 * Builds a per-calendar Boolean flow that says whether to show album onboarding. It combines three
 * sources: a calendar media count, a user media count, and a since-value from the album data
 * store. The result is false while the since-value is null. Otherwise it is true when either count
 * is zero. The user check becomes a constant false once the album onboarding tooltip is completed.
 */
package works.jubilee.timetree.features.album.domain

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import app.calendar4.TooltipType
import app.user.LocalUserProvider
import works.jubilee.timetree.data.database.dao.MediaContentDao
import works.jubilee.timetree.features.album.data.AlbumDataStore
import works.jubilee.timetree.ui.common.TooltipController
import javax.inject.Inject

/**
 * アルバムのオンボーディングを表示するかどうかの可視性を提供するUseCase
 *
 * getMediaContentsSinceFlowの値がある場合、以下のいずれかの条件を満たすとtrueを返す：
 * A. カレンダーに投稿がない
 * B. ユーザーの投稿がない（オンボーディングのツールチップが完了済みの場合は除く）
 */
class AlbumOnboardingVisibilityUseCase @Inject constructor(
    private val tooltipManager: TooltipController,
    private val mediaContentDao: MediaContentDao,
    private val albumDataStore: AlbumDataStore,
    private val localUserRepository: LocalUserProvider,
) : (Long) -> Flow<Boolean> {

    override operator fun invoke(calendarId: Long): Flow<Boolean> {
        // combine emits only after all three sources have emitted once, then again on each change;
        // e.g. calendar count 0, user count 5, non-null since-value gives true.
        return combine(
            isCalendarEmptyFlow(calendarId),
            isUserAlbumEmptyFlow(),
            albumDataStore.getMediaContentsSinceFlow(calendarId),
        ) { isCalendarEmpty, isUserEmpty, calendarMediaSinceFlags ->
            // タイムスタンプがない場合は表示しない
            if (calendarMediaSinceFlags == null) return@combine false
            // A条件またはB条件のいずれかを満たす場合
            isCalendarEmpty || isUserEmpty
        }
    }

    // A condition: カレンダーに投稿がない
    private fun isCalendarEmptyFlow(calendarId: Long): Flow<Boolean> =
        mediaContentDao.countByCalendarId(calendarId).map { it == 0 }

    // B condition: ユーザーのコンテンツが0で、オンボーディングのツールチップが未完了の場合
    private fun isUserAlbumEmptyFlow(): Flow<Boolean> {
        // This check runs once when invoke builds the flow, not per emission, so completing the
        // tooltip later does not alter a flow already being collected.
        if (tooltipManager.isCompleted(TooltipType.ALBUM_ONBOARDING)) {
            return flowOf(false)
        }

        // The user id is also read once at invoke time, so the count follows that user for the
        // flow's lifetime.
        val currentUserId = localUserRepository.requireUserDomainModel().id
        return mediaContentDao.countByUserId(currentUserId).map { it == 0 }
    }
}
