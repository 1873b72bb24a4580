/*
 * Binds one user comment row in the event detail list. onBind looks up the comment item for the
 * adapter position, asks the view model whether the comments before and after continue it, and
 * passes those flags with the base color to bindActivity. bindActivity sets the row background,
 * text size, link handling, retry button, date and link preview, and installs the click and
 * long-click handlers. Taps on a comment with sync status 3 open a popup menu through
 * showSyncMenu, and the chosen item is forwarded to the view model as resend or delete. Long
 * presses reach the view model only when the sync status is neither 1 nor 3.
 */
package works.jubilee.timetree.ui.eventdetail

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.util.TypedValue
import android.view.Gravity
import android.view.MenuItem
import android.view.View
import android.widget.PopupMenu
import works.jubilee.timetree.R.menu as MenuResources
import works.jubilee.timetree.ViewIds
import app.resources3.DrawableIds
import app.res.DimenResources as DimenRes
import works.jubilee.timetree.R.drawable as SurfaceColorRes
import emoji.isSingleEmoji
import works.jubilee.timetree.databinding.EventActivityListUserCommentItemBinding
import works.jubilee.timetree.db.OvenEventActivity
import works.jubilee.timetree.db.getDisplayCreatedAt
import works.jubilee.timetree.util.ColorHelper
import works.jubilee.timetree.util.IntentUtils
import works.jubilee.timetree.util.LinkTransformationMethod
import works.jubilee.timetree.util.TimeTreeDateUtils

internal class EventActivityViewHolder(
    context: Context,
    viewModel: OvenDetailEventFragmentViewModel,
    binding: EventActivityListUserCommentItemBinding,
    private val linkTransformationMethod: LinkTransformationMethod,
) : EventDetailViewHolder<EventActivityListUserCommentItemBinding>(context, viewModel, binding) {
    /**
     * Each condition sets its views in both branches because the holder's views show a different
     * comment on the next bind. A branch that left a listener, width or visibility alone would
     * carry it over from the previous row.
     */
    private fun bindActivity(
        ovenEventActivity: OvenEventActivity,
        isContinuousComment: Boolean,
        isDateEnabled: Boolean,
        color: Int
    ) {

        binding.root.setOnLongClickListener {
            handleTextLongClick(
                ovenEventActivity,
                this,
                it
            )
        }

        // The comment being edited is tinted with the row color at 10% alpha, while other rows get
        // the selectable surface drawable.
        if (viewModel.isEditingComment(ovenEventActivity)) {
            binding.root.setBackgroundColor(ColorHelper.getAlphaColor(color, 0.1f))
        } else {
            binding.root.setBackgroundResource(SurfaceColorRes.color_surface_selectable)
        }

        // mainText
        binding.mainText.setOnLongClickListener {
            handleTextLongClick(
                ovenEventActivity,
                this,
                it
            )
        }

        // takeIf gives null when isContinuousComment is false, so the elvis falls back to the top
        // bubble for the first comment of a run, and later comments get the plain bubble.
        binding.mainText.setBackgroundResource(DrawableIds.main_street_local_user_comment_bg.takeIf { isContinuousComment }
            ?: DrawableIds.main_street_local_user_comment_top_bg)

        // A comment that is a single emoji is drawn at the 92dp size with no bubble, and turning
        // font padding off keeps extra vertical space off the large glyph.
        val singleEmoji = ovenEventActivity.comment.isSingleEmoji()
        if (singleEmoji) {
            binding.mainText.includeFontPadding = false
            binding.mainText.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                context.resources.getDimensionPixelSize(DimenRes.space_92dp).toFloat()
            )
            // This replaces the bubble set just above, so the two background calls must stay in
            // this order.
            binding.mainText.setBackgroundResource(DrawableIds.transparent)
        } else {
            binding.mainText.includeFontPadding = true
            binding.mainText.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                context.resources.getDimensionPixelSize(DimenRes.text_14sp).toFloat()
            )
            binding.mainText.transformationMethod = linkTransformationMethod
            // This tints whatever background was set above, which here is the bubble chosen
            // earlier. SRC_ATOP keeps the drawable's shape and paints it in the row color.
            binding.mainText.background.colorFilter = PorterDuffColorFilter(
                color, PorterDuff.Mode.SRC_ATOP
            )
        }

        binding.mainText.text = ovenEventActivity.comment

        // Sync status 3 shows the retry button and routes taps on the root, the retry button and
        // the text to the sync menu.
        val showRetry = ovenEventActivity.syncStatus == 3
        binding.retry.visibility = if (showRetry) View.VISIBLE else View.GONE

        if (showRetry) {
            binding.root.setOnClickListener { onRootClicked(this, ovenEventActivity, it) }
            binding.retry.setOnClickListener { onRetryClicked(this, ovenEventActivity, it) }
            binding.mainText.setOnClickListener { onTextClicked(this, ovenEventActivity, it) }
            // The 50dp minimum width is set through both the View and TextView setters, and the
            // else branch resets both to 0.
            binding.mainText.minimumWidth =
                context.resources.getDimensionPixelOffset(DimenRes.space_50dp)
            binding.mainText.setMinWidth(context.resources.getDimensionPixelOffset(DimenRes.space_50dp))
        } else {
            binding.root.setOnClickListener(null)
            binding.mainText.setOnClickListener(null)
            binding.mainText.minimumWidth = 0
            binding.mainText.setMinWidth(0)
        }

        // onBind passes the negation of isNextContinuousComment, so only the last comment of a run
        // shows its time.
        binding.mainDate.visibility = if (isDateEnabled) View.VISIBLE else View.GONE
        binding.mainDate.text =
            TimeTreeDateUtils.formatTime(
                context,
                ovenEventActivity.getDisplayCreatedAt(context)
            )
        // The preview view itself is not clickable, so taps land on the container, which is hidden
        // when ogp is null.
        binding.ogpAttachment.setOgp(ovenEventActivity.ogp)
        binding.ogpAttachment.isClickable = false
        binding.ogpAttachmentContainer.visibility =
            if (ovenEventActivity.ogp != null) View.VISIBLE else View.GONE
        binding.ogpAttachmentContainer.setOnClickListener {
            onOgpClicked(
                ovenEventActivity,
                this,
                it
            )
        }
    }

    /**
     * This returns true even when no menu is requested, so the long press is consumed. The menu is
     * anchored on mainText whichever view was pressed.
     */
    private fun handleTextLongClick(
        activity: OvenEventActivity,
        holder: EventActivityViewHolder,
        view: View
    ): Boolean {
        // no long-press menu for sync status 1 or 3
        if (activity.syncStatus != 1 &&
            activity.syncStatus != 3
        ) {
            holder.viewModel.onEventActivityLongClick(
                holder.binding.mainText,
                activity,
                EventDetailRowType.UserText
            )
        }
        return true
    }

    /**
     * The root, retry and text handlers behave alike: each ignores the tapped view and anchors the
     * sync menu on the comment text.
     */
    private fun onRootClicked(
        holder: EventActivityViewHolder,
        activity: OvenEventActivity,
        view: View
    ) {
        holder.showSyncMenu(holder.binding.mainText, activity)
    }

    private fun onRetryClicked(
        holder: EventActivityViewHolder,
        activity: OvenEventActivity,
        view: View
    ) {
        holder.showSyncMenu(holder.binding.mainText, activity)
    }

    private fun onTextClicked(
        holder: EventActivityViewHolder,
        activity: OvenEventActivity,
        view: View
    ) {
        holder.showSyncMenu(holder.binding.mainText, activity)
    }

    private fun onOgpClicked(
        activity: OvenEventActivity,
        holder: EventActivityViewHolder,
        view: View
    ) {
        // Nothing happens when ogp is null; otherwise the preview URL opens in a Custom Tab.
        activity.ogp?.let { ogp ->
            IntentUtils.launchChromeCustomTabs(holder.context, ogp.url.toString())
        }
    }

    @SuppressLint("RtlHardcoded")
    private fun showSyncMenu(button: View, act: OvenEventActivity) {
        // syncAction 4 selects the post failure menu, and any other value selects the update
        // failure menu.
        val menuRes =
            if (act.syncAction == 4) MenuResources.event_activity_post_faiure
            else MenuResources.event_activity_update_faiure

        // Gravity.END aligns the popup with the end edge of the anchor view.
        PopupMenu(context, button, Gravity.END).apply {
            menuInflater.inflate(menuRes, menu)
            setOnMenuItemClickListener { menuItem ->
                onMenuItemClicked(this@EventActivityViewHolder, button, act, menuItem)
            }
        }.show()
    }

    private fun onMenuItemClicked(
        holder: EventActivityViewHolder,
        view: View,
        activity: OvenEventActivity,
        item: MenuItem
    ): Boolean {
        // Item ids other than resend and delete fall through, and every selection returns false.
        when (item.itemId) {
            ViewIds.resend ->
                holder.viewModel.onClickResendComment(view.context, activity)
            ViewIds.delete ->
                holder.viewModel.onClickCommentDelete(view.context, activity)
        }
        return false
    }

    /**
     * The item at position must be an EventActivityItem, or the cast throws ClassCastException.
     */
    override fun onBind(position: Int) {
        val eventActivity = (viewModel.adapterItems[position] as EventActivityAdapterItem.EventActivityItem).eventActivity
        bindActivity(eventActivity, viewModel.isBeforeContinuousComment(eventActivity),
            !viewModel.isNextContinuousComment(eventActivity), viewModel.baseColor)
    }
}
