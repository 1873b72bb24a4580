package app.calendaruser

import kotlinx.coroutines.flow.Flow as Flow2
import java.io.File
import works.jubilee.timetree.model.LocalUser
import works.jubilee.timetree.domain.calendaruser.CalendarUserDomainModel
import works.jubilee.timetree.core.image.ImageUri

/**
 * Source of calendar users as RealUser. The load, save, update and upload methods suspend and
 * return a single value, while the getFlow methods return a Flow2 instead. The single-user loaders
 * and updates return a non-null RealUser, so a missing user is never reported as null by this
 * contract.
 */
public interface CalendarUserRepository {
  /** [RealUser] の一覧を [calendarId] 指定で取得する.非同期処理. */
  public suspend fun loadByCalendarIdAsync(calendarId: Long): List<CalendarUserDomainModel.RealUser>

  /** [RealUser] の一覧を [calendarId] 指定でフローとして取得する. */
  public fun getFlowByCalendarId(calendarId: Long): Flow2<List<CalendarUserDomainModel.RealUser>>

  /** [RealUser] を [calendarId] と [userId] 指定で取得する.非同期処理. */
  public suspend fun loadDomainModelByCalendarIdAndUserId(
    calendarId: Long,
    userId: Long,
  ): CalendarUserDomainModel.RealUser

  /** [RealUser] を [calendarId] と [userId] 指定でフローとして取得する. */
  public fun getFlowByCalendarIdAndUserId(calendarId: Long, userId: Long): Flow2<CalendarUserDomainModel.RealUser>

  /** [RealUser] を保存する. */
  public suspend fun saveDomainModel(
    calendarUserDomainModel: CalendarUserDomainModel.RealUser
  ): CalendarUserDomainModel.RealUser

  /** [RealUser] のカレンダーユーザープロフィールの有効/無効を更新する. */
  public suspend fun updateCalendarUserProfileEnabled(
    calendarId: Long,
    localUserId: Long,
    isCalendarUserProfileEnabled: Boolean,
  ): CalendarUserDomainModel.RealUser

  /** [calendarId] またはマージされたカレンダーの [RealUser] 一覧をフローとして取得する. */
  public fun getFlowByCalendarIdOrMerged(calendarId: Long): Flow2<List<CalendarUserDomainModel.RealUser>>

  /** マージされたカレンダーに紐づく [RealUser] 一覧をフローとして取得する. */
  public fun getFlowByMergedCalendars(): Flow2<List<CalendarUserDomainModel.RealUser>>

  /** プロフィールアイコン画像をアップロードする. */
  public suspend fun uploadCalendarProfileIconImage(localUser: LocalUser, file: File): ImageUri

  /** すべての [RealUser] を取得する. */
  public suspend fun loadAll(): List<CalendarUserDomainModel.RealUser>
}
