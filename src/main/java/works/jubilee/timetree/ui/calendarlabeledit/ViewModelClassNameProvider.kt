/*
 * Returns the JVM name of the inlined view model class on each call, for the delegate.
 */
package works.jubilee.timetree.ui.calendarlabeledit

import kotlin.reflect.KClass

internal class ViewModelClassNameProvider(
    private val viewModelClassInlined: KClass<*>,
) : Function0<String> {
    override fun invoke(): String = viewModelClassInlined.java.name
}
