/*
 * Hosts a LabelEditFragment for the current calendar under a custom action bar whose back, title
 * and complete texts are tinted with the theme color. That color comes from the label given by the
 * selected_label_id extra, or else from the base_color extra, or else from the base theme. Tapping
 * complete asks the fragment to save its changed labels and records an OK tracking event, and each
 * destruction of the activity records a CANCEL event.
 */
package works.jubilee.timetree.ui;

import android.os.Bundle;
import androidx.appcompat.app.ActionBar;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import works.jubilee.timetree.R;
import works.jubilee.timetree.util.ColorUtils;
import works.jubilee.timetree.util.TrackingAction;
import works.jubilee.timetree.util.TrackingBuilder;
import works.jubilee.timetree.util.TrackingPage;

public class LabelEditActivity extends BaseCalendarActivity {
    private static final String TAG_LABEL_EDIT = "label_edit";

    public static final String EXTRA_BASE_COLOR = "base_color";

    TextView mActionBack;
    TextView mActionTitle;
    TextView mActionComplete;

    @Override
    public int getThemeColor() {
        // -1 marks a missing value for both the id and the color. Example: with no
        // selected_label_id and no base_color the color stays -1 and super.getThemeColor() is
        // used; a selected id skips base_color and uses that label's color.
        long selectedId = getIntent().getLongExtra("selected_label_id", -1L);
        int color;
        if (selectedId == -1L) {
            color = getIntent().getIntExtra(LabelEditActivity.EXTRA_BASE_COLOR, -1);
        } else {
            color = ColorUtils.getLabelColor(getCalendarId(), selectedId);
        }
        if (color == -1) {
            return super.getThemeColor();
        } else {
            return color;
        }
    }

    @Override
    protected void setupActionBar(ActionBar actionBar) {
        actionBar.setCustomView(R.layout.actionbar_label_edit);
        super.setupActionBar(actionBar);
        setActionBarBackgroundColor(-1);
    }

    @Override
    protected void applyWindowBackground() {
        super.applyWindowBackground();
        // Gives the whole window root, not just the content area, the base_window background after
        // the base implementation has applied its own.
        ViewGroup rootView =
                (ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content).getRootView();
        if (rootView != null) {
            rootView.setBackgroundResource(R.color.base_window);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_label_edit);
        ButterKnife.bind(this);

        // Runs after ButterKnife.bind, which assigns the three TextViews colored here.
        int color = getThemeColor();
        mActionBack.setTextColor(color);
        mActionTitle.setTextColor(color);
        mActionComplete.setTextColor(color);

        // Only a fresh start adds the fragment; after recreation the fragment manager restores the
        // earlier one under TAG_LABEL_EDIT, and adding again would stack a duplicate.
        if (savedInstanceState == null) {
            LabelEditFragment labelEdit = LabelEditFragment.newInstance(getCalendarId());
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.root_layout, labelEdit, TAG_LABEL_EDIT)
                    .commit();
        }
    }

    @Override
    protected void onDestroy() {
        // Sent on every destroy, including one that follows a save or a configuration change.
        new TrackingBuilder(TrackingPage.EVENT_LABEL_SETTING, TrackingAction.CANCEL).send();
        super.onDestroy();
    }

    public void finishActivity() {
        finish();
    }

    public void saveChangedLabels() {
        LabelEditFragment labelEdit =
                (LabelEditFragment) getSupportFragmentManager().findFragmentByTag(TAG_LABEL_EDIT);
        // If the fragment is not found nothing happens: no save and no tracking.
        if (labelEdit != null) {
            labelEdit.loadCalendarIds();

            new TrackingBuilder(TrackingPage.EVENT_LABEL_SETTING, TrackingAction.OK)
                    .addParam("name", labelEdit.hasLabelNames())
                    .send();
        }
    }
}
