package works.jubilee.timetree.ui.common;

/**
 * Base of a screen whose own action row takes the screen's base color: the screen gives its color
 * ({@link #getBaseColor()}) and applies it to its views.
 */
public abstract class BaseColorActivity extends BaseActivity {
    protected abstract void applyBaseColor(int baseColor);
}
