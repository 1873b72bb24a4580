/*
 * Fetches notice messages from the server, replaces the stored TodayAlarm2 rows with them in the
 * background, and picks the messages whose count range covers a given count.
 */
package works.jubilee.timetree.model;

import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import works.jubilee.timetree.db.TodayAlarm2;
import works.jubilee.timetree.db.TodayAlarmDao;
import works.jubilee.timetree.net.CommonResponseListener;
import works.jubilee.timetree.net.request.TodayAlarmGetRequest;

public class TodayAlarmModel extends BaseModel<TodayAlarm2> {
	private TodayAlarmDao mDao;

	TodayAlarmModel(TodayAlarmDao dao) {
		this.mDao = dao;
	}

	/**
	 * Both bounds are inclusive: a count of 3 matches a row with min 0 and max 5, and also one
	 * with min 3 and max 3.
	 */
	public List<TodayAlarm2> loadByCount(int count) {
		return mDao
				.queryBuilder()
				.where(TodayAlarmDao.Properties.MinCount.le(count),
						TodayAlarmDao.Properties.MaxCount.ge(count))
				.list();
	}

	/**
	 * An empty list keeps the old rows. Otherwise all rows are deleted and the new ones inserted;
	 * a failed insert stops the loop, leaving only the rows inserted before it.
	 */
	private void saveAlarms(final List<TodayAlarm2> todayAlarms) {
		if (todayAlarms.size() == 0) {
			return;
		}
		new AsyncTask<Void, Void, Boolean>() {
			@Override
			protected Boolean doInBackground(Void... params) {
				mDao.deleteAll();
				for (TodayAlarm2 alarm : todayAlarms) {
					if (mDao.insert(alarm) == -1L) {
						return false;
					}
				}
				return true;
			}
		}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	public void fetchUpdatedObjects() {
		createFetchRequest().request();
	}

	private TodayAlarmGetRequest createFetchRequest() {
		return new TodayAlarmGetRequest(
				new CommonResponseListener() {
					@Override
					public boolean onSuccess(JSONObject response) throws JSONException {

						// A missing or null notices field leaves the stored alarms untouched.
						if (!response.isNull("notices")) {
							JSONArray jsonNotices = response.getJSONArray("notices");
							List<TodayAlarm2> todayAlarms = new ArrayList<>();
							for (int i = 0; i < jsonNotices.length(); i++) {
								JSONObject jsonNotice = jsonNotices.getJSONObject(i);
								// Missing bounds default to 0 and Integer.MAX_VALUE, so a notice
								// with neither bound matches every non-negative count.
								int min_count = jsonNotice.optInt("min_count", 0);
								int max_count = jsonNotice.optInt("max_count", Integer.MAX_VALUE);
								String message = jsonNotice.getString("message");
								todayAlarms.add(new TodayAlarm2(min_count, max_count, message));
							}
							saveAlarms(todayAlarms);
						}
						return true;
					}
				});
	}
}
