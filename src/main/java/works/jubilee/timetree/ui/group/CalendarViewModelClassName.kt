/*
 * Returns the JVM name of viewModelKeyClass for use as a view model key.
 */
package works.jubilee.timetree.ui.group

import kotlin.reflect.KClass

class CalendarViewModelClassName(
    private val viewModelKeyClass: KClass<*>
) : () -> String {
    public override fun invoke(): String = viewModelKeyClass.java.name
}
