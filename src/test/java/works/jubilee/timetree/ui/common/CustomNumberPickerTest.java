package works.jubilee.timetree.ui.common;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Typed input on a picker with labels: a number is committed as typed unless a leap month lies before it. */
@RunWith(RobolectricTestRunner.class)
public class CustomNumberPickerTest {

    /** Mend of CustomNumberPicker: with no leap month set, typing 5 committed 6. */
    @Test
    public void aTypedMonthIsCommittedAsTyped() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CustomNumberPicker picker = new CustomNumberPicker(activity);
        picker.setMinValue(1);
        picker.setMaxValue(12);
        picker.setDisplayedValues(new String[] {"1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12"});

        picker.setSelected(true);
        picker.appendInputValue(5);
        picker.setSelected(false);

        assertEquals(5, picker.getValue());
    }
}
