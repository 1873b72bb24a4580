/*
 * Scroll behavior for the main street app bar that hides the action bar container once the app bar
 * has scrolled past the status bar height and shows it again otherwise; initView must supply the
 * binding before any scroll or showAppbar call.
 */
package works.jubilee.timetree.ui.mainstreet

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.appbar.AppBarLayout
import works.jubilee.timetree.databinding.MainStreetActivityBinding
import works.jubilee.timetree.util.ScreenUtils

open class MainStreetAppBarBehavior(
    context: Context,
    attrs: AttributeSet
) : AppBarLayout.Behavior(context, attrs) {
    private lateinit var binding: MainStreetActivityBinding
    private val statusBarHeight = ScreenUtils.getStatusBarHeight()

    private fun updateActionBarAlpha() {
        // abs lets an offset in either direction count, and the switch is all-or-nothing rather
        // than a fade.
        if (Math.abs(ScreenUtils.getOnScreenY(binding.appbar)) > statusBarHeight) {
            binding.actionbar.actionMainContainer.alpha = 0f
        } else {
            binding.actionbar.actionMainContainer.alpha = 1f
        }
    }

    fun initView(binding: MainStreetActivityBinding) {
        this.binding = binding
    }

    fun showAppbar() {
        binding.appbar.setExpanded(true)
        binding.actionbar.actionMainContainer.alpha = 1f
    }

    override fun onNestedPreScroll(
        parent: CoordinatorLayout,
        child: AppBarLayout,
        target: View,
        dx: Int,
        dy: Int,
        consumed: IntArray,
        type: Int
    ) {
        super.onNestedPreScroll(parent, child, target, dx, dy, consumed, type)
        // Runs after super so the check sees the position this scroll step produced.
        updateActionBarAlpha()
    }
}
