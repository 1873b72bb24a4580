/*
 * Help topics that onHelpClick can be asked to open.
 */
package works.jubilee.timetree.premium.ui.components

enum class HelpTarget {
    Cancellation,
    Receipt,
    MoreQuestions,
    NotSupported,
}
