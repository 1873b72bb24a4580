/*
 * Feeds a RecyclerView with the activity list of one event. That list holds a header with the
 * event's location, URL, note and likes, marker rows, system messages, public-event changes, and
 * text or image comments. Every row comes from viewModel.getCommentItems(): getItemViewType maps
 * an item to one of seven row types, onCreateViewHolder inflates the matching data-binding layout,
 * and onBindViewHolder fills it from the same item and from the view model's event and base color.
 * Comment rows in the failed sync state open a popup menu that resends or deletes them through
 * Models.eventActivities(). Holders are reused, so several binds set both branches of a state,
 * such as margins, minimum widths and backgrounds.
 */
package works.jubilee.timetree.ui.eventdetail;

import android.content.Context;
import androidx.databinding.DataBindingUtil;
import android.graphics.PorterDuff;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import works.jubilee.timetree.R;
import works.jubilee.timetree.databinding.ViewEventActivityListChannelItemBinding;
import works.jubilee.timetree.databinding.ViewEventActivityListCommentItemBinding;
import works.jubilee.timetree.databinding.ViewEventActivityListEmptyItemBinding;
import works.jubilee.timetree.databinding.ViewEventActivityListHeaderItemBinding;
import works.jubilee.timetree.databinding.ViewEventActivityListImageItemBinding;
import works.jubilee.timetree.databinding.ViewEventActivityListNewItemBinding;
import works.jubilee.timetree.databinding.ViewEventActivityListSystemItemBinding;
import works.jubilee.timetree.db.OvenEvent;
import works.jubilee.timetree.db.OvenEventActivity;
import works.jubilee.timetree.db.PublicEvent;
import works.jubilee.timetree.model.Models;
import works.jubilee.timetree.ui.common.InverseBindingViewModel;
import works.jubilee.timetree.ui.common.ProfileImageView;
import works.jubilee.timetree.ui.publiceventdetail.PublicEventOgpView;
import works.jubilee.timetree.util.AndroidCompatUtils;
import works.jubilee.timetree.util.CalendarUtils;
import works.jubilee.timetree.util.ColorUtils;
import works.jubilee.timetree.util.DataBindingUtils;
import works.jubilee.timetree.util.OvenEventActivityUtils;

public class EventActivityAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The seven row types that getItemViewType returns and that onCreateViewHolder and
     * onBindViewHolder switch on. The type is also passed to the view model's click and long-click
     * handlers.
     */
    private static final int TYPE_SYSTEM = 1;
    public static final int TYPE_TEXT_COMMENT = 2;
    public static final int TYPE_IMAGE_COMMENT = 3;
    private static final int TYPE_PUBLIC_EVENT_SYSTEM = 4;
    private static final int TYPE_NEW = 5;
    private static final int TYPE_HEADER = 6;
    private static final int TYPE_EMPTY = 7;

    /**
     * Used to inflate layouts, read resources and colors, and anchor popup menus.
     */
    private Context context;

    private final OvenDetailEventFragmentViewModel viewModel;

    public EventActivityAdapter(Context context, OvenDetailEventFragmentViewModel viewModel) {
        this.context = context;
        this.viewModel = viewModel;
    }

    /**
     * Read from the view model on each call rather than cached, so a changed color shows at the
     * next bind.
     */
    private int getBaseColor() {
        return viewModel.getBaseColor();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Each case inflates without attaching to parent, because RecyclerView attaches the row
        // itself. It wraps the binding in the holder class that onBindViewHolder casts to for the
        // same type.
        switch (viewType) {
            case TYPE_HEADER:
                ViewEventActivityListHeaderItemBinding headerBinding
                        = DataBindingUtil.inflate(inflater, R.layout.view_event_activity_list_header_item, parent, false);
                return new HeaderHolder(headerBinding);
            case TYPE_SYSTEM:
                ViewEventActivityListSystemItemBinding systemBinding
                        = DataBindingUtil.inflate(inflater, R.layout.view_event_activity_list_system_item, parent, false);
                return new SystemHolder(systemBinding);
            case TYPE_PUBLIC_EVENT_SYSTEM:
                ViewEventActivityListChannelItemBinding channelBinding
                        = DataBindingUtil.inflate(inflater, R.layout.view_event_activity_list_channel_item, parent, false);
                return new ChannelHolder(channelBinding);
            case TYPE_TEXT_COMMENT:
                ViewEventActivityListCommentItemBinding commentBinding
                        = DataBindingUtil.inflate(inflater, R.layout.view_event_activity_list_comment_item, parent, false);
                return new CommentHolder(commentBinding);
            case TYPE_NEW:
                ViewEventActivityListNewItemBinding newBinding
                        = DataBindingUtil.inflate(inflater, R.layout.view_event_activity_list_new_item, parent, false);
                return new NewHolder(newBinding);
            case TYPE_IMAGE_COMMENT:
                ViewEventActivityListImageItemBinding imageBinding
                        = DataBindingUtil.inflate(inflater, R.layout.view_event_activity_list_image_item, parent, false);
                return new ImageHolder(imageBinding);
            case TYPE_EMPTY:
                ViewEventActivityListEmptyItemBinding emptyBinding
                        = DataBindingUtil.inflate(inflater, R.layout.view_event_activity_list_empty_item, parent, false);
                return new EmptyHolder(emptyBinding);
        }

        return new ImageHolder(DataBindingUtil.inflate(inflater, R.layout.view_event_activity_list_image_item, parent, false));
    }

    /**
     * Sync action 4 selects menu_event_activity_comment_cancel, and any other value selects the
     * no_retry menu. The chosen item goes to onActivityMenuItemClick with the same activity.
     */
    private void showActivityMenu(View view, final OvenEventActivity eventActivity) {
        int menuId = R.menu.menu_event_activity_comment_cancel_no_retry;
        if (eventActivity.getSyncAction() == 4) {
            menuId = R.menu.menu_event_activity_comment_cancel;
        }
        PopupMenu popupMenu = new PopupMenu(context, view);
        popupMenu.getMenuInflater().inflate(menuId, popupMenu.getMenu());
        popupMenu.setOnMenuItemClickListener(menuItem -> onActivityMenuItemClick(eventActivity, menuItem));
        popupMenu.show();
    }

    private boolean onActivityMenuItemClick(OvenEventActivity eventActivity, MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_event_activity_resend:
                // For sync action 4, an activity with attachment images is handed to the view
                // model to resend, and one without is created again.
                if (eventActivity.getSyncAction() == 4) {
                    if (eventActivity.hasAttachmentImages()) {
                        viewModel.onClickResendAttachment(eventActivity);
                    } else {
                        // Retry the create action
                        Models.eventActivities().create(eventActivity);
                    }
                } else {
                    // Any other action is retried as an update. Status 1 is the value the binds
                    // render as in progress (progress badge, image pending flag). It is stored
                    // locally first, then an update event is posted and updated objects are
                    // synced.
                    eventActivity.setSyncStatus(1);
                    Models.eventActivities().updateLocalDBOnly(eventActivity);
                    Models.eventActivities().postEventUpdate(eventActivity);
                    Models.eventActivities().syncUpdatedObjects();
                }
                break;
            case R.id.menu_event_activity_delete_draft:
                Models.eventActivities().delete(eventActivity);
                break;
        }
        // Returning false tells PopupMenu the click was not consumed, whichever item was chosen.
        return false;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // The type is recomputed from the position, so each cast below matches the holder class
        // onCreateViewHolder built for that type.
        int viewType = getItemViewType(position);
        OvenEvent event;
        OvenEventActivity eventActivity;
        EventActivityListChannelItemViewModel itemViewModel;
        ViewEventActivityListChannelItemBinding itemBinding;
        int baseColor = getBaseColor();
        switch (viewType) {
            case TYPE_HEADER:
                ViewEventActivityListHeaderItemBinding headerBinding = ((HeaderHolder) holder).binding;
                bindHeader(headerBinding);
                // Preview mode skips the like counter. bindHeader has already hidden its container
                // in that mode, and bindLikeCount would set that visibility again.
                if (!viewModel.isPreviewMode()) {
                    bindLikeCount(headerBinding);
                }
                break;
            case TYPE_SYSTEM:
                SystemHolder systemHolder = (SystemHolder) holder;
                eventActivity = (OvenEventActivity) viewModel.getCommentItems().get(position);
                bindCommonHolder(eventActivity, systemHolder, viewType);
                String message = OvenEventActivityUtils.getEventActivityMessage(context, eventActivity);
                systemHolder.actionMessage.setText(message);

                event = viewModel.getEvent();
                if (viewModel.isShowOgpCommentItem(eventActivity)) {
                    // Passing null clears an OGP left by an earlier item on a reused holder, just
                    // as the map is set to GONE below.
                    systemHolder.binding.ogp.setOgp(event.getOgpObject());
                } else {
                    systemHolder.binding.ogp.setOgp(null);
                }
                if (viewModel.isShowLocationCommentItem(eventActivity)) {
                    systemHolder.binding.map.setLocation(event.getLocation());
                    systemHolder.binding.map.setTitleText(event.getLocation());
                    systemHolder.binding.map.setVisibility(View.VISIBLE);
                } else {
                    systemHolder.binding.map.setVisibility(View.GONE);
                }
                break;
            case TYPE_PUBLIC_EVENT_SYSTEM:
                eventActivity = (OvenEventActivity) viewModel.getCommentItems().get(position);
                itemBinding = ((ChannelHolder) holder).binding;
                event = viewModel.getEvent();
                // A new item view model is built on every bind, and its observable drives
                // applyPublicEventColor. onViewRecycled later calls release on the view model the
                // binding holds.
                itemViewModel = new EventActivityListChannelItemViewModel(context);
                itemViewModel.setId(event.getPublicEventId());
                itemViewModel.time.set(CalendarUtils.formatDateTimeForActivity(context, eventActivity.getDisplayCreatedAt()));
                itemViewModel.message.set(OvenEventActivityUtils.getEventActivityMessage(context, eventActivity));
                itemViewModel.getObservable().subscribe(packet -> applyPublicEventColor(itemBinding, packet));

                itemBinding.setVariable(41, itemViewModel);
                break;
            case TYPE_TEXT_COMMENT:
                eventActivity = (OvenEventActivity) viewModel.getCommentItems().get(position);
                CommentHolder commentHolder = (CommentHolder) holder;

                bindCommonHolder(eventActivity, commentHolder, viewType);
                commentHolder.binding.setVariable(14, eventActivity);

                // Sync status 2 or 0 counts as synced and 3 as failed. These flags feed binding
                // variables, the text color and the failed-only click handling below.
                boolean isMine = eventActivity.getAuthorId() == Models.localUsers().getUser().getId();
                boolean isSynced = eventActivity.getSyncStatus() == 2 ||
                        eventActivity.getSyncStatus() == 0;
                boolean isSyncFailed = eventActivity.getSyncStatus() == 3;

                commentHolder.binding.setVariable(24, isMine && (isSynced || isSyncFailed));
                commentHolder.binding.setVariable(45,
                        isSyncFailed ? AndroidCompatUtils.getResourceColor(context, R.color.textPrimary) : getBaseColor());
                commentHolder.binding.setVariable(5, isSyncFailed);
                if (isSyncFailed) {
                    // bindCommonHolder has just set the row click to onEventActivityClick. For a
                    // failed comment this replaces it, so a tap opens the activity menu anchored
                    // on the comment view.
                    commentHolder.itemView.setOnClickListener(v -> onCommentClick(commentHolder, eventActivity, v));
                    // Both View.setMinimumWidth and TextView.setMinWidth are set, and both are
                    // reset to 0 in the other branch, so a reused holder does not keep the
                    // failed-state width.
                    commentHolder.binding.comment.setMinimumWidth(
                            context.getResources().getDimensionPixelOffset(R.dimen.event_activity_comment_min_width));
                    commentHolder.binding.comment.setMinWidth(
                            context.getResources().getDimensionPixelOffset(R.dimen.event_activity_comment_min_width));
                } else {
                    commentHolder.binding.comment.setMinimumWidth(0);
                    commentHolder.binding.comment.setMinWidth(0);
                }

                if (viewModel.isEditingComment(eventActivity)) {
                    // A comment being edited gets the base color at 0.1 alpha as its background;
                    // otherwise the normal item background is restored.
                    commentHolder.itemView.setBackgroundColor(ColorUtils.getAlphaColor(getBaseColor(), 0.1F));
                } else {
                    commentHolder.itemView.setBackgroundResource(R.drawable.bg_event_activity_item);
                }
                // When isBeforeContinuousComment is true the name and icon block is hidden. Top
                // padding is margin_space_large when before is true and
                // event_activity_continuous_comment_margin_bottom otherwise, and bottom padding is
                // chosen the same way from next.
                int marginTop = context.getResources().getDimensionPixelSize(R.dimen.margin_space_large);
                int marginBottom = context.getResources().getDimensionPixelSize(R.dimen.event_activity_continuous_comment_margin_bottom);
                int paddingX = context.getResources().getDimensionPixelSize(R.dimen.item_horizontal_margin);
                boolean before = viewModel.isBeforeContinuousComment(eventActivity);
                boolean next = viewModel.isNextContinuousComment(eventActivity);
                commentHolder.commonActivityContainer.setVisibility(before ? View.GONE : View.VISIBLE);
                commentHolder.binding.setVariable(27, before);
                commentHolder.activityContainer.setPadding(paddingX, before ? marginTop : marginBottom, paddingX,
                        next ? marginTop : marginBottom);

                // Applies the variables set above at once, so the row is measured with this item's
                // values rather than the previous item's.
                commentHolder.binding.executePendingBindings();
                break;
            case TYPE_IMAGE_COMMENT:
                eventActivity = (OvenEventActivity) viewModel.getCommentItems().get(position);
                ImageHolder imageHolder = (ImageHolder) holder;

                bindCommonHolder(eventActivity, imageHolder, viewType);
                // Status 1 sets the pending variable and 3 the failed one. These are the same
                // values that other rows show as progress and error badges.
                boolean isPending = eventActivity.getSyncStatus() == 1;
                isSyncFailed = eventActivity.getSyncStatus() == 3;
                imageHolder.binding.setVariable(30, isPending);
                imageHolder.binding.setVariable(5, isSyncFailed);
                if (isSyncFailed) {
                    // As with text comments, only a failed image replaces the row click, here
                    // anchoring the menu on the image view.
                    imageHolder.itemView.setOnClickListener(v -> onImageClick(imageHolder, eventActivity, v));
                }
                // getItemViewType picks this type only for comments with at least one image, so
                // get(0) has an element. Only the first image is shown.
                imageHolder.binding.image.setActivityImage(eventActivity.getImages().get(0));
                imageHolder.actionMessage.setText(OvenEventActivityUtils.getEventActivityMessage(context, eventActivity));

                marginTop = context.getResources().getDimensionPixelSize(R.dimen.margin_space_large);
                marginBottom = context.getResources().getDimensionPixelSize(R.dimen.event_activity_continuous_comment_margin_bottom);
                paddingX = context.getResources().getDimensionPixelSize(R.dimen.item_horizontal_margin);
                before = viewModel.isBeforeContinuousComment(eventActivity);
                next = viewModel.isNextContinuousComment(eventActivity);
                imageHolder.commonActivityContainer.setVisibility(before ? View.GONE : View.VISIBLE);
                imageHolder.binding.setVariable(27, before);
                imageHolder.activityContainer.setPadding(paddingX, before ? marginTop : marginBottom, paddingX,
                        next ? marginTop : marginBottom);

                imageHolder.binding.executePendingBindings();
                break;
            case TYPE_NEW:
                ViewEventActivityListNewItemBinding newBinding = ((NewHolder) holder).binding;
                // The separators are tinted through their background drawables with SRC_ATOP,
                // which keeps each drawable's shape and paints it in the base color.
                newBinding.leftSeparator.getBackground().setColorFilter(baseColor, android.graphics.PorterDuff.Mode.SRC_ATOP);
                newBinding.rightSeparator.getBackground().setColorFilter(baseColor, android.graphics.PorterDuff.Mode.SRC_ATOP);
                newBinding.message.setTextColor(baseColor);
                break;
            case TYPE_EMPTY:
                ((EmptyHolder) holder).binding.commentEmptyIcon.setTextColor(getBaseColor());
                break;
        }

        // Runs for every type. Position 1 gets a top margin and the last position a bottom margin
        // of the same dimension, and every other position is reset to 0 because holders move
        // between positions. With 5 items, position 1 gets the top margin, position 4 the bottom,
        // and 0, 2 and 3 neither; with 2 items, position 1 gets both.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams();
        if (position == 1) {
            layoutParams.topMargin = context.getResources().getDimensionPixelSize(2131165501);
        } else {
            layoutParams.topMargin = 0;
        }
        if (position == getItemCount() - 1) {
            layoutParams.bottomMargin = context.getResources().getDimensionPixelSize(2131165501);
        } else {
            layoutParams.bottomMargin = 0;
        }
        holder.itemView.setLayoutParams(layoutParams);
    }

    private void onCommentClick(CommentHolder commentHolder, OvenEventActivity eventActivity, View v) {
        showActivityMenu(commentHolder.binding.comment, eventActivity);
    }

    private void onImageClick(ImageHolder imageHolder, OvenEventActivity eventActivity, View v) {
        showActivityMenu(imageHolder.binding.image, eventActivity);
    }

    /**
     * Only a packet with key 1 is acted on; its value is cast to PublicEvent, and that event's
     * color tints the action message. Other keys are ignored.
     */
    private static void applyPublicEventColor(ViewEventActivityListChannelItemBinding binding, InverseBindingViewModel.InversePacket packet) throws Exception {
        if (packet.getKey() == 1) {
            PublicEvent pe = (PublicEvent) packet.getValue();
            binding.actionMessage.setTextColor(pe.getColor());
        }
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        if (holder instanceof ChannelHolder) {
            ViewEventActivityListChannelItemBinding binding = ((ChannelHolder) holder).binding;
            if (binding.getViewModel() != null) {
                binding.getViewModel().release();
            }
        }
        super.onViewRecycled(holder);
    }

    /**
     * Fills the header from viewModel.getEvent(). The public-event block is shown only for a
     * schedule public event, and the listener for its OGP view is set before setInit receives the
     * public event id.
     */
    private void bindHeader(final ViewEventActivityListHeaderItemBinding binding) {
        OvenEvent event = viewModel.getEvent();

        binding.publicEventContainer.setVisibility(event.isSchedulePublicEvent() ? View.VISIBLE : View.GONE);
        if (event.isSchedulePublicEvent()) {
            binding.publicEventOgp.setOnActionListener(new PublicEventOgpView.OnActionListener() {
                private void onPublicEventContainerClick(PublicEvent publicEvent, View v) {
                    viewModel.onPublicEventClick(publicEvent);
                }

                @Override
                public void onCompleted() {
                }

                @Override
                public void onLoaded(PublicEvent publicEvent) {
                    // Once loaded, the OGP view is shown. A non-empty cover image sets its layout
                    // height and max height to public_event_ogp_image_height and adds that height.
                    // The container click then forwards this publicEvent to the view model.
                    binding.publicEventOgp.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(publicEvent.getImageCoverWithStatus())) {
                        float imageHeight = context.getResources().getDimensionPixelOffset(R.dimen.public_event_ogp_image_height);
                        DataBindingUtils.setLayoutHeight(binding.publicEventOgp, imageHeight);
                        PublicEventOgpView.setMaxHeight(binding.publicEventOgp, imageHeight);
                        binding.publicEventOgp.addHeight(imageHeight);
                    }
                    binding.publicEventOgp.adjustViewFlag();
                    binding.publicEventContainer.setOnClickListener(v -> onPublicEventContainerClick(publicEvent, v));
                }
            });
            PublicEventOgpView.setInit(binding.publicEventOgp, event.getPublicEventId(), false);
        }

        int grayTextColor = AndroidCompatUtils.getResourceColor(context, R.color.textPrimary);

        // In preview mode an empty location shows the empty-preview string in textPrimary;
        // otherwise the real location shows in the base color. The placeholder text is non-empty,
        // so setVisibleIfNotEmpty keeps the row in preview, while outside preview an empty
        // location hides the whole container.
        if (viewModel.isPreviewMode() && TextUtils.isEmpty(event.getLocation())) {
            binding.eventLocation.setText(binding.eventLocation.getContext().getString(R.string.event_preview_empty_str));
            binding.eventLocation.setTextColor(grayTextColor);
        } else {
            binding.eventLocation.setText(event.getLocation());
            binding.eventLocation.setTextColor(getBaseColor());
        }
        // The location is enabled only when the event has one, so a preview placeholder stays
        // disabled.
        if (!TextUtils.isEmpty(event.getLocation())) {
            binding.eventLocation.setEnabled(true);
        } else {
            binding.eventLocation.setEnabled(false);
        }
        binding.iconEventLocation.setTextColor(getBaseColor());
        setVisibleIfNotEmpty(binding.eventLocation, binding.eventLocationContainer);

        // The URL follows the same placeholder and color rule, using the display URL.
        if (viewModel.isPreviewMode() && TextUtils.isEmpty(event.getDisplayUrl())) {
            binding.eventUrl.setText(binding.eventLocation.getContext().getString(R.string.event_preview_empty_str));
            binding.eventUrl.setTextColor(grayTextColor);
        } else {
            binding.eventUrl.setText(event.getDisplayUrl());
            binding.eventUrl.setTextColor(getBaseColor());
        }
        binding.eventUrl.setEnabled(!TextUtils.isEmpty(event.getDisplayUrl()));
        binding.iconEventUrl.setTextColor(getBaseColor());
        setVisibleIfNotEmpty(binding.eventUrl, binding.eventUrlContainer);

        // The note has no placeholder, so an empty note hides its container in every mode.
        binding.eventNote.setText(event.getNote());
        binding.eventNote.getBackground().setColorFilter(getBaseColor(), android.graphics.PorterDuff.Mode.SRC_ATOP);
        setVisibleIfNotEmpty(binding.eventNote, binding.eventNoteContainer);

        // The icon and URL are enabled from the same emptiness test, so a placeholder URL is
        // disabled.
        if (TextUtils.isEmpty(event.getDisplayUrl())) {
            binding.iconEventUrl.setEnabled(false);
            binding.eventUrl.setEnabled(false);
        } else {
            binding.iconEventUrl.setEnabled(true);
            binding.eventUrl.setEnabled(true);
        }

        binding.eventLike.setOnClickListener(this::onLikeCountClick);
        binding.eventLocation.setOnClickListener(this::onEventLocationClick);
        binding.eventUrl.setOnClickListener(this::onEventUrlClick);

        // In preview the like row stays hidden, since bindLikeCount, the only code that shows it,
        // is not called.
        if (viewModel.isPreviewMode()) {
            binding.eventLikeContainer.setVisibility(View.GONE);
        }
    }

    private void onLikeCountClick(View v) {
        viewModel.onLikedCountClick();
    }

    private void onEventLocationClick(View v) {
        viewModel.onLocationClick();
    }

    private void onEventUrlClick(View v) {
        viewModel.onUrlClick();
    }

    /**
     * Chooses one of four outcomes. With likeCount 3, a liked event shows the other-users string
     * with 2 and an unliked one the count string with 3. Liked with any count of 1 or less shows
     * event_liked; unliked with 0 hides the row.
     */
    private void bindLikeCount(ViewEventActivityListHeaderItemBinding binding) {
        binding.iconEventLike.setTextColor(getBaseColor());

        int likeCount = viewModel.getEvent().getLikeCount();
        if (viewModel.isLiked() && likeCount > 1) {
            binding.eventLikeContainer.setVisibility(View.VISIBLE);
            binding.eventLike.setText(context.getString(R.string.event_liked_but_other_users, String.valueOf(likeCount - 1)));
        } else if (viewModel.isLiked()) {
            binding.eventLikeContainer.setVisibility(View.VISIBLE);
            binding.eventLike.setText(R.string.event_liked);
        } else if (likeCount > 0) {
            binding.eventLikeContainer.setVisibility(View.VISIBLE);
            binding.eventLike.setText(context.getString(R.string.event_liked_count, String.valueOf(likeCount)));
        } else {
            binding.eventLikeContainer.setVisibility(View.GONE);
        }
    }

    /**
     * A null or empty text hides the container; only the container's visibility changes, never the
     * TextView's.
     */
    private void setVisibleIfNotEmpty(TextView textView, View viewContainer) {
        if (textView.getText() == null || TextUtils.isEmpty(textView.getText().toString())) {
            viewContainer.setVisibility(View.GONE);
        } else {
            viewContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sets name, icon, time, the click and long-click handlers and the action color on every bind,
     * overwriting what an earlier item left on the reused holder.
     */
    private void bindCommonHolder(final OvenEventActivity eventActivity, CommonHolder holder, int viewType) {
        holder.userName.setText(eventActivity.getAuthor().getDisplayName());
        holder.icon.setUser(eventActivity.getAuthor());
        holder.icon.setOnClickListener(v -> onUserImageClick(eventActivity, v));
        holder.time.setText(CalendarUtils.formatDateTimeForActivity(context, eventActivity.getDisplayCreatedAt()));
        holder.actionMessage.setTextColor(getBaseColor());
        holder.itemView.setOnClickListener(v -> onEventActivityClick(eventActivity, viewType, v));
        holder.itemView.setOnLongClickListener(v -> onActivityLongClick(eventActivity, viewType, v));
        // Comment rows always show the time and never the badge. Other rows swap the time for a
        // badge while status is 1 (progress icon, no click) or 3 (error icon whose click opens the
        // activity menu).
        if (viewType == TYPE_TEXT_COMMENT || viewType == TYPE_IMAGE_COMMENT) {
            holder.time.setVisibility(View.VISIBLE);
            holder.badge.setVisibility(View.GONE);
        } else {
            switch (eventActivity.getSyncStatus()) {
                case 1:
                    holder.time.setVisibility(View.GONE);
                    holder.badge.setVisibility(View.VISIBLE);
                    holder.badge.setImageResource(R.drawable.ic_progress_activity_16dp);
                    // Cleared because a reused holder may still carry the status-3 click listener.
                    holder.badge.setOnClickListener(null);
                    break;
                case 3:
                    holder.time.setVisibility(View.GONE);
                    holder.badge.setVisibility(View.VISIBLE);
                    holder.badge.setImageResource(R.drawable.ic_status_exclamation_orange_16dp);
                    holder.badge.setOnClickListener(v -> onBadgeClick(eventActivity, v));
                    break;
                default:
                    holder.time.setVisibility(View.VISIBLE);
                    holder.badge.setVisibility(View.GONE);
                    break;
            }
        }
    }

    private void onUserImageClick(final OvenEventActivity eventActivity, View v) {
        viewModel.onUserImageClick(eventActivity.getAuthor());
    }

    private void onEventActivityClick(OvenEventActivity eventActivity, int viewType, View v) {
        viewModel.onEventActivityClick(eventActivity, viewType);
    }

    /**
     * Statuses 1 and 3 skip the view model. Returning true consumes the long press in every case,
     * so the row click is not fired after it.
     */
    private boolean onActivityLongClick(final OvenEventActivity eventActivity, int viewType, View v) {
        if (eventActivity.getSyncStatus() == 1
                || eventActivity.getSyncStatus() == 3) {
        } else {
            viewModel.onEventActivityLongClick(v, eventActivity, viewType);
        }
        return true;
    }

    private void onBadgeClick(final OvenEventActivity eventActivity, View v) {
        showActivityMenu(v, eventActivity);
    }

    /**
     * The list mixes the marker strings "header", "empty_for_preview" and "new" with
     * OvenEventActivity objects. equals is called on the item itself, so a null entry throws.
     */
    @Override
    public int getItemViewType(int position) {
        OvenEventActivity eventActivity;
        Object item = viewModel.getCommentItems().get(position);
        if (item.equals("header")) {
            return TYPE_HEADER;
        } else if (item.equals("empty_for_preview")) {
            return TYPE_EMPTY;
        } else if (item.equals("new")) {
            return TYPE_NEW;
        }
        // Anything other than those strings must be an OvenEventActivity, or this cast throws
        // ClassCastException.
        eventActivity = (OvenEventActivity) item;
        // A user comment with images becomes an image row and one without becomes a text row.
        // Public-event edits and deletes become channel rows, and every other type becomes a
        // system row.
        switch (eventActivity.getType()) {
            case USER_COMMENT:
                if (eventActivity.getImages().size() > 0) {
                    return TYPE_IMAGE_COMMENT;
                }
                return TYPE_TEXT_COMMENT;
            case PUBLIC_EVENT_EDIT:
                // fall thru
            case PUBLIC_EVENT_DELETE:
                return TYPE_PUBLIC_EVENT_SYSTEM;
            default:
                return TYPE_SYSTEM;
        }
    }

    @Override
    public int getItemCount() {
        // The same list is read by position in getItemViewType and onBindViewHolder, so it has to
        // change together with the matching notify call.
        return viewModel.getCommentItems().size();
    }

    private static class HeaderHolder extends RecyclerView.ViewHolder {
        final ViewEventActivityListHeaderItemBinding binding;

        HeaderHolder(ViewEventActivityListHeaderItemBinding b) {
            super(b.getRoot());
            binding = b;
        }
    }

    /**
     * Separator and message are made visible once, when the holder is built, as no system-row bind
     * hides them.
     */
    private static class SystemHolder extends CommonHolder {
        final ViewEventActivityListSystemItemBinding binding;

        SystemHolder(ViewEventActivityListSystemItemBinding b) {
            super(b.getRoot());
            binding = b;
            actionTimeSeparator.setVisibility(View.VISIBLE);
            actionMessage.setVisibility(View.VISIBLE);
        }
    }

    private static class ChannelHolder extends RecyclerView.ViewHolder {
        final ViewEventActivityListChannelItemBinding binding;

        ChannelHolder(ViewEventActivityListChannelItemBinding b) {
            super(b.getRoot());
            binding = b;
        }
    }

    static class CommentHolder extends CommonHolder {
        ViewEventActivityListCommentItemBinding binding;

        CommentHolder(ViewEventActivityListCommentItemBinding b) {
            super(b.getRoot());
            binding = b;
        }
    }

    static class ImageHolder extends CommonHolder {
        ViewEventActivityListImageItemBinding binding;

        ImageHolder(ViewEventActivityListImageItemBinding b) {
            super(b.getRoot());
            binding = b;
        }
    }

    private static class NewHolder extends RecyclerView.ViewHolder {
        final ViewEventActivityListNewItemBinding binding;

        NewHolder(ViewEventActivityListNewItemBinding b) {
            super(b.getRoot());
            binding = b;
        }
    }

    private static class EmptyHolder extends RecyclerView.ViewHolder {
        final ViewEventActivityListEmptyItemBinding binding;

        EmptyHolder(ViewEventActivityListEmptyItemBinding b) {
            super(b.getRoot());
            binding = b;
        }
    }

    /**
     * Base of the system, comment and image holders. ButterKnife.bind fills the annotated fields
     * from itemView, so all eight ids must be present in each of those layouts.
     */
    static class CommonHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.activity_container)
        View activityContainer;
        @Bind(R.id.common_activity_container)
        View commonActivityContainer;
        @Bind(R.id.time)
        TextView time;
        @Bind(R.id.icon)
        ProfileImageView icon;
        @Bind(R.id.badge)
        ImageView badge;
        @Bind(R.id.user_name)
        TextView userName;
        @Bind(R.id.action_time_separator)
        View actionTimeSeparator;
        @Bind(R.id.action_message)
        TextView actionMessage;

        CommonHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
