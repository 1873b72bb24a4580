/*
 * Lists the FAQ entries as an enum. Each entry pairs a question string resource with an answer
 * string resource. It may also carry a link label, a HelpTopic to open and a flag for starting
 * expanded.
 */
package works.jubilee.timetree.publiccalendarwidgetstore.ui

import androidx.annotation.StringRes
import app.resources4.StringResources

/**
 * Entry order here is the order of entries() and values(), and so the order of the questions.
 */
enum class FaqQuestion(
    @StringRes val questionText: Int,
    @StringRes val answerText: Int,
    @StringRes val helpLinkText: Int = 0,
    val action: HelpTopic? = null,
    val defaultExpand: Boolean = false,
) {
    Question1(
        questionText = StringResources.public_calendar_widget_questions_how_to_set,
        answerText = StringResources.answer_to_public_calendar_widget_questions_how_to_set,
        helpLinkText = StringResources.answers_to_public_calendar_widget_questions_button_how_to_set,
        action = HelpTopic.HowToSetUp,
        defaultExpand = true,
    ),
    Question2(
        questionText = StringResources.public_calendar_widget_questions_cancellation,
        answerText = StringResources.answer_to_public_calendar_widget_questions_cancellation,
        helpLinkText = StringResources.answers_to_public_calendar_widget_questions_button_cancellation,
        action = HelpTopic.Cancellation,
        defaultExpand = true,
    ),
    /**
     * Has no link or action and starts collapsed, so only its question and answer are shown.
     */
    Question3(
        questionText = StringResources.public_calendar_widget_questions_loss_for_mid_month_cancellation,
        answerText = StringResources.answer_to_public_calendar_widget_questions_loss_for_mid_month_cancellation,
    ),
    /**
     * Has a help link like the first two entries but keeps defaultExpand false, so it starts
     * collapsed.
     */
    Question4(
        questionText = StringResources.public_calendar_widget_questions_receipt,
        answerText = StringResources.answer_to_public_calendar_widget_questions_receipt,
        helpLinkText = StringResources.answers_to_public_calendar_widget_questions_button_receipt,
        action = HelpTopic.Receipt,
    );
}
