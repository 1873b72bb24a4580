/*
 * Shows a recurrence picker in a themed bottom sheet: a toolbar sits above a navigation host that
 * switches between a basic page and a custom settings page. The caller owns all recurrence state
 * and passes it in. Every choice goes back out through the callbacks, and this screen keeps only
 * the navigation controller. The route parameter decides which page is shown.
 */
package works.jubilee.timetree.components.recurrencespicker.ui

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import org.threeten.bp.DayOfWeek
import org.threeten.bp.LocalDate
import app.resources4.StringResources
import works.jubilee.timetree.components.recurrencespicker.RecurrencePickerMode
import works.jubilee.timetree.core.compose.ThemeVariant
import works.jubilee.timetree.core.composables.BottomSheetTheme
import works.jubilee.timetree.core.composables.CenteredTitleToolbar
import works.jubilee.timetree.core.composables.ThemedBottomSheet
import works.jubilee.timetree.domain.recurrences.RecurrenceRule

/**
 * rruleEnabled and onCustomClick reach only the basic page. firstDayOfWeek, monthlyRepeatPattern
 * and the interval, by-day, by-month-day, count, until and clear callbacks reach only the custom
 * page.
 */
@Composable
fun RecurrencesPickerScreen(
    onFreqSelected: (RecurrenceRule.Companion.Frequency) -> Unit,
    onIntervalSelected: (Int) -> Unit,
    onWeeklyByDaySelected: (Set<RecurrenceRule.Companion.DayOfWeekNum>) -> Unit,
    onMonthlyByDaySelected: (Set<RecurrenceRule.Companion.DayOfWeekNum>) -> Unit,
    onByMonthDaySelected: (Set<Int>) -> Unit,
    onMonthlyRepeatPatternSelected: (RecurrenceMode) -> Unit,
    onCountSelected: (Int) -> Unit,
    onUntilDateSelected: (LocalDate) -> Unit,
    onEndConditionCleared: () -> Unit,
    onCustomClick: () -> Unit,
    onBackClick: () -> Unit,
    rruleEnabled: Boolean,
    rrule: RecurrenceRule,
    route: RecurrencePickerMode,
    startAt: LocalDate,
    firstDayOfWeek: DayOfWeek,
    monthlyRepeatPattern: RecurrenceMode,
) = ThemedBottomSheet(
    themeVariant = ThemeVariant.Variant,
    bottomSheetTheme = BottomSheetTheme.Variant3,
) {
    // The controller is remembered across recompositions, so its back stack persists while the
    // route parameter changes from outside.
    val navController = rememberNavController()
    // TopBar
    CenteredTitleToolbar(
        title = stringResource(StringResources.create_event_hint_for_recurrences),
        onBack = onBackClick,
        // Back arrow only on the custom screen
        navigationIcon = if (route == RecurrencePickerMode.Custom) Icons.AutoMirrored.Default.ArrowBack else null,
    )
    // Keep the navigation stack in sync with the requested route
    LaunchedEffect(route) {
        // This guard avoids pushing a second entry for the page already shown. On first
        // composition the start destination already equals route, so nothing is navigated.
        if (navController.currentBackStackEntry?.destination?.route != route.name) {
            // Routes are the enum names, which match the strings registered in the NavHost below.
            navController.navigate(route.name)
        }
    }
    // startDestination takes the route at creation. Later route changes are handled by the
    // LaunchedEffect above, not by this value.
    NavHost(
        navController = navController,
        startDestination = route.name,
    ) {
        // Basic enters sliding toward End and leaves toward Start, while Custom does the reverse.
        // With both animations set to 300 ms, the two pages move as a pair when switching.
        composable(
            route = RecurrencePickerMode.Basic.name,
            enterTransition = {
                slideIntoContainer(
                    AnimatedContentTransitionScope.SlideDirection.End,
                    animationSpec = tween(300),
                )
            },
            exitTransition = {
                slideOutOfContainer(
                    AnimatedContentTransitionScope.SlideDirection.Start,
                    animationSpec = tween(300),
                )
            },
        ) {
            // onCustomClick goes straight to the caller and this screen never navigates by itself,
            // so the custom page appears only once the caller passes Custom as route.
            BasicRuleContent(
                Modifier
                    .padding(16.dp)
                    .fillMaxSize(),
                rruleEnabled,
                rrule,
                startAt,
                onFreqSelected,
                onCustomClick,
            )
        }
        composable(
            route = RecurrencePickerMode.Custom.name,
            enterTransition = {
                slideIntoContainer(
                    AnimatedContentTransitionScope.SlideDirection.Start,
                    animationSpec = tween(300),
                )
            },
            exitTransition = {
                slideOutOfContainer(
                    AnimatedContentTransitionScope.SlideDirection.End,
                    animationSpec = tween(300),
                )
            },
        ) {
            // The toolbar's back action calls onBackClick rather than popping this controller.
            // Leaving the custom page therefore also depends on the caller changing route.
            CustomSettingContent(
                modifier = Modifier
                    .padding(16.dp)
                    .fillMaxSize(),
                rrule = rrule,
                startAt = startAt,
                firstDayOfWeek = firstDayOfWeek,
                monthlyRepeatPattern = monthlyRepeatPattern,
                onFreqSelected = onFreqSelected,
                onIntervalSelected = onIntervalSelected,
                onWeeklyByDaySelected = onWeeklyByDaySelected,
                onMonthlyByDaySelected = onMonthlyByDaySelected,
                onByMonthDaySelected = onByMonthDaySelected,
                onMonthlyRepeatPatternSelected = onMonthlyRepeatPatternSelected,
                onCountSelected = onCountSelected,
                onUntilDateSelected = onUntilDateSelected,
                onEndConditionCleared = onEndConditionCleared,
            )
        }
    }
}
