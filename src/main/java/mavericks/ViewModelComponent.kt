package mavericks

/**
 * The component that ViewModelComponentBuilder builds for each Mavericks view model; its entry
 * point (ViewModelFactoriesProvider) holds the view model factories.
 */
interface ViewModelComponent
