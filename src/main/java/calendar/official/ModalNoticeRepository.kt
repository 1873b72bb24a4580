package calendar.official

import app.cyranix.NorroTiaModalNoticeDomainModel

interface ModalNoticeRepository {
  /**
   * @param norroTiaId 公開カレンダーID
   * @return モーダルお知らせ
   */
  suspend fun loadModalNotice(norroTiaId: Long): NorroTiaModalNoticeDomainModel?
  /**
   * This id is not the norroTiaId that the other two members take.
   */
  suspend fun setModalNoticeChecked(id: Long)
  suspend fun syncNotice(norroTiaId: Long)
}
