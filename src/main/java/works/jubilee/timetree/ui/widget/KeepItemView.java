/*
 * A list row that shows one event instance's title and note, sized and styled by a keep mode.
 * bindInstance stores the mode and the title and note heights in dp, takes the event from the
 * instance and redraws. The title pass resolves the mode to a KeepType: a blank type hides the
 * row, and any other type sets the title size, lines and color and shows a new mark for unread
 * events. The note pass shows the note only when it has text.
 */
package works.jubilee.timetree.ui.widget;

import android.content.Context;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import org.apache.commons.lang3.StringUtils;

import works.jubilee.timetree.constant.KeepType;
import works.jubilee.timetree.db.OvenEvent;
import works.jubilee.timetree.db.OvenInstance;
import works.jubilee.timetree.util.ColorUtils;
import works.jubilee.timetree.util.ImageUtils;

public class KeepItemView extends FrameLayout {

    FrameLayout mKeepContainer;
    TextView mTitleView;
    TextView mNoteView;
    LinearLayout mNewMark;

    private int dpNote;

    private int mode;

    private int dpTitle;

    private OvenInstance mInstance;

    private OvenEvent mEvent;

    public KeepItemView(final Context context) {
        super(context);

        inflate(context, 2130903316, this);
        ButterKnife.bind(this, this);
        setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                AbsListView.LayoutParams.WRAP_CONTENT));
    }

    private void updateViews() {
        updateTitle();
        updateNote();
    }

    private void updateTitle() {
        // Heights arrive in dp and are converted to pixels for a fixed-height title. The new mark
        // is hidden first, so a reused view shows it only when this event has unread items.
        final int px = ImageUtils.dpToPx(getContext(), dpTitle);
        final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, px);
        mTitleView.setLayoutParams(params);
        mNewMark.setVisibility(View.INVISIBLE);

        final KeepType keepType = KeepType.fromMode(mode);
        // A blank type hides the container while keeping its space, as INVISIBLE does, and drops
        // its padding; the title text and color are not set.
        if (keepType.getMode() == KeepType.BLANK.getMode()) {
            mKeepContainer.setVisibility(View.INVISIBLE);
            mKeepContainer.setPadding(0, 0, 0, 0);
        } else {
            final int dp4 = ImageUtils.dpToPx(getContext(), 4);
            mKeepContainer.setVisibility(View.VISIBLE);
            mKeepContainer.setPadding(0, dp4, 0, dp4);

            mTitleView.setTextSize(keepType.getTitleSize());
            mTitleView.setLines(keepType.getTitleLine());
            mTitleView.setText(mEvent.getTitle());
            mTitleView.setTextColor(ColorUtils.getEventColor(mEvent));

            if (mEvent.getUnreadCount() > 0) {
                mNewMark.setVisibility(View.VISIBLE);
            }
        }
    }

    private void updateNote() {
        final int px = ImageUtils.dpToPx(getContext(), dpNote);
        final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, px);
        mNoteView.setLayoutParams(params);
        // Mode 0 returns after sizing and does not set the note's text or visibility.
        if (mode == 0) {
            return;
        }
        if (!StringUtils.isEmpty(mEvent.getNote())) {
            mNoteView.setVisibility(View.VISIBLE);
            mNoteView.setText(mEvent.getNote());
        } else {
            mNoteView.setVisibility(View.GONE);
        }
    }

    public void bindInstance(final int mode, final int dpTitle, final int dpNote, final OvenInstance instance) {
        this.mode = mode;
        this.dpTitle = dpTitle;
        this.dpNote = dpNote;

        mInstance = instance;
        // The instance must be non-null, and its event is read once here for both passes.
        mEvent = mInstance.getEvent();
        updateViews();
    }

    public static enum TitleBadge {
        NONE,
        NEW,
        ERROR
    }

    private void setTitleBadge(final TitleBadge badge) {
        int badgeResource = 0;
        switch (badge) {
            case NEW:
                badgeResource = 2130837748;
                break;
            case ERROR:
                badgeResource = 2130837691;
                break;
            case NONE:
            default:
                break;
        }
        // NONE passes resource 0, which clears any left drawable; NEW and ERROR put their badge
        // image to the left of the title.
        mTitleView.setCompoundDrawablesWithIntrinsicBounds(badgeResource, 0, 0, 0);
    }

}
