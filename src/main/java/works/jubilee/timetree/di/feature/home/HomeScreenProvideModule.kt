/*
 * Supplies the home screen's drawer view factory and tab view provider to the singleton Hilt
 * component; neither binding is scoped, so each injection gets a new instance.
 */
package works.jubilee.timetree.di.feature.home

import android.content.Context
import android.view.View
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import works.jubilee.timetree.data.state.CalendarDisplayState
import works.jubilee.timetree.domain.event.CopyEventUseCase
import works.jubilee.timetree.domain.event.MoveEventUseCase
import works.jubilee.timetree.di.feature.home.HomeDrawerViewFactory
import works.jubilee.timetree.features.home.presentation.TabViewProvider
import works.jubilee.timetree.model.OvenEventModel
import works.jubilee.timetree.ui.globalmenu.GlobalMenuView

@Module
@InstallIn(SingletonComponent::class)
class HomeScreenProvideModule {
    @Provides
    fun providesHomeDrawerView() = HomeDrawerViewFactory { context -> createGlobalMenuView(context) }

    /**
     * Each injected provider keeps its own view cache, since this binding builds a new
     * HomeTabViewProvider every time.
     */
    @Provides
    fun providesTabViewProvider(calendarDisplayState: CalendarDisplayState, ovenEventModel: OvenEventModel,
            moveEvent: MoveEventUseCase, copyEvent: CopyEventUseCase): TabViewProvider =
        HomeTabViewProvider(calendarDisplayState, ovenEventModel, copyEvent, moveEvent)

    private fun createGlobalMenuView(context: Context): View = GlobalMenuView(context)
}
