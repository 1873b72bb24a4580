/*
 * Builds a ColorfulCheckBox in a bare Robolectric activity and hooks a counter through the static
 * setSelectedChangeListener. It flips the selected state once and expects exactly one callback.
 */
package works.jubilee.timetree.ui.common;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import java.util.concurrent.atomic.AtomicInteger;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The check box's two-way "selected" binding: a toggle tells the binding to read the value again.
 */
@RunWith(RobolectricTestRunner.class)
public class ColorfulCheckBoxTest {

    @Test
    public void aToggleTellsTheBindingOnce() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ColorfulCheckBox check = new ColorfulCheckBox(activity);
        AtomicInteger changes = new AtomicInteger();
        ColorfulCheckBox.setSelectedChangeListener(check, changes::incrementAndGet);

        // Negating the current state makes a real change whatever the default is, and a count
        // above one would mean the listener fires more than once per toggle.
        check.setSelected(!check.isSelected());

        assertEquals(1, changes.get());
    }
}
