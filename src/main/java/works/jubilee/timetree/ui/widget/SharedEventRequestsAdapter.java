/*
 * Feeds a RecyclerView with one row per invitation; each row shows the sender, the time, the event
 * card, and accept and decline buttons. onCreateViewHolder styles the inflated event card once per
 * holder. onBindViewHolder then fills the row in one of two ways: as a sample row (id -1) built
 * from dummy users and a dummy event, or from a real invitation whose sender is looked up
 * asynchronously. While the adapter is attached to a RecyclerView it is registered on the default
 * EventBus, so that it can re-show a tooltip on the sample row's accept button, which
 * mTooltipAnchorView tracks. Taps are forwarded to the three listeners that the owner sets.
 */
package works.jubilee.timetree.ui.widget;

import android.content.Context;
import android.content.res.Resources;
import androidx.databinding.DataBindingUtil;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.annimon.stream.Stream;
import com.annimon.stream.function.Predicate;

import de.greenrobot.event.EventBus;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

import works.jubilee.timetree.R;
import works.jubilee.timetree.constant.TooltipType;
import works.jubilee.timetree.constant.eventbus.EBKey;
import works.jubilee.timetree.constant.eventbus.EBShowTooltip;
import works.jubilee.timetree.databinding.ViewSharedEventRequestItemBinding;
import works.jubilee.timetree.db.Invitation;
import works.jubilee.timetree.db.OvenEvent;
import works.jubilee.timetree.model.IUser;
import works.jubilee.timetree.model.Models;
import works.jubilee.timetree.ui.presenter.TooltipPopupViewPresenter;
import works.jubilee.timetree.util.AndroidCompatUtils;
import works.jubilee.timetree.util.CalendarUtils;
import works.jubilee.timetree.util.DummyObjectHelper;
import works.jubilee.timetree.util.OvenTextUtils;
import works.jubilee.timetree.util.RxUtils;

public class SharedEventRequestsAdapter extends RecyclerView.Adapter<ViewHolder> {

    /**
     * Holds a row's binding together with the subscriptions that belong to that row, so both
     * survive while the holder is reused across positions.
     */
    private static class SharedEventRequestHolder extends ViewHolder {
        final ViewSharedEventRequestItemBinding binding;
        final CompositeDisposable disposables;

        SharedEventRequestHolder(ViewSharedEventRequestItemBinding binding) {
            super(binding.f());
            this.binding = binding;
            this.disposables = new CompositeDisposable();
        }
    }

    private final Context mContext;
    /**
     * The caller's list is kept by reference, so removeInvitation changes the caller's list too.
     */
    private final List<Invitation> mInvitations;
    private OnInvitationClickListener mAcceptClickListener;
    private OnInvitationClickListener mDeclineClickListener;
    private final int mBaseColor;
    private OnSharedEventSelectedListener mOnSharedEventSelectedListener;
    /**
     * Used both to look up the sender as a user of this calendar and to build the sample row's
     * dummy event.
     */
    private final long mPrimaryCalendarId;

    /**
     * The accept button of the sample row that was bound last, or null. onEvent uses it as the
     * tooltip anchor, and onViewDetachedFromWindow clears it.
     */
    private View mTooltipAnchorView;

    public SharedEventRequestsAdapter(Context context, int baseColor, List<Invitation> invitations, long mPrimaryCalendarId) {
        mContext = context;
        mBaseColor = baseColor;
        mInvitations = invitations;
        this.mPrimaryCalendarId = mPrimaryCalendarId;
    }

    private Context getContext() {
        return mContext;
    }

    /**
     * Fills the sample row with a fixed image, a title naming a generic friend, dummy members and
     * a dummy event. The date is always shown and the keep label is never shown. The click
     * handlers capture the passed invitation and the dummy event. Finally, the accept button is
     * recorded as the tooltip anchor and the presenter is asked to show the tooltip on it.
     */
    private void bindRequestItem(ViewSharedEventRequestItemBinding binding, Invitation invitation) {
        binding.image.setImageResource(R.drawable.notification_friends);

        String friendText = getContext().getString(R.string.friend);
        binding.title.setText(OvenTextUtils.createStyledText(getContext().getString(R.string.shared_calendar_request_image_text, friendText), AndroidCompatUtils.getColor(getContext(), R.color.default_text), true));

        List<IUser> users = DummyObjectHelper.createDummyUsers();
        binding.sharedEvent.eventMembers.setUsers(users);
        binding.sharedEvent.eventImage.setUsers(users);
        binding.sharedEvent.eventName.setText(R.string.firstmonth_event_spots_shared_name);
        OvenEvent event = DummyObjectHelper.createDummyEvent(getContext(), mPrimaryCalendarId);
        binding.sharedEvent.eventKeep.setVisibility(View.GONE);
        binding.sharedEvent.eventDate.setVisibility(View.VISIBLE);
        binding.sharedEvent.eventDate.setText(CalendarUtils.formatEventDate(getContext(), event, DateTimeZone.getDefault()));
        binding.sharedEvent.eventItemContainer.setOnClickListener((v) -> mOnSharedEventSelectedListener.onSharedEventSelected(event, invitation));
        binding.accept.setTextColor(mBaseColor);
        binding.accept.setOnClickListener((v) -> mAcceptClickListener.onInvitationClick(binding.accept, invitation));
        binding.decline.setOnClickListener((v) -> mDeclineClickListener.onInvitationClick(binding.decline, invitation));

        mTooltipAnchorView = binding.accept;
        TooltipPopupViewPresenter.showTooltip(TooltipType.SHARED_EVENT_REQUEST_ITEM, binding.accept);
    }

    /**
     * Matches by id rather than by object, and removes only the first match. i stays in step with
     * the loop so that notifyItemRemoved gets the right position: with ids [5, 8, 9], removing id
     * 8 gives i = 1. The break stops the for-each right after the list has been changed. When no
     * id matches, nothing is removed or notified.
     */
    public void removeInvitation(Invitation invitation) {
        int i = 0;
        for (Invitation target : mInvitations) {
            if (invitation.getId() == target.getId()) {
                mInvitations.remove(i);
                notifyItemRemoved(i);
                break;
            }
            i++;
        }
    }

    public void setAcceptClickListener(OnInvitationClickListener onInvitationClickListener) {
        mAcceptClickListener = onInvitationClickListener;
    }

    public void setOnSharedEventSelectedListener(OnSharedEventSelectedListener onSharedEventSelectedListener) {
        mOnSharedEventSelectedListener = onSharedEventSelectedListener;
    }

    public void setDeclineClickListener(OnInvitationClickListener onInvitationClickListener) {
        mDeclineClickListener = onInvitationClickListener;
    }

    @Override
    public int getItemCount() {
        return mInvitations.size();
    }

    /**
     * Registers on attach and unregisters on detach, so onEvent only receives keys while the list
     * is on screen.
     */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final int fontColor = AndroidCompatUtils.getColor(getContext(), R.color.default_text);
        final SharedEventRequestHolder eventRequestHolder = (SharedEventRequestHolder) holder;
        final ViewSharedEventRequestItemBinding binding = eventRequestHolder.binding;
        eventRequestHolder.disposables.c();

        final Invitation invitation = mInvitations.get(position);
        // Id -1 marks the sample row, which hides the time and gives the title its own top and
        // bottom padding. The else branch resets both, because one holder can serve either kind of
        // row.
        if (invitation.getId() == -1) {
            binding.time.setVisibility(View.GONE);
            binding.title.setPadding(0, getContext().getResources().getDimensionPixelSize(R.dimen.shared_calendar_request_top_padding), 0, getContext().getResources().getDimensionPixelSize(R.dimen.shared_calendar_request_bottom_padding));
            bindRequestItem(binding, invitation);
        } else {
            binding.time.setVisibility(View.VISIBLE);
            binding.title.setPadding(0, 0, 0, 0);
            final OvenEvent event = invitation.getEvent();

            // The sender's image and title are set only inside the callback below. Until it runs,
            // those two views keep whatever this holder showed last.
            Models.calendarUsers().getCalendarUser(mPrimaryCalendarId, invitation.getUserId())
                    .a(RxUtils.applySchedulers())
                    .a((Disposable disposable) -> eventRequestHolder.disposables.a(disposable))
                    .d(user -> {
                        binding.image.setUser(user);

                        binding.title.setText(OvenTextUtils.createStyledText(getContext().getString(R.string.shared_calendar_request_image_text, user.getName()), fontColor, true));
                    });

            // Keep the wall-clock fields of the local time but read them as UTC
            DateTime utcTime = new DateTime(invitation.getCreatedAt(), DateTimeZone.getDefault()).withZoneRetainFields(DateTimeZone.UTC);
            binding.time.setText(CalendarUtils.formatTime(getContext(), utcTime.getMillis()));
            binding.sharedEvent.eventName.setText(event.getTitle());
            binding.sharedEvent.eventName.setTextColor(fontColor);
            // Keep events show the keep label instead of a date. Both branches set both
            // visibilities, because the holder may last have shown the other case.
            if (event.isKeep()) {
                binding.sharedEvent.eventDate.setVisibility(View.GONE);
                binding.sharedEvent.eventKeep.setVisibility(View.VISIBLE);
            } else {
                binding.sharedEvent.eventKeep.setVisibility(View.GONE);
                binding.sharedEvent.eventDate.setVisibility(View.VISIBLE);
                binding.sharedEvent.eventDate.setText(CalendarUtils.formatEventDate(getContext(), event, DateTimeZone.getDefault()));
            }
            final List<IUser> users = Stream.a(invitation.getUsers())
                    .<IUser>b(user -> user)
                    .a((Predicate<IUser>) user -> user.getId() != Models.localUsers().getUser().getId())
                    .e();
            // The same member list feeds both the member strip and the event image.
            binding.sharedEvent.eventMembers.setUsers(users);
            binding.sharedEvent.eventImage.setUsers(users);

            // The click handlers are set again on every bind so they capture this row's invitation
            // and event. They call the listeners directly, so all three listeners must be set
            // before a row can be tapped.
            binding.sharedEvent.eventItemContainer.setOnClickListener((v) -> mOnSharedEventSelectedListener.onSharedEventSelected(event, invitation));
            binding.accept.setOnClickListener((v) -> mAcceptClickListener.onInvitationClick(binding.accept, invitation));
            binding.decline.setOnClickListener((v) -> mDeclineClickListener.onInvitationClick(binding.decline, invitation));
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(getContext());
        // Not attached to the parent here, because the RecyclerView attaches row views itself.
        final ViewSharedEventRequestItemBinding binding = DataBindingUtil.inflate(inflater, R.layout.view_shared_event_request_item, parent, false);
        final Resources res = getContext().getResources();
        final int eventNameSize = res.getDimensionPixelSize(R.dimen.text_description_size);
        // The image size, text margins, padding and name size are fixed once per holder here, not
        // on every bind, and they replace the values from the shared event card layout for this
        // list.
        final LinearLayout.LayoutParams imageLayoutParams = (LinearLayout.LayoutParams) binding.sharedEvent.eventImage.getLayoutParams();
        imageLayoutParams.height = res.getDimensionPixelSize(R.dimen.item_event_image_height);
        imageLayoutParams.width = res.getDimensionPixelSize(R.dimen.item_event_image_width);
        binding.sharedEvent.eventImage.setLayoutParams(imageLayoutParams);
        binding.sharedEvent.eventItemContainer.setBackgroundResource(R.drawable.list_item_bg_with_round_corners);

        final ViewGroup.MarginLayoutParams eventTextContainerLayoutParams = (ViewGroup.MarginLayoutParams) binding.sharedEvent.eventTextContainer.getLayoutParams();
        eventTextContainerLayoutParams.leftMargin = res.getDimensionPixelSize(R.dimen.item_event_text_container_margin_left);
        final ViewGroup.MarginLayoutParams eventNameLayoutParams = (ViewGroup.MarginLayoutParams) binding.sharedEvent.eventName.getLayoutParams();
        // The negative top margin pulls the event name up by the size of that dimension.
        eventNameLayoutParams.topMargin = -res.getDimensionPixelSize(R.dimen.item_event_text_container_margin_top);

        int padding = res.getDimensionPixelSize(R.dimen.padding_large);
        binding.sharedEvent.eventItemContainer.setPadding(padding, padding, padding, padding);
        binding.sharedEvent.eventName.setTextSize(TypedValue.COMPLEX_UNIT_PX, eventNameSize);

        final int eventKeepAndDateSize = getContext().getResources().getDimensionPixelSize(R.dimen.item_event_text_description_keep_and_date_size);
        final int iconColor = AndroidCompatUtils.getColor(getContext(), R.color.text_description_color);
        // The icons are drawn from font glyph strings at the date/keep text size and tinted with
        // SRC_ATOP, so only their drawn pixels take the description color.
        final Drawable keepDrawable = new IconTextDrawable(getContext(), R.string.font_icon_label, eventKeepAndDateSize);
        final Drawable dateDrawable = new IconTextDrawable(getContext(), R.string.font_icon_repeat, eventKeepAndDateSize);
        dateDrawable.setColorFilter(iconColor, PorterDuff.Mode.SRC_ATOP);
        keepDrawable.setColorFilter(iconColor, PorterDuff.Mode.SRC_ATOP);
        binding.sharedEvent.eventDate.setCompoundDrawablesWithIntrinsicBounds(dateDrawable, null, null, null);
        binding.sharedEvent.eventKeep.setCompoundDrawablesWithIntrinsicBounds(keepDrawable, null, null, null);

        // Set once per holder; bindRequestItem sets the same color again for the sample row.
        binding.accept.setTextColor(mBaseColor);
        return new SharedEventRequestHolder(binding);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        EventBus.getDefault().unregister(this);
    }

    /**
     * Reacts only to SHOW_SHARED_EVENT_REQUESTS_TOOLTIP, reposting it as a tooltip request
     * anchored at the sample row's accept button. Any other key, or a null anchor, posts nothing.
     */
    public void onEvent(EBKey key) {
        if (key == EBKey.SHOW_SHARED_EVENT_REQUESTS_TOOLTIP) {
            if (mTooltipAnchorView != null) {
                EventBus.getDefault().post(new EBShowTooltip(TooltipType.SHARED_EVENT_REQUEST_ITEM, mTooltipAnchorView));
            }
        }
    }

    /**
     * Runs for every row that leaves the window, whether it is a sample row or a real one.
     */
    @Override
    public void onViewDetachedFromWindow(ViewHolder holder) {
        ((SharedEventRequestHolder) holder).disposables.c();
        // The anchor is cleared when the sample row's holder detaches. Until the sample row is bound again,
        // the tooltip key then posts nothing.
        if (mTooltipAnchorView == ((SharedEventRequestHolder) holder).binding.accept) {
            mTooltipAnchorView = null;
        }
    }

    public interface OnInvitationClickListener {
        /**
         * The handler receives the tapped button itself, typed as ProgressButton, together with
         * the row's invitation.
         */
        void onInvitationClick(ProgressButton progressButtonView, Invitation invitation);
    }

    public interface OnSharedEventSelectedListener {
        void onSharedEventSelected(OvenEvent event, Invitation invitation);
    }
}
