/*
 * Compound menu button that inflates its layout into itself and binds the icon, text and badge
 * children. It then applies optional icon and text resources given as XML attributes.
 */
package works.jubilee.timetree.ui.widget;

import works.jubilee.timetree.ui.common.IconTextView;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import works.jubilee.timetree.R;

public class GlobalMenuButton extends FrameLayout {
    IconTextView mIcon;
    TextView mText;
    View mNewBadge;

    public GlobalMenuButton(Context context) {
        this(context, null);
    }

    public GlobalMenuButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GlobalMenuButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, 2131427680, this);
        // Binding must come after inflate, since it looks the children up among the inflated
        // views.
        ButterKnife.bind(this);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.GlobalMenuButton);

        // A resource id of 0 means the attribute was not given, so the layout's own text is kept.
        final int iconId = typedArray.getResourceId(0, 0);
        if (iconId != 0) {
            mIcon.setText(iconId);
        }

        final int textId = typedArray.getResourceId(1, 0);
        if (textId != 0) {
            mText.setText(textId);
        }

        typedArray.recycle();
    }

    public void setNewBadgeEnabled(boolean enabled) {
        mNewBadge.setVisibility(enabled ? VISIBLE : GONE);
    }
}
