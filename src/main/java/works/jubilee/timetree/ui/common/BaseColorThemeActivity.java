/*
 * Colors the window status bar at creation with getStatusBarColor(), which returns getBaseColor()
 * unless a subclass overrides it.
 */
package works.jubilee.timetree.ui.common;

import android.os.Bundle;

public class BaseColorThemeActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setStatusBarColor(getStatusBarColor());
    }

    protected int getStatusBarColor() {
        return getBaseColor();
    }
}
