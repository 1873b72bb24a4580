/*
 * Shows a small transparent popup that offers copy and/or move actions and reports the choice
 * back. newInstance packs the request key, the option bit flags (usually from menuOptionsFor) and
 * the menu and anchor coordinates into arguments. onViewCreated reads them back, shows the chosen
 * buttons, tints them with baseColor and passes the coordinates to init. init positions the window
 * and its tail, either at once or through TailAttachListener once the decor view attaches. A click
 * or a cancel invokes onOptionSelected and also posts a fragment result under the request key.
 */
package works.jubilee.timetree.ui.calendarmonthly

import android.annotation.SuppressLint
import android.app.Activity
import android.content.DialogInterface
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.Window
import android.widget.LinearLayout
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResult
import works.jubilee.timetree.constant.EventKind as EventType
import works.jubilee.timetree.LayoutIds
import app.resources3.DrawableIds
import app.resources3.StyleIds
import app.res.DimenResources as DimenRes
import com.wada811.viewbindingktx.viewBinding
import works.jubilee.timetree.core.core.requireString
import works.jubilee.timetree.core.ui.display.displayWidth
import works.jubilee.timetree.core.ui.display.statusBarHeight
import works.jubilee.timetree.databinding.DialogDropMenuBinding
import works.jubilee.timetree.ui.common.BaseDialogFragment

class DropMenuDialog : BaseDialogFragment(LayoutIds.dialog_drop_menu) {
    /**
     * Callback used alongside the fragment result; as a plain field it is not kept in arguments,
     * so a recreated fragment starts with null and only the fragment result reaches the caller.
     */
    var onOptionSelected: ((DropMenuAction) -> Unit)? = null
    private val binding: DialogDropMenuBinding by viewBinding {
        // Binding is created reflectively through the generated static bind(View)
        DialogDropMenuBinding::class.java.getMethod("bind", View::class.java).invoke(null, it) as DialogDropMenuBinding
    }
    /**
     * Bit set of FLAG_MENU_COPY and FLAG_MENU_MOVE read from arguments in onViewCreated, falling
     * back to FLAG_DEFAULT (both) when absent.
     */
    private var menuOptions: Int = 0

    private fun isOptionSet(option: Int): Boolean {
        // Infix and binds tighter than ==, so this is (menuOptions and option) == option; with
        // menuOptions 1, checking FLAG_MENU_MOVE gives 1 and 2 = 0, which is false.
        return menuOptions and option == option
    }

    private fun hasCopyOption() = isOptionSet(FLAG_MENU_COPY)

    private fun hasMoveOption() = isOptionSet(FLAG_MENU_MOVE)

    override fun getTheme(): Int {
        return StyleIds.Theme_Widget_TransparentDialog
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val args = requireArguments()
        menuOptions = args.getInt(EXTRA_MENU_OPTIONS, FLAG_DEFAULT)
        val menuX = args.getInt(EXTRA_MENU_X)
        val menuY = args.getInt(EXTRA_MENU_Y)
        val anchorX = args.getInt(EXTRA_ANCHOR_X)

        // Buttons are only ever turned visible here, never hidden, so an unset flag leaves its
        // button as the layout declares it.
        if (hasCopyOption()) {
            binding.dropMenuCopy.isVisible = true
            binding.dropMenuTail.isVisible = true
        }
        if (hasMoveOption()) {
            binding.dropMenuMove.isVisible = true
            binding.dropMenuTail.isVisible = true
        }
        // When only one action is offered, both buttons take the standalone rounded background,
        // including the one not shown.
        if (!hasCopyOption() || !hasMoveOption()) {
            binding.dropMenuCopy.setBackgroundResource(DrawableIds.round_rect_tooltip_4dp)
            binding.dropMenuMove.setBackgroundResource(DrawableIds.round_rect_tooltip_4dp)
        }

        // SRC_ATOP keeps each background's shape and paints baseColor over it, so the two buttons
        // and the tail share one color.
        val colorFilter = PorterDuffColorFilter(baseColor, PorterDuff.Mode.SRC_ATOP)
        binding.dropMenuMove.background.colorFilter = colorFilter
        binding.dropMenuCopy.background.colorFilter = colorFilter
        binding.dropMenuTail.background.colorFilter = colorFilter

        binding.dropMenuCopy.setOnClickListener {
            onOptionSelected?.invoke(DropMenuAction.Copy)
            // The request key must be in arguments, since !! throws otherwise; copy and move each
            // post their own boolean key.
            setFragmentResult(requireArguments().getString(EXTRA_REQUEST_KEY)!!, bundleOf(EXTRA_MENU_COPY_SELECTED to true))
            dismiss()
        }

        binding.dropMenuMove.setOnClickListener {
            onOptionSelected?.invoke(DropMenuAction.Move)
            setFragmentResult(requireArguments().getString(EXTRA_REQUEST_KEY)!!, bundleOf(EXTRA_MENU_MOVE_SELECTED to true))
            dismiss()
        }

        // Placement needs the dialog's window, and requireNotNull throws if there is none.
        val window = requireNotNull(requireDialog().window)
        init(menuX, menuY, anchorX, window)
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        onOptionSelected?.invoke(DropMenuAction.Cancel)
        val args = requireArguments()
        val requestKey = args.requireString(EXTRA_REQUEST_KEY)
        // Cancel posts an empty bundle, so a listener recognises it by neither selected key being
        // present.
        setFragmentResult(requestKey, bundleOf())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Cancelable, so that back and other cancel paths reach onCancel, which reports Cancel.
        isCancelable = true
    }

    @SuppressLint("RtlHardcoded")
    fun init(
        menuX: Int,
        menuY: Int,
        anchorX: Int,
        window: Window,
    ) {
        val decorView = window.decorView
        // Before attachment the work is deferred: TailAttachListener repeats the same placement
        // once the decor view attaches, and init stops here.
        if (!decorView.isAttachedToWindow) {
            decorView.addOnAttachStateChangeListener(TailAttachListener(decorView, menuX, this, window, menuY, anchorX))
            return
        }

        var adjustedMenuX = menuX
        val margin = requireContext().resources.getDimensionPixelOffset(DimenRes.space_4dp)
        val maxX = requireActivity().displayWidth - margin

        window.decorView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        val popupWidth = window.decorView.measuredWidth

        // A menuX of exactly 0 is pushed right by the 4dp margin; otherwise a popup overflowing
        // maxX is shifted left so its right edge sits on maxX, e.g. display width 1080 and margin
        // 12 give maxX 1068, and popup 300 with menuX 900 gives x = 900 - 132 = 768.
        if (adjustedMenuX == 0) {
            adjustedMenuX += margin
        } else if (adjustedMenuX + popupWidth > maxX) {
            adjustedMenuX -= adjustedMenuX + popupWidth - maxX
        }

        val lp = window.attributes
        lp.gravity = Gravity.START or Gravity.TOP
        lp.x = adjustedMenuX
        // Lifts the window by the root container's height and adds back the tail height plus 2dp;
        // e.g. menuY 500, root 120, tail 20, 2dp as 6 gives y 406.
        lp.y = menuY -
            binding.dropMenuRootContainer.measuredHeight +
            binding.dropMenuTail.measuredHeight +
            requireContext().resources.getDimensionPixelOffset(DimenRes.space_2dp)
        window.attributes = lp

        val params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT).apply {
            // The left margin centres the tail on anchorX, measured from the window's left edge,
            // e.g. anchorX 800, x 768 and tail width 24 give 20.
            setMargins(anchorX - adjustedMenuX - binding.dropMenuTail.measuredWidth / 2, 0, 0, 0)
        }
        binding.dropMenuTail.layoutParams = params
    }

    private class TailAttachListener(
        private val decorView: View,
        private val menuX: Int,
        private val dialog: DropMenuDialog,
        private val window: Window,
        private val menuY: Int,
        private val anchorX: Int,
    ) : View.OnAttachStateChangeListener {

        override fun onViewAttachedToWindow(v: View) {
            // Removed first so that placement runs on the first attach only.
            decorView.removeOnAttachStateChangeListener(this)

            var adjustedMenuX = menuX
            val margin = dialog.requireContext().resources.getDimensionPixelOffset(DimenRes.space_4dp)
            val maxX = dialog.requireActivity().displayWidth - margin

            window.decorView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
            val popupWidth = window.decorView.measuredWidth

            // Same placement rules as init, here reaching the views through the dialog's binding.
            if (adjustedMenuX == 0) {
                adjustedMenuX += margin
            } else if (adjustedMenuX + popupWidth > maxX) {
                adjustedMenuX -= adjustedMenuX + popupWidth - maxX
            }

            val lp = window.attributes
            lp.gravity = Gravity.START or Gravity.TOP
            lp.x = adjustedMenuX
            lp.y = menuY -
                dialog.binding.dropMenuRootContainer.measuredHeight +
                dialog.binding.dropMenuTail.measuredHeight +
                dialog.requireContext().resources.getDimensionPixelOffset(DimenRes.space_2dp)
            window.attributes = lp

            val params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT).apply {
                setMargins(anchorX - adjustedMenuX - dialog.binding.dropMenuTail.measuredWidth / 2, 0, 0, 0)
            }
            dialog.binding.dropMenuTail.layoutParams = params
        }

        override fun onViewDetachedFromWindow(v: View) = Unit
    }

    enum class DropMenuAction {
        Copy,
        Move,
        Cancel,
    }

    companion object {
        private const val EXTRA_REQUEST_KEY = "request_key"
        private const val EXTRA_MENU_OPTIONS = "menu_options"
        private const val EXTRA_MENU_X = "menu_x"
        private const val EXTRA_MENU_Y = "menu_y"
        private const val EXTRA_ANCHOR_X = "anchor_x"
        const val EXTRA_MENU_COPY_SELECTED = "menu_copy_selected"
        const val EXTRA_MENU_MOVE_SELECTED = "menu_move_selected"
        const val FLAG_MENU_COPY = 1
        /**
         * Bits 1 and 2, so FLAG_DEFAULT is 3 and means both actions.
         */
        const val FLAG_MENU_MOVE = FLAG_MENU_COPY shl 1
        const val FLAG_DEFAULT = FLAG_MENU_COPY or FLAG_MENU_MOVE
        @JvmStatic
        fun newInstance(requestKey: String, activity: Activity, showDropMenu: ShowDropMenu): DropMenuDialog {
            return DropMenuDialog().apply {
                arguments = bundleOf(
                    EXTRA_REQUEST_KEY to requestKey,
                    EXTRA_MENU_OPTIONS to showDropMenu.menuOptions,
                    EXTRA_MENU_X to showDropMenu.menuX,
                    EXTRA_MENU_Y to showDropMenu.menuY - activity.statusBarHeight,
                    EXTRA_ANCHOR_X to showDropMenu.anchorX,
                )
            }
        }

        @JvmStatic
        fun menuOptionsFor(dropEventDayMillisOffset: Long, ovenEventType: EventType) = if (dropEventDayMillisOffset != 0L && ovenEventType != EventType.BIRTHDAY_PARENT) {
            FLAG_DEFAULT // everything
        } else {
            FLAG_MENU_COPY // only copy
        }
    }
}
