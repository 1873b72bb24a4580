/*
 * Stateless singleton that maps a reaction to the emoji text of its content.
 */
package works.jubilee.timetree.features.home.composables

import works.jubilee.timetree.activities.domain.model.ReactionDomainModel

private object ReactionEmojiMapper : (ReactionDomainModel) -> CharSequence {

    override fun invoke(it: ReactionDomainModel): CharSequence = it.content.emoji

}
