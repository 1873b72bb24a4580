package calendar.official

import app.cyranix.NorroTiaNoticeDomainModel
import kotlinx.coroutines.flow.Flow

interface NoticeRepository {
  /**
   * @param norroTiaId 公開カレンダーID
   * @return お知らせの Flow
   */
  suspend fun loadNotice(norroTiaId: Long): Flow<NorroTiaNoticeDomainModel?>
  /**
   * This id is not the norroTiaId that loadNotice takes.
   */
  suspend fun setNoticeChecked(id: Long)
}
