package works.jubilee.timetree.core.ui.display

import designsystem.obtainThemeColor
import android.annotation.SuppressLint
import android.app.Activity
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ImageButton
import androidx.annotation.ColorInt
import androidx.annotation.IdRes
import androidx.appcompat.view.menu.ActionMenuItemView
import androidx.appcompat.widget.ActionMenuView
import androidx.appcompat.widget.Toolbar
import androidx.core.view.children
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import com.google.android.material.appbar.MaterialToolbar
import works.jubilee.timetree.core.ui.R

/**
 * 戻る系ナビゲーションの統一サポート
 *
 * - `onBack = null`（デフォルト）の場合は `activity.finish()` を呼び出す
 * - メニュータップは [Toolbar.setOnMenuItemClickListener] で一箇所で受け取る
 *
 * @see setupWithActivity Activity に適用する場合
 * @see setupWithFragment Fragment に適用する場合
 */

/**
 * toolbar の中から [ActionMenuView] を取得する
 */
fun Toolbar.findOverflowMenuView(): ActionMenuView? =
    children.firstOrNull { it is ActionMenuView } as? ActionMenuView

/**
 * toolbar の各メニューアイテムに対応する [ActionMenuItemView] を対象に処理を行う
 */
@SuppressLint("RestrictedApi")
fun Toolbar.forEachActionMenuItemView(block: (ActionMenuItemView) -> Unit) {
    val menu = menu
    for (i in 0 until menu.size()) {
        (findViewById<View>(menu.getItem(i).itemId) as? ActionMenuItemView)?.let(block)
    }
}

/**
 * [Toolbar] が保持している navigation icon の button を取得する
 */
fun Toolbar.getNavigationIconButton(): ImageButton? {
    for (i in 0 until childCount) {
        val child = getChildAt(i)
        // Matches by identity with the current navigationIcon, so call this after the icon is set.
        // A later setNavigationIcon swaps the drawable, and the button found earlier stops
        // matching.
        if (child is ImageButton && child.drawable == navigationIcon) {
            return child
        }
    }
    return null
}

/**
 * [itemId] から、toolbar の [ActionMenuItemView] を取得する
 */
@SuppressLint("RestrictedApi")
fun Toolbar.requireActionMenuItemView(@IdRes itemId: Int): ActionMenuItemView = requireViewById(itemId)

/**
 * [itemId] から、toolbar の [MenuItem] を取得する
 */
fun Toolbar.requireMenuItem(@IdRes itemId: Int): MenuItem = requireNotNull(menu.findItem(itemId))

/**
 * navigation icon の button を取得する (null の場合はクラッシュする)
 */
fun Toolbar.requireNavigationIconButton(): ImageButton = requireNotNull(getNavigationIconButton())

/**
 * navigation icon の tint と action menu の色、overflow アイコンの色、メニューアイコンの色を変更する
 *
 * @param color ColorInt
 */
fun MaterialToolbar.setTint(@ColorInt color: Int) {
    setNavigationIconTint(color)
    findOverflowMenuView()?.overflowIcon?.setTint(color)
    forEachActionMenuItemView { it.setTextColor(color) }
    // Tints item icons, including overflow items that the text pass above skips.
    menu.setTint(color)
}

/**
 * メニューの各アイテムのアイコンに tint を設定する
 */
fun Menu.setTint(@ColorInt color: Int) {
    // Items without an icon are left as they are.
    for (i in 0 until size()) getItem(i).icon?.setTint(color)
}

/**
 * DialogFragment 用の戻るナビゲーションを設定する
 *
 * タップ時は dismiss した後に [onBack] を呼び出す
 */
@JvmOverloads
fun Toolbar.setBackNavigation(
    dialogFragment: DialogFragment,
    navigationIconType: NavIcon = NavIcon.Back,
    backNavigationColor: Int = 0,
    onBack: () -> Unit = {},
): Toolbar {
    setNavigationIcon(navigationIconType.resId)
    setNavigationOnClickListener {
        // The dialog is dismissed first, so onBack always runs after the dismiss request.
        dialogFragment.dismiss()
        onBack()
    }
    // A zero value leaves the icon untinted. A non-zero value is a theme attribute resolved
    // through obtainThemeColor, not a ColorInt. This runs after setNavigationIcon so the tint
    // lands on the new drawable.
    backNavigationColor.takeIf { it != 0 }?.let {
        navigationIcon?.setTint(context.obtainThemeColor(backNavigationColor))
    }
    return this
}

/**
 * Activity 用の戻るナビゲーションを設定する
 *
 * [onBack] が null の場合は activity.finish() が呼ばれる
 */
@JvmOverloads
fun Toolbar.setBackNavigation(
    activity: Activity,
    navigationIconType: NavIcon = NavIcon.Back,
    backNavigationColor: Int = 0,
    onBack: (() -> Unit)? = null,
): Toolbar {
    // onBack が null の場合は activity.finish() を実行
    setBackNavigation(navigationIconType, backNavigationColor) {
        // The null check runs at tap time, and a non-null onBack fully replaces finish().
        if (onBack != null) onBack() else activity.finish()
    }
    return this
}

/**
 * 戻るナビゲーションを設定する
 *
 * @param backNavigationColor 0 以外の場合、テーマから取得した色を navigation icon に設定する
 */
@JvmOverloads
fun Toolbar.setBackNavigation(
    navigationIconType: NavIcon = NavIcon.Back,
    backNavigationColor: Int = 0,
    onBack: () -> Unit,
): Toolbar {
    setNavigationIcon(navigationIconType.resId)
    setNavigationOnClickListener { onBack() }
    // A zero value leaves the icon untinted. A non-zero value is a theme attribute resolved
    // through obtainThemeColor, not a ColorInt. This must stay after setNavigationIcon, or the
    // tint hits the previous drawable.
    backNavigationColor.takeIf { it != 0 }?.let {
        navigationIcon?.setTint(context.obtainThemeColor(backNavigationColor))
    }
    return this
}

/**
 * Activity 共通処理をまとめて設定する
 *
 * 以下の処理を一度に実行します：
 * - 戻る系ナビゲーション設定
 * - toolbar タイトル をセット
 * - toolbar menu をインフレート
 * - OnMenuItemClickListener を設定
 *
 * **基本的な使用例:**
 * ```kotlin
 * findViewById<Toolbar>(R.id.toolbar).setupWithActivity(
 *     activity = this,
 *     menuRes = R.menu.menu_example
 * ) { item ->
 *     when (item.itemId) {
 *         R.id.action_save -> {
 *             saveData()
 *             true
 *         }
 *         else -> false
 *     }
 * }
 * ```
 *
 * @param activity この Activity
 * @param titleRes toolbar に表示するタイトル文字列リソース ID（指定時のみセット）
 * @param navigationIconType 戻るボタンのアイコンタイプ
 * @param onBack 戻るボタンタップ時のコールバック（null の場合は activity.finish() が呼ばれる）
 * @param menuRes toolbar に表示するメニュー リソース ID（指定時のみインフレート）
 * @param menuItemClickListener メニューアイテム タップ時のリスナー（null の場合は何もしない）
 */
@JvmOverloads
fun <T : Toolbar> T.setupWithActivity(
    activity: Activity,
    titleRes: Int = 0,
    navigationIconType: NavIcon = NavIcon.Back,
    onBack: (() -> Unit)? = null,
    menuRes: Int = 0,
    menuItemClickListener: ((MenuItem) -> Boolean)? = null,
): T {
    // No color is passed here, so the navigation icon keeps its own tint.
    setBackNavigation(activity = activity, navigationIconType = navigationIconType, onBack = onBack)
    if (titleRes != 0) setTitle(titleRes)
    // inflateMenu adds to the items already in the menu, so calling setup twice duplicates them.
    if (menuRes != 0) inflateMenu(menuRes)
    // Passing null clears any listener set earlier.
    setOnMenuItemClickListener(menuItemClickListener)
    return this
}

/**
 * Fragment 共通処理をまとめて設定する
 *
 * [setupWithActivity] の Fragment 版です。
 *
 * **基本的な使用例:**
 * ```kotlin
 * binding.toolbar.setupWithFragment(
 *     fragment = this,
 *     menuRes = R.menu.menu_example
 * ) { item ->
 *     when (item.itemId) {
 *         R.id.action_save -> {
 *             saveData()
 *             true
 *         }
 *         else -> false
 *     }
 * }
 * ```
 *
 * @param fragment この Fragment（requireActivity() の Activity を使用）
 * @param titleRes toolbar に表示するタイトル文字列リソース ID
 * @param navigationIconType 戻るボタンのアイコンタイプ
 * @param onBack 戻るボタンタップ時のコールバック（null の場合は Activity の finish() が呼ばれる）
 * @param menuRes toolbar に表示するメニュー リソース ID
 * @param menuItemClickListener メニューアイテム タップ時のリスナー
 */
@JvmOverloads
fun <T : Toolbar> T.setupWithFragment(
    fragment: Fragment,
    titleRes: Int = 0,
    navigationIconType: NavIcon = NavIcon.Back,
    onBack: (() -> Unit)? = null,
    menuRes: Int = 0,
    menuItemClickListener: ((MenuItem) -> Boolean)? = null,
): T {
    // Throws IllegalStateException when the fragment is not attached, so call this only while it
    // is attached.
    val activity = fragment.requireActivity()
    return setupWithActivity(
        activity = activity,
        titleRes = titleRes,
        navigationIconType = navigationIconType,
        onBack = onBack,
        menuRes = menuRes,
        menuItemClickListener = menuItemClickListener,
    )
}
