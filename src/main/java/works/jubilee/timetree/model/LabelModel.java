package works.jubilee.timetree.model;

import java.util.List;

import works.jubilee.timetree.application.PreferencesKeySet;
import works.jubilee.timetree.db.Label;
import works.jubilee.timetree.db.LabelDao;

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
     * Queries by OrderBy then Id. The list is read fresh each time: the per-calendar cache this
     * model once shared with LabelRepository2 is not in the built repository, and
     * util.LabelCache keeps the non-empty results above this call.
     */
    public List<Label> load(long calendarId) {
        List<Label> labels = mDao.queryBuilder()
                .where(LabelDao.Properties.CalendarId.eq(calendarId))
                .orderAsc(LabelDao.Properties.OrderBy, LabelDao.Properties.Id)
                .list();
        return labels;
    }

    /**
     * The calendar's label of that id; null if the calendar has none.
     */
    public Label loadByLabelId(long calendarId, long labelId) {
        return mDao.queryBuilder()
                .where(LabelDao.Properties.CalendarId.eq(calendarId), LabelDao.Properties.Id.eq(labelId))
                .unique();
    }
}
