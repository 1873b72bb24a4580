package works.jubilee.timetree.ui.dialog;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import works.jubilee.timetree.R;
import works.jubilee.timetree.ui.common.BaseActivity;
import works.jubilee.timetree.util.TrackingAction;
import works.jubilee.timetree.util.TrackingBuilder;
import works.jubilee.timetree.util.TrackingPage;

/**
 * The share dialog base that {@link EventShareDialog} overrides, a version of this package's
 * share dialog that stands nowhere in the tree, written from that dialog's calls: under the share
 * title it lists the apps that take a shared text; the tapped app is sent the subclass's title,
 * subject and text, and the share is logged with the subclass's page and action.
 */
public abstract class BaseTextShareDialog extends BaseDialog {

    protected BaseActivity mContext;

    public BaseTextShareDialog(BaseActivity activity) {
        super(activity);
        mContext = activity;
    }

    protected abstract int getShareTitleResId();

    protected abstract String getShareText(String shareText);

    protected abstract String getShareTextWithTitle(String shareText);

    protected abstract String getShareSubject(String shareSubject);

    protected abstract String getShareTitle(String shareTitle);

    protected abstract TrackingPage getTrackingPage();

    protected abstract TrackingAction getTrackingAction();

    /**
     * Call once the subclass's fields are set: the texts are built when an app is tapped.
     */
    protected void setupViews() {
        LinearLayout content = new LinearLayout(getContext());
        content.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(getContext());
        title.setText(getShareTitleResId());
        content.addView(title);

        PackageManager packageManager = getContext().getPackageManager();
        List<ResolveInfo> apps = packageManager.queryIntentActivities(newShareIntent(), 0);
        List<CharSequence> labels = new ArrayList<>();
        for (ResolveInfo app : apps) {
            labels.add(app.loadLabel(packageManager));
        }
        ListView list = new ListView(getContext());
        list.setId(android.R.id.list);
        list.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, labels));
        list.setOnItemClickListener((parent, view, position, id) -> shareTo(apps.get(position).activityInfo));
        content.addView(list);
        setContentView(content);

        setNegativeButton(R.string.lc_dialog_button_cancel, null);
    }

    private static Intent newShareIntent() {
        return new Intent(Intent.ACTION_SEND).setType("text/plain");
    }

    /**
     * Without a subject the text that leads with the title is sent, else the subject and the text.
     */
    private void shareTo(ActivityInfo app) {
        String subject = getShareSubject("");
        Intent intent = newShareIntent()
                .setClassName(app.packageName, app.name)
                .putExtra(Intent.EXTRA_TITLE, getShareTitle(""));
        if (TextUtils.isEmpty(subject)) {
            intent.putExtra(Intent.EXTRA_TEXT, getShareTextWithTitle(""));
        } else {
            intent.putExtra(Intent.EXTRA_SUBJECT, subject).putExtra(Intent.EXTRA_TEXT, getShareText(""));
        }
        mContext.startActivity(intent);
        new TrackingBuilder(getTrackingPage(), getTrackingAction())
                .addParam("to", app.packageName)
                .log();
        dismiss();
    }
}
