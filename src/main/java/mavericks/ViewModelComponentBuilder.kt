/*
 * Builds a ViewModelComponent; the factory calls build once per created view model.
 */
package mavericks

interface ViewModelComponentBuilder {
    fun build(): ViewModelComponent
}
