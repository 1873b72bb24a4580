/*
 * Defines the subscription FAQ entries in display order. Each entry holds string resource ids for
 * the question and the answer, plus an optional help button label and a HelpTarget action.
 */
package works.jubilee.timetree.premium.ui.components

import works.jubilee.timetree.premium.ui.components.HelpTarget as ErrorHelpType
import app.resources4.StringResources

/**
 * When an entry supplies no help link, helpLinkText defaults to 0 and action defaults to null.
 * Only Question1 and Question6 supply both.
 */
enum class SubscriptionQuestion(
    val questionText: Int,
    val answerText: Int,
    val helpLinkText: Int = 0,
    val action: ErrorHelpType? = null,
    val defaultExpand: Boolean = false,
) {
    /**
     * The third and fourth arguments fill helpLinkText and action by position. This is the only
     * entry that starts expanded.
     */
    Question1(
        StringResources.subscription_questions_1,
        StringResources.answers_to_subscription_questions_1,
        StringResources.answers_to_subscription_questions_button_1,
        ErrorHelpType.Cancellation,
        defaultExpand = true,
    ),
    Question2(
        StringResources.subscription_questions_2,
        StringResources.answers_to_subscription_questions_2,
    ),
    Question3(
        StringResources.subscription_questions_3,
        StringResources.answers_to_subscription_questions_3,
    ),
    Question4(
        StringResources.subscription_questions_4,
        StringResources.answers_to_subscription_questions_4,
    ),
    Question5(
        StringResources.subscription_questions_5,
        StringResources.answers_to_subscription_questions_5,
    ),
    Question6(
        StringResources.subscription_questions_6,
        StringResources.answers_to_subscription_questions_6,
        StringResources.answers_to_subscription_questions_button_6,
        ErrorHelpType.Receipt,
    ),
    Question7(
        StringResources.subscription_questions_7,
        StringResources.answers_to_subscription_questions_7,
    ),
    Question8(
        StringResources.subscription_questions_8,
        StringResources.answers_to_subscription_questions_8,
    ),
}
