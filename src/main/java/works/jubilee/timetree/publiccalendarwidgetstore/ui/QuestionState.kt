/*
 * Pairs a FaqQuestion with its starting expanded flag, which defaults to question.defaultExpand.
 */
package works.jubilee.timetree.publiccalendarwidgetstore.ui

data class QuestionState(val question: FaqQuestion, val initialExpanded: Boolean = question.defaultExpand)
