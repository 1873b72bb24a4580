/*
 * Page view for one purpose type. It inflates its layout into itself, binds container and image
 * through ButterKnife, and centres its children. setPurposeType shows the type's image. setScale
 * resizes only the rounded container, so scaling leaves this view's own layout bounds unchanged.
 */
package works.jubilee.timetree.ui.widget;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import works.jubilee.timetree.R;
import works.jubilee.timetree.constant.PurposeType;

public class InvitePurposePageView extends RelativeLayout {

    RoundedCornerLayout container;

    ImageView image;

    private PurposeType mPurposeType;

    public InvitePurposePageView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.view_page_invite_purpose, this);

        // Must run after the inflate above, because the bound fields come from the inflated
        // layout.
        ButterKnife.bind(this);

        int gravity = Gravity.CENTER;
        setGravity(gravity);
    }

    public void setPurposeType(PurposeType purposeType) {
        mPurposeType = purposeType;

        image.setImageResource(mPurposeType.getImageResourceId());
    }

    public void setScale(float scale) {
        container.setScaleX(scale);
        container.setScaleY(scale);
    }
}
