/*
 * Supplies the headline view model key as the JVM name of inlinedViewModelClass, so equal classes
 * give equal keys.
 */
package works.jubilee.timetree.features.home.presentation

import kotlin.reflect.KClass

internal class AdsViewModelKeyProvider(
    private val inlinedViewModelClass: KClass<*>,
) : () -> kotlin.String {
    override fun invoke(): kotlin.String = inlinedViewModelClass.java.name
}
