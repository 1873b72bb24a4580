/*
 * Extension helpers set up AppCompat toolbars and action bars: back navigation icons and click
 * handlers, titles, inflated menus, and one tint color across the navigation icon, overflow icon,
 * action item text and menu icons. Each setBackNavigation overload sets the icon from
 * NavigationIcon.resId, installs a click listener and can tint the icon from a theme attribute.
 * ResourcesCompat.ID_NULL as a resource argument means that step is skipped. setupWithFragment
 * calls setupWithActivity, which calls the activity setBackNavigation overload, which calls the
 * lambda overload.
 */
package works.jubilee.timetree.core.ui.view

import android.annotation.SuppressLint
import android.app.Activity
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ImageButton
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import androidx.annotation.IdRes
import androidx.annotation.LayoutRes
import androidx.annotation.MenuRes
import androidx.annotation.StringRes
import androidx.appcompat.app.ActionBar
import androidx.appcompat.view.menu.ActionMenuItemView
import androidx.appcompat.widget.ActionMenuView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.children
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import designsystem.obtainThemeColor
import com.google.android.material.appbar.MaterialToolbar

fun Toolbar.findOverflowMenuView(): ActionMenuView? {
    // Only direct children of the toolbar are searched, and the first ActionMenuView found is
    // returned.
    return children.firstOrNull { it is ActionMenuView } as? ActionMenuView
}

fun Toolbar.getNavigationIconButton(): ImageButton? {
    for (i in 0 until childCount) {
        val view = getChildAt(i)

        if (view is ImageButton) {
            // A button matches only when its drawable equals the current navigationIcon, which
            // tells the navigation button apart from other ImageButton children.
            if (view.drawable == navigationIcon) {
                return view
            }
        }
    }
    return null
}

/**
 * Throws IllegalArgumentException when no child button shows the navigation icon.
 */
fun Toolbar.requireNavigationIconButton(): ImageButton = requireNotNull(getNavigationIconButton())

@JvmOverloads
fun Toolbar.setBackNavigation(
    navigationIconType: NavigationIcon = NavigationIcon.Back,
    @AttrRes backNavigationColor: Int = ResourcesCompat.ID_NULL,
    onBack: () -> Unit,
): Toolbar {
    setNavigationIcon(navigationIconType.resId)
    setNavigationOnClickListener { onBack() }

    // The tint runs after setNavigationIcon so it reaches the drawable just set. The theme
    // attribute is resolved against the toolbar's context.
    if (backNavigationColor != ResourcesCompat.ID_NULL) {
        this.navigationIcon?.setTint(context.obtainThemeColor(backNavigationColor))
    }

    return this
}

// Without an onBack action the back navigation finishes the activity.
@JvmOverloads
fun Toolbar.setBackNavigation(
    activity: Activity,
    navigationIconType: NavigationIcon = NavigationIcon.Back,
    @AttrRes backNavigationColor: Int = ResourcesCompat.ID_NULL,
    onBack: (() -> Unit)? = null,
): Toolbar {
    // With onBack null, onBack?.invoke() yields null, so the elvis calls activity.finish(). With
    // onBack given, invoke returns Unit, which is not null, so finish is skipped.
    return setBackNavigation(
        navigationIconType = navigationIconType,
        backNavigationColor = backNavigationColor,
        onBack = { onBack?.invoke() ?: activity.finish() },
    )
}

fun Menu.setTint(@ColorInt color: Int) {
    for (i in 0 until this.size()) {
        // Items without an icon are skipped.
        this.getItem(i).icon?.setTint(color)
    }
}

@SuppressLint("RestrictedApi")
fun Toolbar.forEachActionMenuItemView(block: (ActionMenuItemView) -> Unit) {
    for (i in 0 until menu.size()) {
        val menuItem = menu.getItem(i)
        // Each item is looked up by its id in the toolbar's view tree. Items with no
        // ActionMenuItemView, such as those that are not shown as actions, fail the check below
        // and are skipped.
        val menuItemView = findViewById<View>(menuItem.itemId)
        if (menuItemView is ActionMenuItemView) {
            block(menuItemView)
        }
    }
}

@SuppressLint("RestrictedApi")
fun Toolbar.requireActionMenuItemView(@IdRes itemId: Int): ActionMenuItemView {
    // The cast throws if no view has this id or the view is of another type.
    return findViewById<View>(itemId) as ActionMenuItemView
}

@JvmOverloads
fun <T : Toolbar> T.setupWithFragment(
    fragment: Fragment,
    @StringRes titleRes: Int = ResourcesCompat.ID_NULL,
    navigationIconType: NavigationIcon = NavigationIcon.Back,
    onBack: (() -> Unit)? = null,
    @MenuRes menuRes: Int = ResourcesCompat.ID_NULL,
    menuItemClickListener: ((MenuItem) -> Boolean)? = null,
): T {
    // requireActivity throws if the fragment is not attached to an activity.
    return setupWithActivity(
        fragment.requireActivity(),
        titleRes,
        navigationIconType,
        onBack,
        menuRes,
        menuItemClickListener
    )
}

@JvmOverloads
fun <T : Toolbar> T.setupWithActivity(
    activity: Activity,
    @StringRes titleRes: Int = ResourcesCompat.ID_NULL,
    navigationIconType: NavigationIcon = NavigationIcon.Back,
    onBack: (() -> Unit)? = null,
    @MenuRes menuRes: Int = ResourcesCompat.ID_NULL,
    menuItemClickListener: ((MenuItem) -> Boolean)? = null,
): T {
    // No color is passed, so the navigation icon keeps its own tint.
    setBackNavigation(activity, navigationIconType, onBack = onBack)
    if (titleRes != ResourcesCompat.ID_NULL) {
        setTitle(titleRes)
    }
    if (menuRes != ResourcesCompat.ID_NULL) {
        inflateMenu(menuRes)
    }
    // A null menuItemClickListener clears any listener set earlier.
    setOnMenuItemClickListener(menuItemClickListener?.let { Toolbar.OnMenuItemClickListener(it) })
    return this
}

fun Toolbar.requireMenuItem(@IdRes itemId: Int): MenuItem {
    // Throws IllegalArgumentException when the menu has no item with this id.
    return requireNotNull(menu.findItem(itemId))
}

fun MaterialToolbar.setTint(@ColorInt color: Int) {
    setNavigationIconTint(color)
    // The overflow icon is tinted only if an ActionMenuView child already exists.
    this.findOverflowMenuView()?.overflowIcon?.setTint(color)
    // Action items shown as text get the color as text color; menu.setTint below covers item
    // icons.
    forEachActionMenuItemView { it.setTextColor(color) }
    menu.setTint(color)
}

// Back navigation only dismisses the dialog.
@JvmOverloads
fun Toolbar.setBackNavigation(
    dialogFragment: DialogFragment,
    navigationIconType: NavigationIcon = NavigationIcon.Back,
    @AttrRes backNavigationColor: Int = ResourcesCompat.ID_NULL,
): Toolbar {
    setNavigationIcon(navigationIconType.resId)
    setNavigationOnClickListener { dialogFragment.dismiss() }

    if (backNavigationColor != ResourcesCompat.ID_NULL) {
        this.navigationIcon?.setTint(context.obtainThemeColor(backNavigationColor))
    }

    return this
}

fun Toolbar.setBackNavigation(
    dialogFragment: DialogFragment,
    navigationIconType: NavigationIcon = NavigationIcon.Back,
    @AttrRes backNavigationColor: Int = ResourcesCompat.ID_NULL,
    onBack: (() -> Unit) = {},
): Toolbar {
    setNavigationIcon(navigationIconType.resId)
    setNavigationOnClickListener {
        // The dialog is dismissed before onBack runs.
        dialogFragment.dismiss()
        onBack()
    }

    if (backNavigationColor != ResourcesCompat.ID_NULL) {
        this.navigationIcon?.setTint(context.obtainThemeColor(backNavigationColor))
    }

    return this
}

fun <T : ViewDataBinding> ActionBar.setCustomView(
    layoutInflater: LayoutInflater,
    @LayoutRes layoutId: Int,
    @AttrRes backNavigationColor: Int = ResourcesCompat.ID_NULL,
    showNavigation: Boolean = true,
    onUpClicked: (() -> Unit) = {},
): T {
    // Inflated with no parent and not attached, so the layout params come from the setCustomView
    // call below.
    val binding = DataBindingUtil.inflate<T>(layoutInflater, layoutId, null, false)

    setDisplayShowTitleEnabled(false)
    setDisplayShowCustomEnabled(true)
    setHomeButtonEnabled(showNavigation)
    setDisplayHomeAsUpEnabled(showNavigation)
    setDisplayUseLogoEnabled(showNavigation)
    setDisplayShowHomeEnabled(showNavigation)
    setCustomView(binding.root, ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT))

    // The toolbar is only reached when the custom view's parent is a Toolbar. Otherwise the
    // listener, tint and inset steps are skipped.
    val toolbar = customView.parent as? Toolbar
    if (toolbar != null) {
        if (showNavigation) {
            toolbar.setNavigationOnClickListener { onUpClicked() }
            if (backNavigationColor != ResourcesCompat.ID_NULL) {
                toolbar.navigationIcon?.setTint(toolbar.context.obtainThemeColor(backNavigationColor))
            }
        }
        (toolbar).let { t ->
            t.setPadding(0, 0, 0, 0)
            t.setContentInsetsAbsolute(0, 0)
            t.contentInsetStartWithNavigation = 0
        }
    }
    return binding
}
