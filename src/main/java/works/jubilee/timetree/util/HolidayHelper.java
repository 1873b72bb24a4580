/*
 * Answers whether a moment is a holiday, using the memorial-day cache whenever it holds entries
 * and otherwise a bundled list of national holiday timestamps.
 */
package works.jubilee.timetree.util;

import works.jubilee.timetree.R;
import works.jubilee.timetree.application.AppServices;

public class HolidayHelper {

    /**
     * Read once when the class loads, so changes to the resource are not seen until the process
     * restarts.
     */
    private static final int[] HOLIDAYS = AppServices.getApplicationContext().getResources().getIntArray(R.array.national_holidays);

    /**
     * 祝日かどうか
     */
    public static boolean isHoliday(long millis) {
        if (MemorialdayHelper.hasMemorialdays()) {
            // MEMO: メモリアルデーが設定されていたらそちらを返す
            return MemorialdayHelper.isMemorialdayDate(millis);
        }

        // Truncating division, so 1500 ms gives 1; a hit needs an exact match with a stored value.
        int timestamp = (int) (millis / 1000);
        for (int holiday : HOLIDAYS) {
            if (timestamp == holiday) {
                return true;
            }
        }
        return false;
    }
}
