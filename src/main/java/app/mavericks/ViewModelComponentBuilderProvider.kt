/*
 * Exposes the component builder that HiltMavericksViewModelFactory fetches from the application
 * through Hilt entry points.
 */
package app.mavericks

interface ViewModelComponentBuilderProvider {
    fun mavericksViewModelComponentBuilder(): ViewModelComponentBuilder
}
