package works.jubilee.timetree.util;

import static org.junit.Assert.assertEquals;

import org.joda.time.DateTime;
import org.junit.Test;

/** The lunar date of a solar time, as a date whose fields hold the lunar year, month slot and day. */
public class LunarUtilsTest {

    /** Mend of LunarUtils.getLunarDate(long): 2024/1/20 is day 10 of lunar 2023's 13th slot, and the date construction threw. */
    @Test
    public void aDayOfTheThirteenthSlotConverts() {
        long millis = new DateTime(2024, 1, 20, 9, 30).getMillis();

        assertEquals(new DateTime(2024, 1, 10, 9, 30).getMillis(), LunarUtils.getInstance().getLunarDate(millis));
    }
}
