/*
 * Renders a link preview card from an Ogp record, showing its title, description, host and an
 * optional image, and opens the link on click. setOgp fills the image view made in
 * createThumbnailView, so that must have run first. The static setOgp overload forwards to the
 * instance method with the view passed explicitly.
 */
package works.jubilee.timetree.ui.feed;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import works.jubilee.timetree.db.Ogp;
import works.jubilee.timetree.util.IntentUtils;
import works.jubilee.timetree.util.OvenGlide;

public class OgpAttachmentView extends BaseAttachmentView {
    private ImageView imageView;
    private Ogp ogp;

    public OgpAttachmentView(Context context) {
        this(context, null);
    }

    public OgpAttachmentView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OgpAttachmentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setClickable(true);
    }

    public static void setOgp(OgpAttachmentView self, Ogp ogp) {
        self.setOgp(ogp);
    }

    public void setOgp(Ogp ogp) {
        this.ogp = ogp;
        // A null record hides the whole card.
        if (ogp == null) {
            setVisibility(View.GONE);
        } else {
            setVisibility(View.VISIBLE);
            setTitleText(ogp.title);
            setSummaryText(ogp.description);
            // Only the host part of the url is shown as meta text, not its path or query.
            setMetaText(Uri.parse(ogp.url).getHost());
            // With no image, the drawable is cleared so a reused card drops the previous picture,
            // and the image slot collapses.
            if (!TextUtils.isEmpty(ogp.image)) {
                imageView.setVisibility(View.VISIBLE);
                OvenGlide.with(this)
                        .load(ogp.image)
                        .into(imageView);
            } else {
                imageView.setImageDrawable(null);
                imageView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected View createThumbnailView() {
        imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    @Override
    public boolean performClick() {
        super.performClick();
        // Opens the stored record's url through IntentUtils and always reports the click as
        // handled.
        IntentUtils.launchChromeCustomTabs(getContext(), this.ogp.url);
        return true;
    }
}
