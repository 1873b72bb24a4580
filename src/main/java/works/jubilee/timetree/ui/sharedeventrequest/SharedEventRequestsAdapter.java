package works.jubilee.timetree.ui.sharedeventrequest;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import androidx.recyclerview.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.annimon.stream.Stream;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

import io.reactivex.Maybe;

import works.jubilee.timetree.R;
import works.jubilee.timetree.db.OvenEventExtensionsKt;
import works.jubilee.timetree.constant.TooltipType;
import works.jubilee.timetree.constant.eventbus.EBKey;
import works.jubilee.timetree.constant.eventbus.EBShowTooltip;
import works.jubilee.timetree.databinding.ViewSharedEventRequestItemBinding;
import works.jubilee.timetree.db.CalendarUser;
import works.jubilee.timetree.db.Invitation;
import works.jubilee.timetree.db.OvenEvent;
import works.jubilee.timetree.model.IUser;
import works.jubilee.timetree.model.Models;
import works.jubilee.timetree.ui.common.IconTextDrawable;
import works.jubilee.timetree.ui.common.ProgressButton;
import works.jubilee.timetree.ui.common.TooltipPopupViewPresenter;
import works.jubilee.timetree.util.AndroidCompatUtils;
import works.jubilee.timetree.util.CalendarUtils;
import works.jubilee.timetree.util.DummyObjectHelper;
import works.jubilee.timetree.util.OvenTextUtils;
import works.jubilee.timetree.util.RxUtils;

/**
 * One row per invitation in the given list. The list is held by reference, not copied, and
 * notifyInvitationRemoved removes from it, so the caller's list changes too. An invitation with id
 * -1 is drawn as the dummy row.
 */
public class SharedEventRequestsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context mContext;
    private final int mBaseColor;
    private final List<Invitation> mInvitations;
    private final long mPrimaryCalendarId;

    private OnInvitationClickListener mAcceptClickListener;
    private OnInvitationClickListener mDeclineClickListener;
    private OnSharedEventSelectedListener mOnSharedEventSelectedListener;

    private View mTooltipAnchorView;

    public interface OnInvitationClickListener {
        void onClick(ProgressButton button, Invitation invitation);
    }

    public interface OnSharedEventSelectedListener {
        void onSharedEventSelected(OvenEvent event, Invitation invitation);
    }

    /**
     * The disposables collect the inviter lookups started while binding this row. They are cleared
     * when the row's view detaches.
     */
    private static class SharedEventRequestHolder extends RecyclerView.ViewHolder {
        final ViewSharedEventRequestItemBinding binding;
        final CompositeDisposable disposables;

        SharedEventRequestHolder(ViewSharedEventRequestItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            this.disposables = new CompositeDisposable();
        }
    }

    public SharedEventRequestsAdapter(Context context,
                                      int baseColor,
                                      List<Invitation> invitations,
                                      long primaryCalendarId) {
        mContext = context;
        mBaseColor = baseColor;
        mInvitations = invitations;
        mPrimaryCalendarId = primaryCalendarId;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Styling that does not depend on the invitation is applied once per holder here. Binding
        // only sets data and the values that differ between dummy and real rows.
        LayoutInflater inflater = LayoutInflater.from(getContext());
        ViewSharedEventRequestItemBinding binding = ViewSharedEventRequestItemBinding.bind(inflater.inflate(R.layout.view_shared_event_request_item, parent, false));

        Resources resources = getContext().getResources();

        int textSize = resources.getDimensionPixelSize(R.dimen.text_description_size);

        LinearLayout.LayoutParams layoutParam = (LinearLayout.LayoutParams) binding.sharedEvent.eventImage.getLayoutParams();
        layoutParam.height = resources.getDimensionPixelSize(R.dimen.item_event_image_height);
        layoutParam.width = resources.getDimensionPixelSize(R.dimen.item_event_image_width);

        binding.sharedEvent.eventImage.setLayoutParams(layoutParam);

        // After the background come a left margin on the text container and a negative top margin
        // on the event name, which pulls the name up by that many pixels.
        binding.sharedEvent.eventItemContainer.setBackgroundResource(R.drawable.list_item_bg_with_round_corners);

        ((ViewGroup.MarginLayoutParams) binding.sharedEvent.eventTextContainer.getLayoutParams()).leftMargin = resources.getDimensionPixelSize(R.dimen.item_event_text_container_margin_left);
        ((ViewGroup.MarginLayoutParams) binding.sharedEvent.eventName.getLayoutParams()).topMargin = -resources.getDimensionPixelSize(R.dimen.item_event_text_container_margin_top);

        int padding = resources.getDimensionPixelSize(R.dimen.padding_large);
        binding.sharedEvent.eventItemContainer.setPadding(padding, padding, padding, padding);

        // The size is already in pixels from getDimensionPixelSize, so it is passed as
        // COMPLEX_UNIT_PX. The default unit would scale it again as sp.
        binding.sharedEvent.eventName.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

        int iconSize = getContext().getResources().getDimensionPixelSize(R.dimen.item_event_text_description_keep_and_date_size);
        int textColor = AndroidCompatUtils.getResourceColor(getContext(), R.color.text_description_color);

        Drawable keepIcon = new IconTextDrawable(getContext(), R.string.icon_keep, iconSize);
        Drawable eventIcon = new IconTextDrawable(getContext(), R.string.icon_calendar, iconSize);

        // SRC_ATOP keeps each icon's shape but paints it entirely in textColor.
        eventIcon.setColorFilter(textColor, PorterDuff.Mode.SRC_ATOP);
        keepIcon.setColorFilter(textColor, PorterDuff.Mode.SRC_ATOP);

        binding.sharedEvent.eventDate.setCompoundDrawablesWithIntrinsicBounds(eventIcon, null, null, null);
        binding.sharedEvent.eventKeep.setCompoundDrawablesWithIntrinsicBounds(keepIcon, null, null, null);

        binding.accept.setTextColor(mBaseColor);

        return new SharedEventRequestHolder(binding);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int textColor = AndroidCompatUtils.getResourceColor(getContext(), R.color.default_text);

        SharedEventRequestHolder holder2 = (SharedEventRequestHolder) holder;

        final ViewSharedEventRequestItemBinding binding = holder2.binding;


        Invitation invitation = mInvitations.get(position);

        // An id of -1 marks the dummy invitation
        if (invitation.getId() == -1L) {
            // Holders are recycled between dummy and real rows. Each branch therefore sets time
            // visibility and title padding itself.
            binding.time.setVisibility(View.GONE);

            binding.title.setPadding(0, getContext().getResources().getDimensionPixelSize(R.dimen.shared_calendar_request_top_padding),
                    0, getContext().getResources().getDimensionPixelSize(R.dimen.shared_calendar_request_bottom_padding));

            bindDummyInvitation(binding, invitation);
        } else {
            binding.time.setVisibility(View.VISIBLE);

            binding.title.setPadding(0, 0, 0, 0);

            final OvenEvent event = invitation.getEvent();

            // The inviter is loaded asynchronously. Adding the subscription to the holder's
            // disposables lets onViewDetachedFromWindow clear it.
            Maybe.fromCallable(() -> Models.calendarUsers().load(mPrimaryCalendarId, invitation.getSenderId()))
                    .compose(RxUtils.applyMaybeSchedulers())
                    .doOnSubscribe(holder2.disposables::add)
                    .subscribe(user -> bindInviterTitle(binding, textColor, user));


            // The creation time is read in the app's zone, and the same wall-clock fields are then
            // kept under UTC. For example, 09:00 at UTC+9 yields the millis of 09:00 UTC, which is
            // nine hours later.
            long triggerTime = new DateTime(invitation.getCreatedAt(), DateTimeZone.getDefault())
                    .withZoneRetainFields(DateTimeZone.UTC).getMillis();
            binding.time.setText(CalendarUtils.formatDateTimeForActivity(getContext(), triggerTime));

            binding.sharedEvent.eventName.setText(OvenEventExtensionsKt.getDisplayTitle(event, getContext()));
            binding.sharedEvent.eventName.setTextColor(textColor);

            // Keep events show the keep label instead of a date. Both visibilities are set every
            // time because the view may be recycled.
            if (event.isKeep()) {
                binding.sharedEvent.eventDate.setVisibility(View.GONE);
                binding.sharedEvent.eventKeep.setVisibility(View.VISIBLE);
            } else {
                binding.sharedEvent.eventKeep.setVisibility(View.GONE);
                binding.sharedEvent.eventDate.setVisibility(View.VISIBLE);
                binding.sharedEvent.eventDate.setText(CalendarUtils.formatDateTime(getContext(), event, DateTimeZone.getDefault()));
            }

            // Attendees minus the local user. The same list feeds both the member names and the
            // image.
            List<IUser> users = Stream.of(invitation.getEventAttendeeUsers())
                    .map(SharedEventRequestsAdapter::toIUser)
                    .filter(SharedEventRequestsAdapter::isOtherUser)
                    .toList();

            binding.sharedEvent.eventMembers.setUsers(users);
            binding.sharedEvent.eventImage.setUsers(users);

            // The listeners are called without a null check, so all three setters must be called
            // before a click can happen.
            binding.sharedEvent.eventItemContainer.setOnClickListener(v -> onEventClicked(event, invitation, v));
            binding.accept.setOnClickListener(v -> onAcceptClicked(binding, invitation, v));
            binding.decline.setOnClickListener(v -> onDeclineClicked(binding, invitation, v));
        }
    }

    /**
     * Declared to throw so it can serve as the Rx success consumer.
     */
    private void bindInviterTitle(ViewSharedEventRequestItemBinding binding, int textColor, CalendarUser inviter) throws Exception {
        binding.image.setCalendarUser(inviter);

        String inviteMessage = getContext().getString(R.string.shared_calendar_request_image_text, inviter.getName());
        CharSequence title = OvenTextUtils.parseIOSHighlightText(inviteMessage, textColor, true);

        binding.title.setText(title);
    }

    /**
     * Compares against the local user's id on every call.
     */
    private static boolean isOtherUser(IUser x) {
        return x.getId() != Models.localUsers().getUser().getId();
    }

    /**
     * Only widens the type so the stream yields a List<IUser>.
     */
    private static IUser toIUser(CalendarUser x) {
        return x;
    }

    private void onEventClicked(OvenEvent expectedEvent, Invitation invitation, View v) {
        mOnSharedEventSelectedListener.onSharedEventSelected(expectedEvent, invitation);
    }

    private void onAcceptClicked(ViewSharedEventRequestItemBinding binding, Invitation invitation, View v) {
        mAcceptClickListener.onClick(binding.accept, invitation);
    }

    private void onDeclineClicked(ViewSharedEventRequestItemBinding binding, Invitation invitation, View v) {
        mDeclineClickListener.onClick(binding.decline, invitation);
    }

    /**
     * Fills the row with placeholder data and makes its accept button the tooltip anchor. The
     * tooltip is shown once that button is attached.
     */
    private void bindDummyInvitation(ViewSharedEventRequestItemBinding binding, Invitation invitation) {
        binding.image.setImageResource(R.drawable.notification_friends);

        String fmt = getContext().getString(R.string.shared_calendar_request_image_text, getContext().getString(R.string.friend));
        int textColor = AndroidCompatUtils.getResourceColor(getContext(), R.color.default_text);
        CharSequence title = OvenTextUtils.parseIOSHighlightText(fmt, textColor, true);
        binding.title.setText(title);

        List<IUser> users = DummyObjectHelper.createAttendeeUsers();
        binding.sharedEvent.eventMembers.setUsers(users);
        binding.sharedEvent.eventImage.setUsers(users);

        binding.sharedEvent.eventName.setText(R.string.firstmonth_event_spots_shared_name);

        final OvenEvent event = DummyObjectHelper.createSharedEvent(getContext(), mPrimaryCalendarId);

        binding.sharedEvent.eventKeep.setVisibility(View.GONE);
        binding.sharedEvent.eventDate.setVisibility(View.VISIBLE);
        binding.sharedEvent.eventDate.setText(CalendarUtils.formatDateTime(getContext(), event, DateTimeZone.getDefault()));
        binding.sharedEvent.eventItemContainer.setOnClickListener(v -> onDummyEventClicked(event, invitation, v));

        // Set again here even though onCreateViewHolder already applied it.
        binding.accept.setTextColor(mBaseColor);
        binding.accept.setOnClickListener(v -> onDummyAcceptClicked(binding, invitation, v));
        binding.decline.setOnClickListener(v -> onDummyDeclineClicked(binding, invitation, v));

        mTooltipAnchorView = binding.accept;

        TooltipPopupViewPresenter.showTooltipOnAttached(TooltipType.SHARED_EVENT_REQUEST_ITEM, binding.accept);
    }

    private void onDummyEventClicked(OvenEvent expectedEvent, Invitation invitation, View v) {
        mOnSharedEventSelectedListener.onSharedEventSelected(expectedEvent, invitation);
    }

    private void onDummyAcceptClicked(ViewSharedEventRequestItemBinding binding, Invitation invitation, View v) {
        mAcceptClickListener.onClick(binding.accept, invitation);
    }

    private void onDummyDeclineClicked(ViewSharedEventRequestItemBinding binding, Invitation invitation, View v) {
        mDeclineClickListener.onClick(binding.decline, invitation);
    }

    /**
     * Detaching any row clears the tooltip anchor, not only the dummy row's. Tooltip requests are
     * then ignored until the dummy row binds again.
     */
    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        SharedEventRequestHolder holder2 = (SharedEventRequestHolder) holder;

        holder2.disposables.clear();

        mTooltipAnchorView = null;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // EventBus registration lasts only while the adapter is attached to a RecyclerView, and
        // onDetachedFromRecyclerView undoes it. Swapping or clearing the adapter therefore moves
        // or ends the subscription.
        EventBus.getDefault().register(this);
    }

    /**
     * Re-posts the tooltip request only while an anchor view is known.
     */
    @Subscribe
    public void onEvent(EBKey key){
        if(key == EBKey.SHOW_SHARED_EVENT_REQUESTS_TOOLTIP && mTooltipAnchorView != null){
            EventBus.getDefault().post(new EBShowTooltip(TooltipType.SHARED_EVENT_REQUEST_ITEM, mTooltipAnchorView));
        }
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        EventBus.getDefault().unregister(this);
    }

    private Context getContext() {
        return mContext;
    }

    @Override
    public int getItemCount() {
        return mInvitations.size();
    }

    public void setOnAcceptClickListener(OnInvitationClickListener listener) {
        mAcceptClickListener = listener;
    }

    public void setOnDeclineClickListener(OnInvitationClickListener listener) {
        mDeclineClickListener = listener;
    }

    public void setOnSharedEventSelectedListener(OnSharedEventSelectedListener listener) {
        mOnSharedEventSelectedListener = listener;
    }

    /**
     * Matches by id and removes the first match only. The loop breaks right after remove, so the
     * iterator never advances over the changed list. No match leaves the list unchanged.
     */
    public void notifyInvitationRemoved(Invitation invitation) {
        int i = 0;
        for (Invitation x : mInvitations) {
            if (invitation.getId() == x.getId()) {
                mInvitations.remove(i);
                notifyItemRemoved(i);
                break;
            }
            i++;
        }
    }
}
