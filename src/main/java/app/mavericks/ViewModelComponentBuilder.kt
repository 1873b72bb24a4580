/*
 * Builds the ViewModelComponent whose entry points HiltMavericksViewModelFactory queries for
 * view-model factories.
 */
package app.mavericks

interface ViewModelComponentBuilder {
    fun build(): ViewModelComponent
}
