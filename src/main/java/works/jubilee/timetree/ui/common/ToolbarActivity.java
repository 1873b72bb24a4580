package works.jubilee.timetree.ui.common;

/**
 * Base of the screens that show their title and buttons in the action bar's custom view, which
 * they set in {@link #setupActionBar}; their manifest entries give them a theme with an action bar.
 */
public abstract class ToolbarActivity extends BaseActivity {
}
