package mavericks

/**
 * The graph of one Mavericks view model: [ViewModelComponentBuilder] builds it for each view model
 * that [HiltMavericksViewModelFactory] creates, and its [ViewModelFactoriesProvider] side hands out
 * the view model factories (app.di.ViewModelFactoryComponent is the Dagger subcomponent).
 */
interface ViewModelComponent
