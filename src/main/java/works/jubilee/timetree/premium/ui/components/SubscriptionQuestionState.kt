/*
 * Pairs a FAQ question with whether its answer is currently shown.
 */
package works.jubilee.timetree.premium.ui.components

data class SubscriptionQuestionState(
    val question: SubscriptionQuestion,
    val expanded: Boolean,
)
