/*
 * Shows a small popup menu offering Copy and/or Move near a drop point and reports the user's
 * choice. Callers build it with newInstance, which stores a request key, an option bitmask and
 * screen coordinates in the arguments. onViewCreated reads them back, shows and tints the enabled
 * buttons, then calls init to place the window once its decor view is attached. A choice is
 * reported twice: through the optional onOptionSelected callback and as a fragment result under
 * the request key, with the copy or move flag set to true, or an empty bundle on cancel.
 */
package works.jubilee.timetree.ui.calendarmonthly

import android.annotation.SuppressLint
import android.app.Activity
import android.content.DialogInterface
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.LinearLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import app.res.DimenResources
import app.resources3.DrawableIds
import app.resource.StyleIds
import works.jubilee.timetree.constant.EventKind
import works.jubilee.timetree.core.core.requireString
import works.jubilee.timetree.core.ui.view.getDisplayWidth
import works.jubilee.timetree.core.ui.view.getStatusBarHeight
import works.jubilee.timetree.databinding.DialogDropMenuBinding
import works.jubilee.timetree.ui.common.EventBusContentFragment

class DropMenuDialogFragment : EventBusContentFragment() {

    enum class DropMenuOption {
        Copy,
        Move,
        Cancel
    }

    companion object {
        const val EXTRA_MENU_COPY_SELECTED = "menu_copy_selected"
        const val EXTRA_MENU_MOVE_SELECTED = "menu_move_selected"
        /**
         * Bit flags, combined with or; FLAG_DEFAULT (3) enables both options.
         */
        const val FLAG_MENU_COPY = 1 shl 0
        const val FLAG_MENU_MOVE = 1 shl 1
        const val FLAG_DEFAULT = FLAG_MENU_COPY or FLAG_MENU_MOVE
        private const val EXTRA_REQUEST_KEY = "request_key"
        private const val EXTRA_MENU_OPTIONS = "menu_options"
        private const val EXTRA_MENU_X = "menu_x"
        private const val EXTRA_MENU_Y = "menu_y"
        private const val EXTRA_ANCHOR_X = "anchor_x"

        @JvmStatic
        fun menuOptionsFor(dropEventDayMillisOffset: Long, ovenEventType: EventKind): Int {
            var flag = 0
            flag = flag or FLAG_MENU_COPY
            if (dropEventDayMillisOffset != 0L && ovenEventType != EventKind.BIRTHDAY_PARENT) {
                flag = flag or FLAG_MENU_MOVE
            }
            return flag
        }
        @JvmStatic

        fun newInstance(
            requestKey: String,
            activity: Activity,
            showDropMenu: DropMenuState
        ) = DropMenuDialogFragment().apply {
            // menuY is stored minus the status bar height, and init uses that reduced value when
            // computing the window's y.
            arguments = bundleOf(
                EXTRA_REQUEST_KEY to requestKey,
                EXTRA_MENU_OPTIONS to showDropMenu.menuOptions,
                EXTRA_MENU_X to showDropMenu.menuX,
                EXTRA_MENU_Y to (showDropMenu.menuY - activity.getStatusBarHeight()),
                EXTRA_ANCHOR_X to showDropMenu.anchorX
            )
        }
    }

    private var menuOptions: Int = 0
    private lateinit var binding: DialogDropMenuBinding
    var onOptionSelected: ((DropMenuOption) -> Unit)? = null

    /**
     * True only if every bit of flag is set in menuOptions.
     */
    private fun hasMenuOption(flag: Int) = (menuOptions and flag) == flag
    private fun hasCopyOption() = hasMenuOption(FLAG_MENU_COPY)
    private fun hasMoveOption() = hasMenuOption(FLAG_MENU_MOVE)

    private fun onCopyClick(view: View) {
        onOptionSelected?.invoke(DropMenuOption.Copy)
        // The !! throws if the request key is absent; newInstance always stores it.
        setFragmentResult(requireArguments().getString(EXTRA_REQUEST_KEY)!!, bundleOf(EXTRA_MENU_COPY_SELECTED to true))
        dismiss()
    }

    private fun onMoveClick(view: View) {
        onOptionSelected?.invoke(DropMenuOption.Move)
        setFragmentResult(requireArguments().getString(EXTRA_REQUEST_KEY)!!, bundleOf(EXTRA_MENU_MOVE_SELECTED to true))
        dismiss()
    }

    override fun getTheme(): Int = StyleIds.Theme_Widget_TransparentDialog

    @SuppressLint("RtlHardcoded")
    fun init(menuX: Int, menuY: Int, anchorX: Int, window: Window) {
        val decorView = window.decorView
        fun setupMenuLayout() {
            // Set menu x
            var menuX = menuX
            val screenDp4 = requireContext().resources.getDimensionPixelOffset(DimenResources.space_4dp)
            val rightSpace = requireActivity().getDisplayWidth() - screenDp4
            // Measuring with 0,0 (unspecified) makes measuredWidth the content's natural width.
            window.decorView.measure(0, 0)
            val bodyWidth = window.decorView.measuredWidth
            // At x 0 the menu is inset by 4dp; otherwise any overflow past the right limit is
            // pulled back. With a 1080px display and 4dp = 12px, rightSpace is 1068; menuX 900
            // with width 300 overflows by 132, giving menuX 768.
            if (menuX == 0) menuX += screenDp4
            else if ((menuX + bodyWidth) > rightSpace) menuX -= ((menuX + bodyWidth) - rightSpace)
            val lp = window.attributes
            lp.gravity = Gravity.START or Gravity.TOP
            lp.x = menuX

            // Set menu y, and tail align to drop x
            val menuDialogHeight = binding.dropMenuRootContainer.measuredHeight
            // Puts the menu's bottom edge at menuY, then lowers it by the tail height plus 2dp.
            lp.y = (menuY - menuDialogHeight) + binding.dropMenuTail.measuredHeight + requireContext().resources.getDimensionPixelOffset(
                DimenResources.space_2dp)
            window.attributes = lp

            val tailLayoutParams =
                LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            // Tail offset is the anchor relative to the menu's left edge, minus half the tail
            // width so the tail is centred on it. With anchorX 800, menuX 768 and tail width 20,
            // the margin is 22.
            val tailMarginLeft = anchorX - menuX
            tailLayoutParams.setMargins(tailMarginLeft - binding.dropMenuTail.measuredWidth / 2, 0, 0, 0)
            binding.dropMenuTail.layoutParams = tailLayoutParams
        }

        // If the window is not attached yet, layout is deferred to the attach event; the listener
        // removes itself so setup runs once.
        if (decorView.isAttachedToWindow) {
            setupMenuLayout()
        } else {
            decorView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(v: View) {
                    decorView.removeOnAttachStateChangeListener(this)
                    setupMenuLayout()
                }

                override fun onViewDetachedFromWindow(v: View) {

                }
            })
        }
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        // Cancel sends an empty result bundle, so the listener finds neither selection flag.
        onOptionSelected?.invoke(DropMenuOption.Cancel)
        val args = requireArguments()
        setFragmentResult(args.requireString(EXTRA_REQUEST_KEY), bundleOf())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isCancelable = true
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = DialogDropMenuBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val args = requireArguments()
        // Missing options fall back to both Copy and Move.
        menuOptions = args.getInt(EXTRA_MENU_OPTIONS, FLAG_DEFAULT)
        val menuX = args.getInt(EXTRA_MENU_X)
        val menuY = args.getInt(EXTRA_MENU_Y)
        val anchorX = args.getInt(EXTRA_ANCHOR_X)

        // The tail is shown if at least one option is enabled.
        if (hasCopyOption()) {
            binding.dropMenuCopy.visibility = View.VISIBLE
            binding.dropMenuTail.visibility = View.VISIBLE
        }
        if (hasMoveOption()) {
            binding.dropMenuMove.visibility = View.VISIBLE
            binding.dropMenuTail.visibility = View.VISIBLE
        }
        // With only one option, both buttons get the fully rounded background.
        if (!hasCopyOption() || !hasMoveOption()) {
            binding.dropMenuCopy.setBackgroundResource(DrawableIds.round_rect_tooltip_4dp)
            binding.dropMenuMove.setBackgroundResource(DrawableIds.round_rect_tooltip_4dp)
        }
        // SRC_ATOP recolours only the opaque pixels of each background with the base colour.
        val filter = PorterDuffColorFilter(getBaseColor(), PorterDuff.Mode.SRC_ATOP)
        binding.dropMenuMove.background.colorFilter = filter
        binding.dropMenuCopy.background.colorFilter = filter
        binding.dropMenuTail.background.colorFilter = filter
        binding.dropMenuCopy.setOnClickListener { onCopyClick(it) }
        binding.dropMenuMove.setOnClickListener { onMoveClick(it) }

        // Called after visibilities are set so the measurements in init include the shown buttons.
        init(menuX, menuY, anchorX, requireNotNull(requireDialog().window))
    }
}
