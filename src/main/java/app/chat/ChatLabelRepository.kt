/*
 * Exposes the chat labels of one calendar as a Flow that collectors keep observing.
 */
package app.chat

import works.jubilee.timetree.data.app.chat.model.entity.AppChatLabel
import kotlinx.coroutines.flow.Flow

interface ChatLabelRepository {
    /**
     * チャットで利用可能なラベル
     */
    fun getLabelsFlow(calendarId: Long): Flow<List<AppChatLabel>>
}
