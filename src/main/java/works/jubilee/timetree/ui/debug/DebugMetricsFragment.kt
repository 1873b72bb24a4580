/*
 * Shows the host activity's action bar, status bar, navigation bar and notch heights, and its
 * content and display sizes, each as dp followed by raw pixels. The Fragment constructor inflates
 * the layout and the view binding is bound from the fragment's view. onViewCreated fills each text
 * view once from the activity's display extension properties.
 */
package works.jubilee.timetree.ui.debug

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.wada811.viewbindingktx.viewBinding
import works.jubilee.timetree.LayoutIds
import works.jubilee.timetree.core.ui.display.actionBarHeight
import works.jubilee.timetree.core.ui.display.contentHeight
import works.jubilee.timetree.core.ui.display.contentWidth
import works.jubilee.timetree.core.ui.display.displayHeight
import works.jubilee.timetree.core.ui.display.displayWidth
import works.jubilee.timetree.core.ui.display.pxInDp
import works.jubilee.timetree.core.ui.display.navigationBarHeight
import works.jubilee.timetree.core.ui.display.notchHeight
import works.jubilee.timetree.core.ui.display.statusBarHeight
import works.jubilee.timetree.databinding.DebugMetricsBinding

class DebugMetricsFragment : Fragment(LayoutIds.debug_metrics) {

    private val binding by viewBinding<DebugMetricsBinding>()

    // Formats a pixel value as "<dp>dp (<px>px)".
    private fun Int.toDpAndPxText(): String {
        // The activity is the receiver because pxInDp needs a context to convert, so this may only
        // run while the fragment is attached.
        return with(requireActivity()) {
            "${this@toDpAndPxText.pxInDp}dp (${this@toDpAndPxText}px)"
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val activity = requireActivity()
        // All eight values are read once here. Later inset or size changes do not update the text
        // until the view is created again.
        binding.actionbarHeight.text = activity.actionBarHeight.toDpAndPxText()
        binding.statusBarHeight.text = activity.statusBarHeight.toDpAndPxText()
        binding.navigationBarHeight.text = activity.navigationBarHeight.toDpAndPxText()
        binding.notchHeight.text = activity.notchHeight.toDpAndPxText()

        binding.contentSizeW.text = activity.contentWidth.toDpAndPxText()
        binding.contentSizeH.text = activity.contentHeight.toDpAndPxText()
        binding.displaySizeW.text = activity.displayWidth.toDpAndPxText()
        binding.displaySizeH.text = activity.displayHeight.toDpAndPxText()
    }
}
