/*
 * Shows one image, loaded with Glide from a drawable resource into the bound ImageView. Binding
 * must happen before Glide targets mImage.
 */
package works.jubilee.timetree.ui.dialog;

import android.content.Context;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

public class EventCreateRecommendDialog extends BaseDialog {
    ImageView mImage;

    public EventCreateRecommendDialog(Context context) {
        super(context);
        setContentView(2131427480);
        ButterKnife.bind(this);
        Glide.with(context)
                .load(2131230811)
                .into(mImage);
    }
}
