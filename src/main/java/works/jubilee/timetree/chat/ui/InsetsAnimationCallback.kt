package works.jubilee.timetree.chat.ui

import androidx.core.view.WindowInsetsAnimationCompat
import androidx.core.view.WindowInsetsCompat

/**
 * Insets animation callback that ChatMainFragment sets on its chat list. The input's padding and
 * the chat container's translation already follow the keyboard (the insetter in
 * setupKeyboardInsets), so the list takes each animation step as it is and passes it on to its
 * children.
 */
internal class InsetsAnimationCallback(
    private val fragment: ChatMainFragment,
) : WindowInsetsAnimationCompat.Callback(DISPATCH_MODE_CONTINUE_ON_SUBTREE) {
    override fun onProgress(
        insets: WindowInsetsCompat,
        runningAnimations: MutableList<WindowInsetsAnimationCompat>,
    ): WindowInsetsCompat = insets
}
