/*
 * A ConstraintLayout subclass with no behavior of its own: each constructor passes its arguments
 * unchanged to the matching ConstraintLayout constructor, so XML inflation and code creation
 * behave as for ConstraintLayout.
 */
package works.jubilee.timetree.core.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * The ConstraintLayout that the check-list and banner layouts take as their root.
 */
public class ShapeableConstraintLayout extends ConstraintLayout {

    public ShapeableConstraintLayout(Context context) {
        super(context);
    }

    public ShapeableConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShapeableConstraintLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
