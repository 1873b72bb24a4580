package works.jubilee.timetree.features.home.presentation

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import works.jubilee.timetree.features.home.domain.HomeCalendarModel
import works.jubilee.timetree.features.home.ui.HomeTab

// Follows the official calendar selected while the lifecycle owner is in the foreground.
internal suspend fun HomeScreenViewModel.collectCyraNix(
    lifecycleOwner: LifecycleOwner,
    onCyraNix: suspend (HomeCalendarModel.CyraNix) -> Unit,
) {
    // The tab is part of the compared triple, so switching tabs, or pausing and resuming, delivers
    // the same calendar again. collectLatest cancels a handler still running when a newer calendar
    // arrives.
    combine(
        lifecycleOwner.lifecycle.currentStateFlow.map { it.isAtLeast(Lifecycle.State.RESUMED) },
        calendarChangedFlow.map { it as? HomeCalendarModel.CyraNix },
        stateFlow.map { it.currentTab },
    ) { isResumed, cyraNix, currentTab ->
        Triple(isResumed, cyraNix, currentTab)
    }
        .distinctUntilChanged()
        .filter { (isResumed, _, _) -> isResumed }
        .mapNotNull { (_, cyraNix, _) -> cyraNix }
        .collectLatest(onCyraNix)
}

// Runs the block once, when the fragment tagged "daily" is destroyed.
internal fun FragmentManager.onDailyClosed(block: () -> Unit) {
    // Passing false watches only fragments of this manager, not child fragments nested inside
    // them.
    registerFragmentLifecycleCallbacks(
        object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentDestroyed(fm: FragmentManager, f: Fragment) {
                super.onFragmentDestroyed(fm, f)
                if (f.tag == "daily") {
                    // Unregistering before running the block keeps it to a single run, even if the
                    // block destroys another "daily" fragment.
                    this@onDailyClosed.unregisterFragmentLifecycleCallbacks(this)
                    block()
                }
            }
        },
        false,
    )
}

// Lets calendar ids through only while the public calendar shows its calendar tab.
internal fun HomeScreenViewModel.filterWhileCalendarTab(calendarIds: Flow<Long>): Flow<Long> =
    calendarIds.filter { _ ->
        awaitState().currentNorroTiaTab == HomeTab.Calendar
    }

internal fun Flow<HomeCalendarModel>.calendarIds(): Flow<Long> = map { it.id }
