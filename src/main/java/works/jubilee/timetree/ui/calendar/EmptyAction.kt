/*
 * A function object that takes no arguments, does nothing and returns Unit.
 */
package works.jubilee.timetree.ui.calendar

private object EmptyAction : () -> Unit {
    override fun invoke() = Unit
}
