/*
 * Paging separator that lets the view model decide whether to place the second welcome guide item
 * between two neighbours.
 */
package works.jubilee.timetree.chat.ui

import kotlin.jvm.internal.Ref
import works.jubilee.timetree.type.MicroTimestamp

internal class WelcomeMessage2Separator(
  private val model: ChatMainViewModel,
  private val welcomeMessage2Inserted: Ref.BooleanRef,
  private val welcomeTimestamp: MicroTimestamp,
) : suspend (ChatItem?, ChatItem?) -> ChatItem? {
  override suspend fun invoke(
    before: ChatItem?,
    @Suppress("UNUSED_PARAMETER")
    after: ChatItem?,
  ): ChatItem? {
    // The flag is read per call; once the factory runs it flips, changing what later pairs pass.
    return model.createWelcomeItemIfNeeded(welcomeMessage2Inserted.element,
        welcomeTimestamp, before, after,
        WelcomeMessage2Lambda(welcomeMessage2Inserted, model, welcomeTimestamp))
  }
}
