/*
 * Lists the help topics as four fixed enum constants.
 */
package works.jubilee.timetree.publiccalendarwidgetstore.ui

enum class HelpTopic {
    HowToSetUp,
    Cancellation,
    Receipt,
    MoreQuestions,
}
