package app.calendar2

import kotlinx.coroutines.flow.Flow
import java.io.File
import works.jubilee.timetree.core.image.ImageUri
import works.jubilee.timetree.data.app.calendar.MembersByCalendarId
import works.jubilee.timetree.domain.calendar.CalendarDomainModel
import works.jubilee.timetree.domain.calendar.NotificationType

/**
 * カレンダーに関するリポジトリ
 */
interface CalendarRepository {
    /**
     * すべてのカレンダーを取得するFlow
     */
    fun getAllCalendarsFlow(): Flow<List<CalendarDomainModel>>

    /**
     * カレンダー情報を保持するFlow
     */
    fun getCalendarFlow(calendarId: Long): Flow<CalendarDomainModel?>

    /**
     * カレンダーメンバーを保持するFlow
     */
    fun getMembersForCalendar(calendarId: Long): Flow<MembersByCalendarId?>

    /**
     * すべてのカレンダーを読み込む
     */
    fun loadAllSync(): List<CalendarDomainModel>

    /**
     * カレンダーIDからカレンダー情報を読み込む
     */
    suspend fun loadAsync(calendarId: Long): CalendarDomainModel?

    /**
     * カレンダーIDからカレンダードメインモデルを読み込む
     */
    suspend fun loadDomainModelAsync(calendarId: Long): CalendarDomainModel?

    /**
     * カレンダーを取得する
     */
    suspend fun fetchCalendar(calendarId: Long): CalendarDomainModel?

    /**
     * すべてのカレンダーを取得する
     */
    suspend fun loadAllAsync(): List<CalendarDomainModel>

    /**
     * カレンダードメインモデルを保存する
     */
    suspend fun saveDomainModel(calendarDomainModel: CalendarDomainModel): CalendarDomainModel

    /**
     * カレンダーカバー画像をアップロードする
     */
    suspend fun uploadCoverImage(calendarId: Long, filePath: File): ImageUri?

    /**
     * カレンダープロフィールの有効・無効を更新する
     */
    suspend fun updateCalendarProfileEnabled(calendarId: Long, isCalendarProfileEnabled: Boolean): CalendarDomainModel?

    /**
     * 通知設定自体を有効・無効にする
     */
    suspend fun updateNotificationsEnabled(calendarId: Long, enableNotifications: Boolean): CalendarDomainModel?

    /**
     * カレンダーの通知設定の変更を反映する
     */
    suspend fun updateCustomNotification(calendarId: Long, notificationType: NotificationType?): CalendarDomainModel?


    /**
     * カレンダーから退出する
     */
    suspend fun leaveCalendar(calendarId: Long, delete: Boolean)

    /**
     * MediaContentに位置情報を添付するかどうかを更新する
     */
    suspend fun updateMediaContentAttachLocation(calendarId: Long, mediaContentAttachLocation: Boolean): CalendarDomainModel?
}
