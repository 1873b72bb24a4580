/*
 * Centered view that inflates one invite-purpose item into itself and keeps its binding, so
 * callers can set the purpose image and scale the inner container. Every constructor runs the same
 * setup, so the binding exists before any setter is called.
 */
package works.jubilee.timetree.ui.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingUtil;

import works.jubilee.timetree.LayoutIds;
import works.jubilee.timetree.constant.InvitePurpose;
import works.jubilee.timetree.databinding.InvitePurposeItemBinding;

public class InvitePurposePageView extends RelativeLayout {

    private InvitePurposeItemBinding binding;

    public InvitePurposePageView(Context context) {
        super(context);
        init();
    }

    public InvitePurposePageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public InvitePurposePageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // Attaches the inflated item as a child of this layout and keeps the binding that both
        // setters use.
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), LayoutIds.view_invite_purpose_item, this, true);
        // Centers the inflated item inside this layout.
        setGravity(Gravity.CENTER);
    }

    public void setPurposeType(InvitePurpose purpose) {
        // The image comes from the purpose's own resource id.
        binding.purposeImage.setImageResource(purpose.getImageResourceId());
    }

    /**
     * Scales only the inner container on both axes while this view keeps its size; for example 0.8
     * draws the item at 80 percent and 1 restores full size.
     */
    public void setScale(float scale) {
        binding.container.setScaleX(scale);
        binding.container.setScaleY(scale);
    }
}
