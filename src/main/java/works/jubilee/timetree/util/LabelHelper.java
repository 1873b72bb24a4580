/*
 * Resolves a calendar's labels by server id or by local id through a static per-calendar cache
 * that is filled lazily from Models.labels(), then derives colors and display names from the label
 * found. Every lookup loads the calendar's list on first use and then scans it linearly.
 */
package works.jubilee.timetree.util;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import works.jubilee.timetree.R;
import works.jubilee.timetree.constant.LabelColor;
import works.jubilee.timetree.db.Label;
import works.jubilee.timetree.model.Models;

public class LabelHelper {

    /**
     * Keyed by calendar id; entries are added only by loadLabels, and nothing in this class
     * replaces or removes them, so a cached list stays as first loaded.
     */
    private static Map<Long, List<Label>> mapLabels = new HashMap<>();

    public static int getColor(long calendarId, long labelId) {
        Label label = load(calendarId, labelId);
        if (label != null) {
            return label.getColor();
        }
        // An unknown label gives color 0 here, unlike the local-id overload, which passes the
        // possibly null label on to ColorUtils.
        return 0;
    }

    public static String getDisplayName(Context context, long calendarId, long labelId) {
        Label label = load(calendarId, labelId);
        if (label != null) {

            // An empty or null name falls back to the hint text for the label's color; a label
            // that is not found gives the no-label string.
            if (!TextUtils.isEmpty(label.getName())) {
                return label.getName();
            }
            return context.getString(LabelColor.getHintResourceId(ColorUtils.getLabelColor(label)));
        }

        return context.getString(R.string.no_label_display_name);
    }

    public static Label load(long calendarId, long labelId) {
        List<Label> calendarLabels = mapLabels.get(calendarId);
        if (calendarLabels == null) {
            calendarLabels = loadLabels(calendarId);
        }

        for (Label label : calendarLabels) {
            if (label.getId() == labelId) {
                return label;
            }
        }
        return null;
    }

    public static int getColor(long calendarId, String localId) {
        Label label = load(calendarId, localId);
        return ColorUtils.getLabelColor(label);
    }

    public static Label load(long calendarId, String localId) {
        List<Label> calendarLabels = mapLabels.get(calendarId);
        if (calendarLabels == null) {
            calendarLabels = loadLabels(calendarId);
        }

        for (Label label : calendarLabels) {
            // TextUtils.equals treats two nulls as equal, so a null localId matches the first
            // label that has no local id.
            if (TextUtils.equals(label.getLocalId(), localId)) {
                return label;
            }
        }
        return null;
    }


    private static List<Label> loadLabels(long calendarId) {
        List<Label> calendarLabels = Models.labels().load(calendarId);
        // Empty lists are not cached, so a calendar with no labels is queried again on every
        // lookup.
        if (calendarLabels.size() > 0) {
            mapLabels.put(calendarId, calendarLabels);
        }
        return calendarLabels;
    }
}
