/*
 * Factory for the second welcome guide item, built at the stored welcome timestamp.
 */
package works.jubilee.timetree.chat.ui

import kotlin.jvm.internal.Ref
import app.resources4.StringResources
import works.jubilee.timetree.type.MicroTimestamp

internal class WelcomeMessage2Lambda(
  private val welcomeMessage2Inserted: Ref.BooleanRef,
  private val model: ChatMainViewModel,
  private val welcomeTimestamp: MicroTimestamp,
) : Function0<ChatItem> {
  override fun invoke(): ChatItem {
    // Set before building, so later separator calls in this emission pass true to
    // createWelcomeItemIfNeeded.
    welcomeMessage2Inserted.element = true
    return model.createGuideItem(welcomeTimestamp,
        StringResources.chat_guide_welcome_message_2)
  }
}
