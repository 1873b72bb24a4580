package works.jubilee.timetree.model;

import java.util.List;

import works.jubilee.timetree.application.PreferencesKeySet;
import works.jubilee.timetree.db.Label;
import works.jubilee.timetree.db.LabelDao;
import works.jubilee.timetree.repository.label.LabelRepository2;

public class LabelModel {
    private final LabelDao mDao;

    public LabelModel(LabelDao dao) {
        mDao = dao;
    }

    /**
     * The preference key of a calendar's label sync time, as OvenEventModel keys its events'.
     */
    public static String getSincePreferenceKey(long calendarId) {
        return String.format(PreferencesKeySet.labelSinceFormat, calendarId);
    }

    /**
     * Serves the cached list when present. Otherwise it queries by OrderBy then Id and caches any
     * non-null result, including an empty one.
     */
    public List<Label> load(long calendarId) {
        List<Label> labels = LabelRepository2.Companion.getCache(calendarId);
        if (labels == null) {
            labels = mDao.queryBuilder()
                    .where(LabelDao.Properties.CalendarId.eq(calendarId))
                    .orderAsc(LabelDao.Properties.OrderBy, LabelDao.Properties.Id)
                    .list();
            if (labels != null) {
                LabelRepository2.Companion.setCache(calendarId, labels);
            }
        }
        return labels;
    }
}
