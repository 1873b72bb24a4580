/*
 * Shows how one month's event instances in the selected calendar split across that calendar's
 * labels, as a pie graph and a label list. onCreate reads the month from the intent and starts
 * loadLabelCounts. Its asynchronous callback fills the shared count and percentage maps, then
 * calls drawPieGraph and setupLabelList. Returning from the label editor runs refreshStats, which
 * redraws from the same maps after adding zero entries for new labels. The share action saves the
 * pie graph as a JPEG and hands it to a share intent.
 */
package works.jubilee.timetree.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

import works.jubilee.timetree.R;
import works.jubilee.timetree.application.PermissionManager;
import works.jubilee.timetree.constant.ImageContentType;
import works.jubilee.timetree.db.Label;
import works.jubilee.timetree.db.OvenInstance;
import works.jubilee.timetree.model.DataLoadedListener;
import works.jubilee.timetree.model.Models;
import works.jubilee.timetree.ui.widget.StatGraphPieLabelAdapter;
import works.jubilee.timetree.ui.widget.StatGraphPieView;
import works.jubilee.timetree.util.AndroidCompatUtils;
import works.jubilee.timetree.util.CalendarUtils;
import works.jubilee.timetree.util.ColorUtils;
import works.jubilee.timetree.util.FileUtils;
import works.jubilee.timetree.util.ImageUtils;
import works.jubilee.timetree.util.IntentUtils;
import works.jubilee.timetree.util.ShareUtils;
import works.jubilee.timetree.util.ToastUtils;
import works.jubilee.timetree.util.TrackingAction;
import works.jubilee.timetree.util.TrackingBuilder;
import works.jubilee.timetree.util.TrackingPage;

public class StatGraphActivity extends BaseActivity {
	/**
	 * Intent extra holding the month position to show; when it is absent, the current month is
	 * used.
	 */
	public static final String EXTRA_MONTH_POSITION = "month_position";
	private static final int REQUEST_CODE_LABEL_EDIT = 1;

	/**
	 * The same file name is reused for every share.
	 */
	public static final String STAT_SHARE_FILE_NAME = "/stat_share.jpg";

	TextView mActionTitle;
	StatGraphPieView mPieGraph;
	View mLabelContainer;
	RecyclerView mLabelList;

	private long mCalendarId;
	private int mMonthPosition;
	List<Label> mLabels;
	/**
	 * Sum of instance counts over known labels from the last load, forced to at least 1;
	 * drawPieGraph divides by it for slice angles, and the percentages are computed from it.
	 */
	int mTotalLabelCount;
	/**
	 * Both maps are keyed by label id and filled by loadLabelCounts; counts are instances per
	 * label, and percentages fall in the 0 to 100 range.
	 */
	Map<Long, Integer> mLabelCounts;
	Map<Long, Float> mLabelPercentages;

	/**
	 * Keeps instances whose month span covers the given month, so a multi-month instance counts in
	 * each month it touches. For example, an instance from month 5 to month 7 is kept for month 6
	 * but not for month 8.
	 */
	private List<OvenInstance> getInstancesInMonth(List<OvenInstance> instances, int month) {
		List<OvenInstance> instancesByMonth = new ArrayList<>();
		for (OvenInstance instance : instances) {
			int startMonth = CalendarUtils.getMonthPosition(instance.getStartAt());
			int endMonth = CalendarUtils.getMonthPosition(instance.getEndAt());
			if (startMonth <= month && endMonth >= month) {
				instancesByMonth.add(instance);
			}
		}
		return instancesByMonth;
	}

	private void loadLabelCounts() {
		mLabels = Models.labels().getByCalendarId(mCalendarId);
		// With no labels there is nothing to chart, so the load is skipped and the maps stay
		// empty.
		if (mLabels == null || mLabels.size() == 0) {
			return;
		}

		//show pie graph after loading
		mLabelContainer.setVisibility(View.GONE);
		// The result arrives in a callback, so all map updates and drawing happen there rather
		// than in this method.
		Models.instances(mCalendarId).loadMonthInstances(mCalendarId, mMonthPosition, false, new DataLoadedListener<List<OvenInstance>>() {
			@Override
			public void onDataLoaded(final List<OvenInstance> ovenInstances) {
				List<OvenInstance> instancesByMonth = getInstancesInMonth(ovenInstances, mMonthPosition);

				// Every current label starts at zero, so labels with no instances still get a
				// slice entry and a list row.
				for (Label label : mLabels) {
					mLabelCounts.put(label.getId(), 0);
					mLabelPercentages.put(label.getId(), 0f);
				}

				mTotalLabelCount = 0;
				for (OvenInstance instance : instancesByMonth) {
					Integer labelCount = mLabelCounts.get(instance.getEvent().getLabelId());
					// Instances whose label id has no entry are ignored and add nothing to the
					// total.
					if (labelCount != null) {
						mLabelCounts.put(instance.getEvent().getLabelId(), labelCount + 1);
						mTotalLabelCount++;
					}
				}
				// avoid dividing by zero below
				if (mTotalLabelCount == 0) {
					mTotalLabelCount = 1;
				}
				// Percent share per label: counts 3 and 1 give a total of 4 and values of 75 and
				// 25. With no matching instances the total is 1 and every value is 0.
				for (Map.Entry<Long, Integer> entry : mLabelCounts.entrySet()) {
					mLabelPercentages.put(entry.getKey(), entry.getValue() * 100f / mTotalLabelCount);
				}

				// The container is shown again only once the maps are complete, since drawing and
				// the adapter read them.
				mLabelContainer.setVisibility(View.VISIBLE);
				drawPieGraph();
				setupLabelList();
			}
		});
	}

	private void refreshStats() {
		mLabels = Models.labels().getByCalendarId(mCalendarId);
		// A missing count for the first label is taken to mean the initial load has not finished,
		// so drawing is left to loadLabelCounts.
		if (mLabels == null || mLabels.size() == 0 || mLabelCounts.get(mLabels.get(0).getId()) == null) {
			return;
		}
		// Labels added in the editor get zero entries. Existing counts, percentages and
		// mTotalLabelCount keep their last loaded values, and labels no longer listed are not
		// drawn, because drawing iterates mLabels.
		for (Label label : mLabels) {
			if (mLabelCounts.get(label.getId()) == null) {
				mLabelCounts.put(label.getId(), 0);
				mLabelPercentages.put(label.getId(), 0f);
			}
		}
		drawPieGraph();
		setupLabelList();
	}

	private void drawPieGraph() {
		// Finds the label with the highest count; on a tie the earlier label wins, because the
		// comparison is strict.
		int maxLabelPercent = mLabelCounts.get(mLabels.get(0).getId());
		int maxLabelIndex = 0;
		for (int i = 1; i < mLabels.size(); i++) {
			if (mLabelCounts.get(mLabels.get(i).getId()) > maxLabelPercent) {
				maxLabelPercent = mLabelCounts.get(mLabels.get(i).getId());
				maxLabelIndex = i;
			}
		}

		// the label with the most instances is added first, then the rest in order
		mPieGraph.clearPies();
		// A label with an empty name is shown with the placeholder string.
		String topName = StringUtils.isEmpty(mLabels.get(maxLabelIndex).getName()) ? getBaseContext().getString(R.string.event_label_empty) : mLabels.get(maxLabelIndex).getName();
		// A slice angle is the label's share of 360 degrees; for example, 3 of 4 instances gives
		// 270.
		float topAngle = 360.0f * mLabelCounts.get(mLabels.get(maxLabelIndex).getId()) / mTotalLabelCount;
		mPieGraph.addPie(ColorUtils.getLabelColor(mLabels.get(maxLabelIndex)), topName, mLabelPercentages.get(mLabels.get(maxLabelIndex).getId()), topAngle);
		for (int i = 0; i < mLabels.size(); i++) {
			if (i != maxLabelIndex) {
				String name = StringUtils.isEmpty(mLabels.get(i).getName()) ? getBaseContext().getString(R.string.event_label_empty) : mLabels.get(i).getName();
				float angle = 360.0f * mLabelCounts.get(mLabels.get(i).getId()) / mTotalLabelCount;
				mPieGraph.addPie(ColorUtils.getLabelColor(mLabels.get(i)), name, mLabelPercentages.get(mLabels.get(i).getId()), angle);
			}
		}
		mPieGraph.redraw();
	}

	private void setupLabelList() {
		// The layout manager and adapter are recreated on each call, so refreshStats can reuse
		// this method to show the new label list.
		mLabelList.setLayoutManager(new LinearLayoutManager(this));
		mLabelList.setItemAnimator(null);
		final StatGraphPieLabelAdapter adapter = new StatGraphPieLabelAdapter(this, mLabels, mLabelPercentages);
		adapter.setOnLabelSelectedListener(new StatGraphPieLabelAdapter.OnLabelSelectedListener() {
			@Override
			public void onLabelSelected() {
				openLabelEditor();
			}
		});
		mLabelList.setAdapter(adapter);
	}

	/**
	 * Opens the label editor for the user's selected calendar; its result comes back to
	 * onActivityResult, which refreshes the stats.
	 */
	private void openLabelEditor() {
		startActivityForResult(IntentUtils.getLabelEditIntent(this, Models.localUser().getSelectedCalendarId()), REQUEST_CODE_LABEL_EDIT);
		new TrackingBuilder(TrackingPage.STATS_LABEL, TrackingAction.OPEN).send();
	}

	public void onBackClicked() {
		finish();
	}

	public void shareStats() {
		// Nothing happens when the storage permission check fails.
		if (PermissionManager.getInstance().checkStoragePermission()) {
			Bitmap image = mPieGraph.getImage();
			try {
				// The pie graph bitmap is written as a JPEG into the share directory, then passed
				// to ShareUtils.shareImage with a message built from the month title.
				File file = new File(FileUtils.getShareDir(), STAT_SHARE_FILE_NAME);
				ImageUtils.saveImage(image, file, ImageContentType.IMAGE_JPEG);
				String message = getResources().getString(R.string.stats_share_message, mActionTitle.getText(), "http://app.example/dl/stats");
				ShareUtils.shareImage(this, message, R.string.stats_share_title, file);
				new TrackingBuilder(TrackingPage.STATS, TrackingAction.SHARE).send();
			} catch (IOException e) {
				ToastUtils.showCommonError(e);
			}
		}
	}

	@Override
	protected void setupActionBar(ActionBar actionBar) {
		super.setupActionBar(actionBar);
		actionBar.setCustomView(R.layout.action_stat_graph);
		setActionBarBackgroundColor(AndroidCompatUtils.getColor(getBaseContext(), R.color.TT_BG));
	}

	@Override
	protected void applyWindowBackground() {
		// Paints the whole window root with the screen background color and lets the toolbar fit
		// system windows.
		View contentParent = getWindow().getDecorView().findViewById(android.R.id.content);
		ViewGroup contentRoot = (ViewGroup) contentParent.getRootView();

		if (contentRoot == null) {
			return;
		}
		contentRoot.setBackgroundColor(AndroidCompatUtils.getColor(getBaseContext(), R.color.TT_BG));
		View toolbar = getToolbar();
		if (toolbar != null) {
			toolbar.setFitsSystemWindows(true);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The label editor result triggers a refresh whatever its result code.
		switch (requestCode) {
			case REQUEST_CODE_LABEL_EDIT:
				refreshStats();
				break;
			default:
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_stat_graph);
		ButterKnife.bind(this);

		mCalendarId = Models.localUser().getSelectedCalendarId();
		// The month position defaults to the one containing the current time.
		mMonthPosition = getIntent().getIntExtra(EXTRA_MONTH_POSITION, CalendarUtils.getMonthPosition(System.currentTimeMillis()));

		// The maps must exist before loadLabelCounts, whose callback writes into them; views are
		// bound earlier because that method also changes mLabelContainer.
		mLabelCounts = new HashMap<Long, Integer>();
		mLabelPercentages = new HashMap<Long, Float>();
		loadLabelCounts();

		// The title shows the year and month of the chosen month's start; shareStats reuses this
		// text in its message.
		mActionTitle.setText(CalendarUtils.formatYearMonth(getBaseContext(), CalendarUtils.getMonthStart(mMonthPosition)));
	}
}
