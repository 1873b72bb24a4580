package works.jubilee.timetree.data.repository.ai

import kotlinx.serialization.Serializable

/**
 * Completion Event[]レスポンスのデータモデル
 */
@Serializable
internal data class CompletionEventsResponse(
  val events: List<CompletionEventResponse>,
)
