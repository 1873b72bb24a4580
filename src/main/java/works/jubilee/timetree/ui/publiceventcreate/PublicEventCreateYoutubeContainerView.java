/*
 * Provides a labelled text field for a YouTube URL and exposes its text for two-way data binding.
 * init inflates the bound layout, applies an optional label from XML, and sends each text change
 * to a single UrlChangeListener. The static setUrlChangeListener wraps an InverseBindingListener
 * as that listener, so binding can read getUrl after every edit. setUrl skips values equal to the
 * current text, so writing the model back into the field does not fire the watcher again and start
 * a loop.
 */
package works.jubilee.timetree.ui.publiceventcreate;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;

import app.resource.StyleableIds;

import javax.inject.Inject;
import javax.inject.Named;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.InverseBindingListener;
import works.jubilee.timetree.databinding.PublicEventCreateYoutubeBinding;
import works.jubilee.timetree.LayoutRes;
import works.jubilee.timetree.ui.common.AfterTextChangedWatcher;

public class PublicEventCreateYoutubeContainerView extends BaseContainerView {

    private PublicEventCreateYoutubeBinding binding;

    @Named("google_api_key")
    @Inject
    String googleApiKey;

    public PublicEventCreateYoutubeContainerView(Context context) {
        this(context, null);
    }

    public PublicEventCreateYoutubeContainerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PublicEventCreateYoutubeContainerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // The true flag attaches the inflated layout to this view, so the binding's fields are
        // children of this container.
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), LayoutRes.view_public_event_create_youtube, this, true);

        applyLabelAttributes(context, attrs);

        binding.youtubeUrl.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        binding.youtubeUrl.addTextChangedListener(new AfterTextChangedWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if (urlChangeListener != null) {
                    urlChangeListener.onUrlChanged(PublicEventCreateYoutubeContainerView.this, s.toString());
                }
            }
        });
    }

    private void applyLabelAttributes(Context context, AttributeSet attrs) {
        // Without attributes, as with the one-argument constructor, the label keeps the text set
        // in the layout.
        if (attrs == null) {
            return;
        }

        TypedArray a = context.obtainStyledAttributes(attrs, StyleableIds.PublicEventCreateYoutubeContainerView);
        int labelTextResId = a.getResourceId(StyleableIds.PublicEventCreateYoutubeContainerView_label_text, 0);
        // A result of 0 means the attribute was absent, so the label text is only replaced when a
        // real resource id is given.
        if (labelTextResId > 0) {
            binding.label.setText(labelTextResId);
        }
        a.recycle();
    }

    public String getUrl() {
        return binding.youtubeUrl.getText().toString();
    }

    public void setUrl(String value) {
        // setText would trigger afterTextChanged and notify the listener, so an unchanged value
        // returns here without touching the field.
        if (binding.youtubeUrl.getText().toString().equals(value)) {
            return;
        }
        binding.youtubeUrl.setText(value);
    }

    private UrlChangeListener urlChangeListener;

    public void setUrlChangeListener(UrlChangeListener urlChangeListener) {
        this.urlChangeListener = urlChangeListener;
    }

    /**
     * A null binding listener clears the listener, which stops notifications; otherwise each URL
     * change only signals binding to pull the new value.
     */
    public static void setUrlChangeListener(PublicEventCreateYoutubeContainerView self, final InverseBindingListener inverseBindingListener) {
        if (inverseBindingListener == null) {
            self.setUrlChangeListener(null);
        }
        else {
            self.setUrlChangeListener((PublicEventCreateYoutubeContainerView sender, String url) -> inverseBindingListener.onChange());
        }
    }

    public interface UrlChangeListener {

        void onUrlChanged(PublicEventCreateYoutubeContainerView sender, String url);
    }
}
