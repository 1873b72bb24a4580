/*
 * Gives typed references to the nine child views of an agenda calendar row. inflate adds the
 * layout's contents directly into a supplied parent and then binds that parent, so the parent
 * becomes the binding's root. bind can also be called alone on any view that already holds these
 * children. bind looks up the children in a fixed order and either builds the binding with all of
 * them or throws, naming the first id it could not find, so a returned binding never has a null
 * field.
 */
package works.jubilee.timetree.databinding;

import works.jubilee.timetree.LayoutIds;
import works.jubilee.timetree.ViewIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class AgendaCalendarItemBinding implements ViewBinding {
    /**
     * Typed only as View because, when created through inflate, the root is the caller's parent
     * container rather than a view built from this layout.
     */
    @NonNull
    private final View rootView;

    @NonNull
    public final ImageView attachmentFilesIcon;

    @NonNull
    public final FrameLayout attendeeProfileImages;

    @NonNull
    public final TextView endAt;

    @NonNull
    public final TextView latestEventActivity;

    @NonNull
    public final View marker;

    @NonNull
    public final ImageView recurrenceIcon;

    @NonNull
    public final ImageView reminderIcon;

    @NonNull
    public final TextView startAt;

    @NonNull
    public final TextView title;

    /**
     * Only bind calls this constructor, and only after every lookup has succeeded; it stores
     * references and checks nothing itself.
     */
    private AgendaCalendarItemBinding(@NonNull View rootView,
            @NonNull ImageView attachmentFilesIcon,
            @NonNull FrameLayout attendeeProfileImages, @NonNull TextView endAt,
            @NonNull TextView latestEventActivity, @NonNull View marker,
            @NonNull ImageView recurrenceIcon, @NonNull ImageView reminderIcon,
            @NonNull TextView startAt, @NonNull TextView title) {
        this.rootView = rootView;
        this.attachmentFilesIcon = attachmentFilesIcon;
        this.attendeeProfileImages = attendeeProfileImages;
        this.endAt = endAt;
        this.latestEventActivity = latestEventActivity;
        this.marker = marker;
        this.recurrenceIcon = recurrenceIcon;
        this.reminderIcon = reminderIcon;
        this.startAt = startAt;
        this.title = title;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * The explicit check means a null parent fails at once with a NullPointerException whose
     * message is "parent". There is no attach flag, because the layout's contents have nowhere to
     * live except inside parent.
     */
    @NonNull
    public static AgendaCalendarItemBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The two-argument inflate attaches the inflated contents to parent, and its return value
        // is ignored because the binding is built from parent instead.
        inflater.inflate(LayoutIds.view_agenda_calendar_item, parent);
        return bind(parent);
    }

    @NonNull
    public static AgendaCalendarItemBinding bind(@NonNull View rootView) {
        // Each lookup records its id so that a missing view can be reported by name.
        int id;
        // A failed lookup breaks out of this block and skips the return, so control reaches the
        // throw below only when a child is missing. At that point id still holds the id that
        // failed.
        missingId: {
            id = ViewIds.attachment_files_icon;
            ImageView attachmentFilesIcon = ViewBindings.findChildViewById(rootView, id);
            if (attachmentFilesIcon == null) {
                break missingId;
            }

            id = ViewIds.attendee_profile_images;
            FrameLayout attendeeProfileImages = ViewBindings.findChildViewById(rootView, id);
            if (attendeeProfileImages == null) {
                break missingId;
            }

            id = ViewIds.end_at;
            TextView endAt = ViewBindings.findChildViewById(rootView, id);
            if (endAt == null) {
                break missingId;
            }

            id = ViewIds.latest_event_activity;
            TextView latestEventActivity = ViewBindings.findChildViewById(rootView, id);
            if (latestEventActivity == null) {
                break missingId;
            }

            id = ViewIds.marker;
            View marker = ViewBindings.findChildViewById(rootView, id);
            if (marker == null) {
                break missingId;
            }

            id = ViewIds.recurrence_icon;
            ImageView recurrenceIcon = ViewBindings.findChildViewById(rootView, id);
            if (recurrenceIcon == null) {
                break missingId;
            }

            id = ViewIds.reminder_icon;
            ImageView reminderIcon = ViewBindings.findChildViewById(rootView, id);
            if (reminderIcon == null) {
                break missingId;
            }

            id = ViewIds.start_at;
            TextView startAt = ViewBindings.findChildViewById(rootView, id);
            if (startAt == null) {
                break missingId;
            }

            id = ViewIds.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // Argument order must match the constructor's parameters. Several of them share a type
            // (four TextViews, three ImageViews), so a swap would still compile.
            return new AgendaCalendarItemBinding(rootView, attachmentFilesIcon,
                    attendeeProfileImages, endAt, latestEventActivity, marker, recurrenceIcon,
                    reminderIcon, startAt, title);
        }
        // Example: if attachment_files_icon and attendee_profile_images are found but end_at is
        // not, id equals ViewIds.end_at here. The message then ends with that id's resource name,
        // in the package:id/end_at form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
