package works.jubilee.timetree.features.home.ui

import android.net.Uri
import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import app.resources4.StringResources
import works.jubilee.timetree.core.compose.Image
import works.jubilee.timetree.core.compose.ThemeVariant
import works.jubilee.timetree.core.compose.imageDrawerFromResource
import works.jubilee.timetree.data.state.CalendarViewType

/**
 * The tabs of the home screen's bottom menus. A tab with an embedded view shows its page inside the
 * home screen; the others (Add, Search, Gift, NorroTiaCreateEvent) start another screen from
 * HomeNavigator.selectTab and leave the selection as it was.
 */
enum class HomeTab(
    private val titleResIdProvider: (Boolean) -> Int,
    val iconProvider: @Composable (isSelected: Boolean, isActive: Boolean, calendarType: CalendarViewType, profileImageUrl: Uri?) -> Unit,
    val labelProvider: @Composable (isSelected: Boolean, isActive: Boolean) -> Unit,
    val embeddedView: Boolean,
) {
    Calendar(CalendarLabelLambda, HomeTabComposables.lambda1, TabTitleContent(CalendarLabelLambda), true),
    Activities(NewActivitiesLabelLambda, TabIconContent(ActivitiesSelectedIconLambda, ActivitiesUnselectedIconLambda), TabTitleContent(NewActivitiesLabelLambda), true),
    Album({ StringResources.home_tab_menu_label_album }, TabIconContent(NoIconLambda, NoIconLambda), TabTitleContent { StringResources.home_tab_menu_label_album }, true),
    Memo(MemosLabelLambda, TabIconContent(MemoSelectedIconLambda, MemoUnselectedIconLambda), TabTitleContent(MemosLabelLambda), true),
    Settings(MoreOrSettingsLabelLambda, TabIconContent(MoreOrSettingsSelectedIconLambda, MoreOrSettingsUnselectedIconLambda), TabTitleContent(MoreOrSettingsLabelLambda), true),
    More(MoreLabelLambda, TabIconContent(MoreSelectedIconLambda, MoreUnselectedIconLambda), TabTitleContent(MoreLabelLambda), true),
    Add(CreateLabelLambda, TabIconContent(CreateIconLambda, CreateIconFallbackLambda), HomeTabComposables.lambda2, false),
    Search(NoIconAltLambda, TabIconContent(NoIconAltLambda, NoIconAltLambda), TabTitleContent(NoIconAltLambda), false),
    Gift(GiftLabelLambda, HomeTabComposables.lambda3, TabTitleContent(GiftLabelLambda), false),
    NorroTiaActivities(NewActivitiesLabelAltLambda, TabIconContent(ActivitiesSelectedIconAltLambda, ActivitiesUnselectedIconAltLambda), TabTitleContent(NewActivitiesLabelAltLambda), true),
    NorroTiaInfo({ StringResources.home_tab_menu_label_info }, TabIconContent(NoIconLambda, NoIconLambda), TabTitleContent { StringResources.home_tab_menu_label_info }, true),
    NorroTiaStore(StoreLabelLambda, TabIconContent(StoreSelectedIconLambda, StoreUnselectedIconLambda), TabTitleContent(StoreLabelLambda), true),
    NorroTiaCreateEvent(CreateLabelAltLambda, TabIconContent(CreateIconAltLambda, CreateIconThirdLambda), HomeTabComposables.lambda4, false),
    AllOfficialCalendars(NoIconAltLambda, TabIconContent(NoIconAltLambda, NoIconAltLambda), TabTitleContent(NoIconAltLambda), true),
    ;

    /**
     * The title's string id; isActive picks More over Settings, the only tab whose title changes.
     */
    fun titleResId(isActive: Boolean = false): Int = titleResIdProvider(isActive)

    /**
     * The screen's theme on this tab: Settings and Activities use the Variant theme, every other tab Normal.
     */
    val theme: ThemeVariant
        get() = if (this == Settings || this == Activities) ThemeVariant.Variant else ThemeVariant.Normal
}

/**
 * Icon sizing comes only from HomeScreenConstants, and ContentScale.Inside shrinks a larger
 * drawable to fit but never enlarges a smaller one.
 */
@Composable
internal fun BottomMenuIcon(
    @DrawableRes iconResource: Int,
) {
    // A tab without an icon (NoIconLambda's 0) draws none: Coil's resource placeholder refuses id 0.
    if (iconResource == 0) return
    val drawer = imageDrawerFromResource(iconResource)

    // Padding comes before size, so the bottom gap is added outside the icon's fixed size rather
    // than taken from it.
    Image(
        imageDrawer = drawer,
        modifier = Modifier
            .padding(bottom = HomeScreenConstants.bottomMenuIconPaddingBottom)
            .size(HomeScreenConstants.bottomMenuIconSize),
        contentScale = ContentScale.Inside,
    )
}
