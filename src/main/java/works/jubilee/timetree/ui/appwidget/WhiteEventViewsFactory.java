/*
 * Produces the rows of a home-screen widget list using the white list-item layout. A JSON array of
 * events is fetched with WidgetUtils.getEventData, each element is parsed into an AppWidgetEvent,
 * and getViewAt renders one event per RemoteViews row. Loading happens in the constructor and
 * again on every onDataSetChanged, and both loading and row lookup synchronize on a static list
 * shared by all instances. A row carries either an all-day label or start and end times, a color
 * bar, the title, optional note and comment, up to three participant images plus a "+N" label for
 * the rest, and a fill-in intent with calendar id, event id and local start time.
 */
package works.jubilee.timetree.ui.appwidget;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

import works.jubilee.timetree.R;
import works.jubilee.timetree.model.AppWidgetEvent;
import works.jubilee.timetree.util.CalendarUtils;
import works.jubilee.timetree.util.OvenTextUtils;
import works.jubilee.timetree.util.WidgetUtils;

public class WhiteEventViewsFactory implements RemoteViewsService.RemoteViewsFactory {

    /**
     * Shared by every instance of this class because it is static; it is also the monitor that
     * keeps a reload from running while a row is being looked up.
     */
    private static List<AppWidgetEvent> appWidgetEvents = new ArrayList<>();
    private Context context;

    /**
     * Rendered into each row through CalendarUtils.formatTime just like real event times, but it
     * never depends on the event.
     */
    private static final long PADDING_TIME = 46500000; // 12 h 55 m
    /**
     * getColor is used as a direct index here, so it has to be between 0 and 10; an out-of-range
     * color makes getViewAt throw.
     */
    private static final int[] separatorColors = {
            R.drawable.bg_app_widget_color0,
            R.drawable.bg_app_widget_color1,
            R.drawable.bg_app_widget_color2,
            R.drawable.bg_app_widget_color3,
            R.drawable.bg_app_widget_color4,
            R.drawable.bg_app_widget_color5,
            R.drawable.bg_app_widget_color6,
            R.drawable.bg_app_widget_color7,
            R.drawable.bg_app_widget_color8,
            R.drawable.bg_app_widget_color9,
            R.drawable.bg_app_widget_color10
    };
    /**
     * The profile loop walks profileViews up to this count, so it must stay no larger than that
     * array's length.
     */
    public static final int EVENT_MAX_PROFILE_COUNT = 3;
    private static final int[] profileViews = {
            R.id.app_widget_profile0,
            R.id.app_widget_profile1,
            R.id.app_widget_profile2
    };

    public WhiteEventViewsFactory(Context context, Intent intent) {
        this.context = context;
        this.loadEvents(context);
    }

    @Override
    public void onCreate() {

    }

    @Override
    public void onDataSetChanged() {
        // Re-reads the stored event data so the shared list matches what the host is about to
        // display.
        this.loadEvents(context);
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public int getCount() {
        return appWidgetEvents.size();
    }

    @Override
    public RemoteViews getViewAt(int i) {
        AppWidgetEvent event;
        // Checking the size and fetching under one lock stops a reload from emptying the list in
        // between; an out-of-range position returns null via getLoadingView, meaning the host uses
        // its default loading view.
        synchronized (appWidgetEvents) {
            if (i >= getCount()) {
                return getLoadingView();
            }
            event = appWidgetEvents.get(i);
        }
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.app_widget_white_list_item);

        // An all-day event shows only the all-day label; otherwise the start, separator and end
        // views are shown with formatted start and end times.
        if (event.isAllDay()) {
            views.setViewVisibility(R.id.app_widget_all_day_text_view, View.VISIBLE);
            views.setViewVisibility(R.id.app_widget_start_at_text_view, View.GONE);
            views.setViewVisibility(R.id.app_widget_end_period, View.GONE);
            views.setViewVisibility(R.id.app_widget_end_at_text_view, View.GONE);
        } else {
            views.setViewVisibility(R.id.app_widget_all_day_text_view, View.GONE);
            views.setViewVisibility(R.id.app_widget_start_at_text_view, View.VISIBLE);
            views.setViewVisibility(R.id.app_widget_end_period, View.VISIBLE);
            views.setViewVisibility(R.id.app_widget_end_at_text_view, View.VISIBLE);

            views.setTextViewText(R.id.app_widget_start_at_text_view, CalendarUtils.formatTime(context, event.getStart()));
            views.setTextViewText(R.id.app_widget_end_at_text_view, CalendarUtils.formatTime(context, event.getEnd()));
        }
        views.setTextViewText(R.id.app_widget_padding_text_view, CalendarUtils.formatTime(context, PADDING_TIME));
        views.setInt(R.id.app_widget_color_image_view, "setBackgroundResource", separatorColors[event.getColor()]);

        views.setTextViewText(R.id.app_widget_title_text_view, event.getTitle());

        // Both getNote and getComment are assumed non-null because isEmpty is called on them
        // without a check.
        if (event.getNote().isEmpty()) {
            views.setViewVisibility(R.id.app_widget_note_text_view, View.GONE);
        } else {
            views.setViewVisibility(R.id.app_widget_note_text_view, View.VISIBLE);
            views.setTextViewText(R.id.app_widget_note_text_view, event.getNote());
        }

        if (event.getComment().isEmpty()) {
            views.setViewVisibility(R.id.app_widget_comment_profile, View.GONE);
            views.setViewVisibility(R.id.app_widget_comment_text_view, View.GONE);
        } else {
            views.setViewVisibility(R.id.app_widget_comment_profile, View.VISIBLE);
            // The default image for this layout is mask_user_image_20, used for the comment author
            // and for the participants below.
            WidgetUtils.setUserImage(views, R.id.app_widget_comment_profile, event.getCommentProfile(), R.drawable.mask_user_image_20);

            views.setViewVisibility(R.id.app_widget_comment_text_view, View.VISIBLE);
            views.setTextViewText(R.id.app_widget_comment_text_view, event.getComment());
        }

        // Example: four participants fill slots 0 to 2 and set the label to "+1"; one participant
        // hides slots 1 and 2 and makes the label invisible, keeping its space in the row rather
        // than collapsing it.
        for (int index = 0; index < EVENT_MAX_PROFILE_COUNT; index++) {
            if (index >= event.getProfileCount()) {
                views.setViewVisibility(profileViews[index], View.GONE);
            } else {
                views.setViewVisibility(profileViews[index], View.VISIBLE);
                WidgetUtils.setUserImage(views, profileViews[index], event.getProfile(index), R.drawable.mask_user_image_20);
            }
        }
        if (event.getProfileCount() > EVENT_MAX_PROFILE_COUNT) {
            views.setTextViewText(R.id.app_widget_profile_label, OvenTextUtils.format("+%d", (event.getProfileCount() - EVENT_MAX_PROFILE_COUNT)));
            views.setViewVisibility(R.id.app_widget_profile_label, View.VISIBLE);
        } else {
            views.setViewVisibility(R.id.app_widget_profile_label, View.INVISIBLE);
        }

        // The extras take effect only when the host merges this intent into the pending-intent
        // template attached to the list view.
        Intent fillInIntent = new Intent();
        fillInIntent.putExtra("calendarId", event.getCalendarId());
        fillInIntent.putExtra("eventId", event.getEventId());
        fillInIntent.putExtra("startAt", event.getLocalStartAt());

        views.setOnClickFillInIntent(R.id.app_widget_event_list_item, fillInIntent);
        return views;
    }

    @Override
    public RemoteViews getLoadingView() {
        return null;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public long getItemId(int i) {
        // Positions serve as ids, consistent with hasStableIds returning false, since a reload can
        // put a different event at the same position.
        return i;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    /**
     * The list is emptied before reading, so missing data leaves it empty and a JSONException
     * keeps only the events parsed before it; null results from fromJsonObject are skipped. True
     * means the full array was parsed.
     */
    private boolean loadEvents(Context context) {
        synchronized (appWidgetEvents) {
            appWidgetEvents.clear();

            String eventData = WidgetUtils.getEventData(context);
            if (eventData == null) {
                return false;
            }
            try {
                JSONArray list = new JSONArray(eventData);
                for (int i = 0; i < list.length(); i++) {
                    AppWidgetEvent event = AppWidgetEvent.fromJsonObject(list.getJSONObject(i));
                    if (event != null) {
                        appWidgetEvents.add(event);
                    }
                }
            } catch (JSONException e) {
                return false;
            }
            return true;
        }
    }
}
