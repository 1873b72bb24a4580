/*
 * Feed row that renders one calendar event instance: a colored marker, title, date, reminder and
 * recurrence icons, up to three attendee avatars with a "+N" overflow count, and at most one
 * attachment (suggested-location map, public event card, event map or link preview). setInstance,
 * setLocationSuggest and setPicSuggest store the instance, its event and two mode flags, then call
 * bindEvent. bindEvent runs the binders in a fixed order: date, attendees, note and attachments,
 * then deleted styling. Each binder first resets the views it owns, so binding the view again
 * never carries state over from the previous event.
 */
package works.jubilee.timetree.ui.feed;

import works.jubilee.timetree.db.OvenInstanceDisplayKt;
import works.jubilee.timetree.db.OvenEventExtensionsKt;
import works.jubilee.timetree.application.AppServices;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import events.OvenEventClickEvent;

import org.greenrobot.eventbus.EventBus;

import app.res.ColorResources;
import app.ui.dimen.Dimens;
import works.jubilee.timetree.databinding.FeedEventItemBinding;
import works.jubilee.timetree.db.CalendarUser;
import works.jubilee.timetree.db.Ogp;
import works.jubilee.timetree.db.OvenEvent;
import works.jubilee.timetree.db.OvenInstance;
import works.jubilee.timetree.db.PublicEvent;
import works.jubilee.timetree.model.CalendarModels;
import works.jubilee.timetree.ui.common.ProfileImageView;
import works.jubilee.timetree.ui.publiceventdetail.PublicEventFeedView;
import works.jubilee.timetree.util.DateFormatUtils;
import works.jubilee.timetree.util.DateTimeFormatter;
import works.jubilee.timetree.util.EmojiUtils;

public class FeedEventItemView extends LinearLayout {

    /**
     * Number of avatar slots in the layout; ids beyond this are only counted in the "+N" label.
     */
    private static final int MAX_VISIBLE_USER_IMAGE = 3;
    private static final float ACTIVE_ALPHA = 1.0f;
    private static final float NOT_ACTIVE_ALPHA = 0.3f;

    private FeedEventItemBinding binding;
    private OvenEvent mEvent;
    private OvenInstance mInstance;
    private boolean mIsStock;
    private boolean mIsLocationSuggest;
    private String mSuggestLocation;

    private final int disableTextColor;
    private final int enableTextColor;
    private final int noteBottomPadding;

    public FeedEventItemView(Context context) {
        super(context);
        binding = FeedEventItemBinding.inflate(LayoutInflater.from(context), this, true);
        disableTextColor = ContextCompat.getColor(context, ColorResources.gray);
        enableTextColor = ContextCompat.getColor(context, ColorResources.text_default);
        noteBottomPadding = context.getResources().getDimensionPixelSize(Dimens.feed_event_text_margin);

        // The map preview posts an OvenEventClickEvent for the bound event on the default EventBus
        // rather than handling the tap here.
        binding.mapAttachment.setOnClickListener(this::onMapAttachmentClick);
    }

    /**
     * Hides the title only for a kept public event whose loaded public title equals the event's
     * own title, with no attendee avatar shown and the event not deleted; any one of these failing
     * keeps the title. The avatar check works because bindAttendees has already run when the
     * public event finishes loading.
     */
    private boolean shouldShowTitle(String title) {
        if (!mEvent.isKeepPublicEvent()) {
            return true;
        }

        if (!title.equals(mEvent.getTitle())) {
            return true;
        }

        if (binding.feedEventAttendee3.getVisibility() == View.VISIBLE) {
            return true;
        }

        if (mEvent.isDeleted()) {
            return true;
        }

        return false;
    }

    private void onMapAttachmentClick(View v) {
        EventBus.getDefault().post(new OvenEventClickEvent(mEvent));
    }

    private void bindAttendees() {
        binding.feedEventAttendee1.setVisibility(View.GONE);
        binding.feedEventAttendee2.setVisibility(View.GONE);
        binding.feedEventAttendee3.setVisibility(View.GONE);
        binding.feedEventAttendeeCount.setVisibility(View.GONE);

        // attendeesCount keeps the full id count for the overflow label, while the list below is
        // cut to the visible slots.
        List<Long> attendees = mEvent.getAttendeesList();
        int attendeesCount = attendees.size();
        List<CalendarUser> attendeeList = new ArrayList<>();
        if (!attendees.isEmpty()) {
            // Only the first three ids are looked up; blockingGet makes this RxJava lookup
            // synchronous on the calling thread. Users the lookup does not return leave their
            // slots hidden.
            attendees = attendees.subList(0, Math.min(attendees.size(), MAX_VISIBLE_USER_IMAGE));
            List<CalendarUser> list = CalendarModels.calendarUsers()
                    .loadByCalendarIdAndUserIds(mEvent.getCalendarId(), attendees)
                    .blockingGet();
            attendeeList.addAll(list);
        }
        // The views are filled starting from feedEventAttendee3.
        ProfileImageView[] avatarRViews = new ProfileImageView[] {
                binding.feedEventAttendee3,
                binding.feedEventAttendee2,
                binding.feedEventAttendee1,
        };
        // The first loaded user goes into feedEventAttendee3, the second into feedEventAttendee2
        // and the third into feedEventAttendee1; slots past the loaded count stay GONE from the
        // reset above.
        int i = 0;
        for (ProfileImageView avatarRView : Arrays.asList(avatarRViews)) {
            if (i < attendeeList.size()) {
                avatarRView.setVisibility(View.VISIBLE);
                avatarRView.setCalendarUser(attendeeList.get(i));
            }
            i++;
        }
        if (attendeesCount > MAX_VISIBLE_USER_IMAGE) {
            binding.feedEventAttendeeCount.setVisibility(View.VISIBLE);
            // The label counts attendees without an avatar slot: with 5 attendee ids, three
            // avatars show and the label reads "+2". With 3 or fewer ids no label shows.
            binding.feedEventAttendeeCount.setText(EmojiUtils.format("+%d", attendeesCount - 3));
        }
    }

    private void bindDate() {
        // Kept events have no date row; others show either display start and end times or the
        // instance-based format.
        if (mEvent.isKeep()) {
            binding.feedEventDate.setVisibility(GONE);
        } else {
            binding.feedEventDate.setVisibility(View.VISIBLE);
            // Lunar events format the display start and end computed by OvenInstanceDisplayKt; all
            // other events format the instance directly.
            if (mInstance.getOvenEvent().getLunar()) {
                binding.feedEventDate.setText(DateTimeFormatter.getInstance().getDateTime(getContext(), OvenInstanceDisplayKt.getDisplayStartAt(mInstance, AppServices.getApplicationContext()), OvenInstanceDisplayKt.getDisplayEndAt(mInstance, AppServices.getApplicationContext()), mInstance.getAllDay()));
            } else {
                binding.feedEventDate.setText(DateFormatUtils.formatDateTime(getContext(), mInstance));
            }
        }
    }

    /**
     * Runs last in bindEvent so its colors and strike-through apply to text that has already been
     * set. Both branches set the flags explicitly (OR to add, AND with the complement to clear),
     * since the paint flags persist across bindings.
     */
    private void bindDeletedState() {
        if (mEvent.isDeleted()) {
            binding.feedEventTitle.setTextColor(disableTextColor);
            binding.feedEventTitle.setPaintFlags(binding.feedEventTitle.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

            binding.feedEventDate.setTextColor(disableTextColor);
            binding.feedEventDate.setPaintFlags(binding.feedEventDate.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

            binding.feedEventReminderIcon.setPaintFlags(binding.feedEventReminderIcon.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            binding.feedEventRecurrenceIcon.setPaintFlags(binding.feedEventRecurrenceIcon.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

            binding.feedEventAttendee3.setAlpha(NOT_ACTIVE_ALPHA);
            binding.feedEventAttendee2.setAlpha(NOT_ACTIVE_ALPHA);
            binding.feedEventAttendee1.setAlpha(NOT_ACTIVE_ALPHA);
        } else {
            binding.feedEventTitle.setTextColor(enableTextColor);
            binding.feedEventTitle.setPaintFlags(binding.feedEventTitle.getPaintFlags() & (~ Paint.STRIKE_THRU_TEXT_FLAG));

            binding.feedEventDate.setTextColor(enableTextColor);
            binding.feedEventDate.setPaintFlags(binding.feedEventDate.getPaintFlags() & (~ Paint.STRIKE_THRU_TEXT_FLAG));

            binding.feedEventReminderIcon.setPaintFlags(binding.feedEventReminderIcon.getPaintFlags() & (~ Paint.STRIKE_THRU_TEXT_FLAG));
            binding.feedEventRecurrenceIcon.setPaintFlags(binding.feedEventRecurrenceIcon.getPaintFlags() & (~ Paint.STRIKE_THRU_TEXT_FLAG));

            binding.feedEventAttendee3.setAlpha(ACTIVE_ALPHA);
            binding.feedEventAttendee2.setAlpha(ACTIVE_ALPHA);
            binding.feedEventAttendee1.setAlpha(ACTIVE_ALPHA);
        }
    }

    /**
     * Starts from a state with the title visible, every attachment hidden and no bottom padding on
     * the note, then adds pieces. Bottom padding is set only when an attachment follows the note.
     */
    private void bindNoteAndAttachments() {
        binding.feedEventTitle.setVisibility(VISIBLE);
        binding.feedSeparator.setVisibility(GONE);
        binding.feedPublicEvent.setVisibility(GONE);
        binding.mapAttachmentContainer.setVisibility(GONE);
        binding.feedEventNote.setVisibility(GONE);
        binding.ogpAttachmentContainer.setVisibility(GONE);
        setNotePaddingBottom(0);

        // The location suggestion path shows the note even when empty and a map for the suggested
        // text, with no coordinates, then skips every other attachment.
        if (mIsLocationSuggest) {
            binding.feedSeparator.setVisibility(VISIBLE);
            binding.feedEventNote.setVisibility(VISIBLE);
            binding.feedEventNote.setText(mEvent.getNote());
            setNotePaddingBottom(noteBottomPadding);

            binding.mapAttachmentContainer.setVisibility(VISIBLE);
            binding.mapAttachment.setLocation(mSuggestLocation, null, null);
            return;
        }

        // A public event's own note is never shown here; its content comes from the public event
        // card instead.
        if (!TextUtils.isEmpty(mEvent.getNote()) && !mEvent.isPublicEvent()) {
            binding.feedSeparator.setVisibility(VISIBLE);
            binding.feedEventNote.setVisibility(VISIBLE);
            binding.feedEventNote.setText(mEvent.getNote());
        }

        if (mIsStock) {
            // NOTE: not bind OGP or PublicEvent attachment in stock events
            return;
        }

        // The card stays GONE until onLoaded fires, so a public event that never loads shows only
        // the title and separator. setId is called after the listener is attached so the load
        // result has a listener to reach.
        if (mEvent.isPublicEvent()) {
            // NOTE: no map attachment for public event
            setNotePaddingBottom(noteBottomPadding);

            binding.feedSeparator.setVisibility(VISIBLE);

            binding.feedPublicEvent.initialize();
            binding.feedPublicEvent.setOnActionListener(new PublicEventFeedView.ActionListener() {
                @Override
                public void onLoaded(PublicEvent event) {
                    // Title and separator share the same shouldShowTitle result: hiding the title
                    // also hides the line that would separate it from the card.
                    binding.feedEventTitle.setVisibility(shouldShowTitle(event.getTitle()) ? VISIBLE : GONE);
                    binding.feedSeparator.setVisibility(shouldShowTitle(event.getTitle()) ? VISIBLE : GONE);
                    binding.feedPublicEvent.setVisibility(VISIBLE);
                }

                @Override
                public void onImageLoaded() { }
            });
            PublicEventFeedView.setId(binding.feedPublicEvent, mEvent.getPublicEventId());
            return;
        }

        // The event's own map takes precedence over a link preview; the preview is shown only when
        // no map is shown and an Ogp object exists.
        if (mEvent.showMapAttachment()) {
            setNotePaddingBottom(noteBottomPadding);

            binding.feedSeparator.setVisibility(VISIBLE);

            binding.mapAttachmentContainer.setVisibility(VISIBLE);
            binding.mapAttachment.setLocation(mEvent.getLocation(), mEvent.getLocationLat(), mEvent.getLocationLon());
        } else {
            Ogp ogp = mEvent.getOgpObject();
            if (ogp != null) {
                setNotePaddingBottom(noteBottomPadding);

                binding.feedSeparator.setVisibility(VISIBLE);

                binding.ogpAttachmentContainer.setVisibility(VISIBLE);
                binding.ogpAttachment.setOgp(ogp);
            }
        }
    }

    private void bindEvent() {
        if (mEvent.isDeleted()) {
            // SRC_ATOP tints only the drawn pixels of the marker background, keeping its shape;
            // deleted events get the same gray as disabled text.
            binding.feedEventMarker.getBackground().setColorFilter(new PorterDuffColorFilter(disableTextColor, PorterDuff.Mode.SRC_ATOP));
        } else {
            binding.feedEventMarker.getBackground().setColorFilter(new PorterDuffColorFilter(OvenEventExtensionsKt.getDisplayColor(mEvent), PorterDuff.Mode.SRC_ATOP));
        }

        binding.feedEventTitle.setLayoutParams(binding.feedEventTitle.getLayoutParams());
        binding.feedEventTitle.setText(OvenEventExtensionsKt.getDisplayTitle(mEvent, AppServices.getApplicationContext()));
        binding.feedEventReminderIcon.setVisibility(OvenEventExtensionsKt.hasReminders(mEvent) ? VISIBLE : GONE);
        binding.feedEventRecurrenceIcon.setVisibility(mEvent.hasRecurrences() ? VISIBLE : GONE);

        final LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) binding.feedEventTitle.getLayoutParams();
        // The title keeps a 4dp end margin whenever at least one icon follows it, and none
        // otherwise.
        if (binding.feedEventReminderIcon.getVisibility() == VISIBLE || binding.feedEventRecurrenceIcon.getVisibility() == VISIBLE) {
            layoutParams.setMarginEnd(getResources().getDimensionPixelSize(Dimens.space_4dp));
        } else {
            layoutParams.setMarginEnd(0);
        }
        binding.feedEventTitle.setLayoutParams(layoutParams);

        bindDate();
        bindAttendees();
        bindNoteAndAttachments();
        bindDeletedState();
    }

    /**
     * Changes only the bottom padding, keeping the note's current start, top and end padding.
     */
    private void setNotePaddingBottom(int bottom) {
        binding.feedEventNote.setPadding(
                binding.feedEventNote.getPaddingStart(),
                binding.feedEventNote.getPaddingTop(),
                binding.feedEventNote.getPaddingEnd(),
                bottom
        );
    }

    /**
     * isStock suppresses the public event, map and link preview attachments, though a non-empty
     * note still shows. The location suggestion flag is cleared so a row that was bound as a
     * suggestion is drawn as a plain event.
     */
    public void setInstance(OvenInstance instance, boolean isStock) {
        mInstance = instance;
        mEvent = mInstance.getOvenEvent();
        mIsStock = isStock;
        mIsLocationSuggest = false;
        bindEvent();
    }

    /**
     * Shows the instance together with a map attachment for the suggested location.
     */
    public void setLocationSuggest(OvenInstance instance, String location) {
        mInstance = instance;
        mEvent = mInstance.getOvenEvent();
        mIsStock = false;
        mIsLocationSuggest = true;
        mSuggestLocation = location;
        bindEvent();
    }

    /**
     * Shows the event of a photo suggestion as a plain, non-stock instance; the suggested photos
     * open with the event (FeedAdapter's pic-suggest click).
     */
    public void setPicSuggest(FeedPicSuggestItem item) {
        setInstance(item.getInstance(), false);
    }
}
