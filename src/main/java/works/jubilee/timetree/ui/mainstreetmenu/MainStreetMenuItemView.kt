/*
 * Builds a row of menu buttons, one inflated detail layout per MainStreetMenuItem, and updates
 * their badges and tooltip anchor from account events. The item list is fixed at construction by
 * AppManager.isEnableToday(). bindMenuItems adds one child to rootContainer per item, in list
 * order and styled by the view model, so later lookups turn a list index into a child view.
 * EventBus delivery runs only while the view is attached, and initView must be called to hand the
 * view model to the outer binding.
 */
package works.jubilee.timetree.ui.mainstreetmenu

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import rn.AccountEvent
import rn.TooltipStatEvent
import app.res.ColorResources
import works.jubilee.timetree.LayoutIds
import works.jubilee.timetree.application.AppManager
import works.jubilee.timetree.constant.TooltipStatType
import works.jubilee.timetree.databinding.ViewMainStreetMenuItemBinding
import works.jubilee.timetree.databinding.ViewMainStreetMenuItemDetailBinding
import works.jubilee.timetree.ui.mainstreet.MainStreetItemView
import zp.MainStreetMenuItem
import zp.MainStreetMenuItemViewModel

class MainStreetMenuItemView @JvmOverloads constructor(
    isEnabled: Boolean,
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : MainStreetItemView(context, attrs, defStyleAttr) {

    /**
     * Declared above list and init so it already exists when bindMenuItems asks it for colors,
     * since property initializers run in declaration order.
     */
    val viewModel: MainStreetMenuItemViewModel = MainStreetMenuItemViewModel(isEnabled, context)

    val binding: ViewMainStreetMenuItemBinding

    /**
     * Both branches give five items, but only the first contains TodayItem, so with Today disabled
     * every Today event below matches nothing.
     */
    val list: List<MainStreetMenuItem> = if (AppManager.isEnableToday()) {
        listOf(
                MainStreetMenuItem.TodayItem(),
                MainStreetMenuItem.ScheduleItem(),
                MainStreetMenuItem.CreateItem(),
                MainStreetMenuItem.MemoItem(),
                MainStreetMenuItem.PhotoItem()
        )
    } else {
        listOf(
                MainStreetMenuItem.ScheduleItem(),
                MainStreetMenuItem.MemoItem(),
                MainStreetMenuItem.CreateItem(),
                MainStreetMenuItem.PhotoItem(),
                MainStreetMenuItem.SettingsItem()
        )
    }

    init {
        binding = ViewMainStreetMenuItemBinding.inflate(LayoutInflater.from(context), this, true)

        bindMenuItems()
    }

    private fun bindMenuItems() {
        // Each item is attached to rootContainer as it is inflated, so the i-th child added is the
        // view for list[i]; findItemView and getMemoButtonContainer rely on that.
        list.forEach {
            val itemBinding: ViewMainStreetMenuItemDetailBinding = DataBindingUtil.inflate(
                LayoutInflater.from(context),
                LayoutIds.view_main_street_menu_item_detail,
                binding.rootContainer,
                true
            )

            itemBinding.item = it
            // CreateItem alone gets a white icon and its own button background; every other item
            // takes the view model's base color and normal background.
            itemBinding.icon.setTextColor(
                if (it is MainStreetMenuItem.CreateItem) {
                    ContextCompat.getColor(context, ColorResources.text_white)
                } else {
                    viewModel.getBaseColor()
                }
            )
            itemBinding.text.setTextColor(viewModel.getTextColor())
            itemBinding.button.setBackground(
                if (it is MainStreetMenuItem.CreateItem) {
                    viewModel.getCreateButtonBackground()
                } else {
                    viewModel.getButtonBackground()
                }
            )
        }
    }

    private fun findItemView(type: MainStreetMenuType): View? {
        // indexOfFirst yields -1 for a missing type, and ViewGroup.getChildAt returns null for an
        // out-of-range index, so callers get null instead of an exception.
        val index = list.indexOfFirst {
            it.type == type
        }

        return binding.rootContainer.getChildAt(index)
    }

    private fun hideBadge(type: MainStreetMenuType) {
        list.find {
            it.type == type
        }?.badgeVisible?.set(false)
    }

    private fun showBadge(type: MainStreetMenuType) {
        list.find {
            it.type == type
        }?.badgeVisible?.set(true)
    }

    fun getMemoButtonContainer(): View? {
        val index = list.indexOfFirst {
            it is MainStreetMenuItem.MemoItem
        }

        return binding.rootContainer.getChildAt(index)
    }

    fun initView() {
        // The outer binding gets its view model only here, not in init; executePendingBindings
        // applies it immediately instead of waiting for the scheduled pass.
        binding.viewModel = viewModel
        binding.executePendingBindings()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        EventBus.getDefault().register(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe
    fun onEvent(event: AccountEvent) {
        when (event) {
            AccountEvent.MS_TODAY_SHOW_BADGE -> showBadge(MainStreetMenuType.Today)
            AccountEvent.MS_TODAY_HIDE_BADGE -> hideBadge(MainStreetMenuType.Today)
            // Posts the Today button as a tooltip anchor; when Today is absent, findItemView
            // returns null and nothing is posted.
            AccountEvent.MS_TODAY_TOOLTIP -> findItemView(MainStreetMenuType.Today)?.let {
                EventBus.getDefault().post(TooltipStatEvent(TooltipStatType.TODAY, it))
            }
            else -> {

            }
        }
    }

}
