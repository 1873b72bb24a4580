/*
 * Application entry point that supplies a builder for new view model components.
 */
package mavericks

interface ViewModelComponentProvider {
    fun mavericksViewModelComponentBuilder(): ViewModelComponentBuilder
}
