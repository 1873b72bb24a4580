/*
 * Creates the invite share dialog from arguments saved by newInstance. onCreateDialog rejects a
 * missing or empty invite URL. It then builds an InviteWithPurposeDialog when showPurpose is true,
 * or otherwise a plain InviteDialog carrying the purpose text, and applies the base color.
 */
package works.jubilee.timetree.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;

import org.apache.commons.lang3.StringUtils;

import works.jubilee.timetree.util.TrackingPage;

public class InviteDialogFragment extends BaseDialogFragment {
    private static final String EXTRA_INVITE_URL = "invite_url";
    private static final String EXTRA_PURPOSE = "purpose";
    private static final String EXTRA_CALENDAR_TITLE = "calendar_title";
    private static final String EXTRA_CALENDAR_PURPOSE = "calendar_purpose";
    private static final String EXTRA_CALENDAR_ID = "calendar_id";
    private static final String EXTRA_REFERER = "referer";
    private static final String EXTRA_EVENT_TITLE = "event_title";
    private static final String EXTRA_TAB_NAME = "tab_name";

    /**
     * The title, URL, purpose, flag and calendar id are kept in the arguments so that they survive
     * recreation; the referer is stored as a Serializable.
     */
    public static InviteDialogFragment newInstance(String title, String purpose, String url, boolean showPurpose, long calendarId, TrackingPage referer) {
        Bundle args = new Bundle();
        args.putString(EXTRA_INVITE_URL, url);
        args.putString(EXTRA_CALENDAR_TITLE, title);
        args.putString(EXTRA_CALENDAR_PURPOSE, purpose);
        args.putBoolean(EXTRA_PURPOSE, showPurpose);
        args.putLong(EXTRA_CALENDAR_ID, calendarId);
        args.putSerializable(EXTRA_REFERER, referer);

        InviteDialogFragment dialogFragment = new InviteDialogFragment();
        dialogFragment.setArguments(args);
        return dialogFragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String title = getArguments().getString(EXTRA_CALENDAR_TITLE);
        String event = getArguments().getString(EXTRA_EVENT_TITLE);
        String url = getArguments().getString(EXTRA_INVITE_URL);
        String tabName = getArguments().getString(EXTRA_TAB_NAME);
        boolean showPurpose = getArguments().getBoolean(EXTRA_PURPOSE, false);

        // The referer may be null; InviteDialog then logs with its default page.
        TrackingPage referer = (TrackingPage) getArguments().getSerializable(EXTRA_REFERER);

        // Fails fast with IllegalArgumentException instead of building a dialog that has no link
        // to share.
        if (StringUtils.isEmpty(url)) {
            throw new IllegalArgumentException("invite url is not specified");
        }

        BaseShareDialog dialog;

        if (showPurpose) {
            // The purpose dialog gets the calendar id, or -1 if it is absent, but no purpose text;
            // the plain dialog gets the purpose text and no id.
            long calendarId = getArguments().getLong(EXTRA_CALENDAR_ID, -1);
            dialog = new InviteWithPurposeDialog(getBaseActivity(), title, url, calendarId, referer);
        } else {
            String purpose = getArguments().getString(EXTRA_CALENDAR_PURPOSE);
            dialog = new InviteDialog(getBaseActivity(), title, url, purpose, referer);
        }
        dialog.setPositiveTextColor(getBaseColor());
        return dialog;
    }
}
