/*
 * Abstract data binding base for the public event OGP layout: it holds its four views and the
 * bound PublicEventDetailViewModel2, and a concrete subclass implements setViewModel. Every
 * inflate overload ends in ViewDataBinding.inflateInternal with the view_public_event_ogp layout,
 * and the overloads without a component parameter pass DataBindingUtil's default component. Both
 * bind overloads also resolve against this same layout id.
 */
package works.jubilee.timetree.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import works.jubilee.timetree.LayoutIds;
import works.jubilee.timetree.ui.publiceventdetail.PublicEventDetailViewModel2;
import works.jubilee.timetree.ui.publiceventdetail.PublicEventOgpBlurImageView;

public abstract class PublicEventOgpBinding extends ViewDataBinding {
    @NonNull
    public final PublicEventOgpBlurImageView blurImage;
    @NonNull
    public final ImageView image;
    @NonNull
    public final LinearLayout infoContainer;
    @NonNull
    public final RelativeLayout mainContainer;

    /**
     * Holds the model last given to the concrete setViewModel, and getViewModel returns it, so it
     * is null until a model has been set.
     */
    protected PublicEventDetailViewModel2 mViewModel;

    protected PublicEventOgpBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                    PublicEventOgpBlurImageView blurImage, ImageView image,
                                    LinearLayout infoContainer, RelativeLayout mainContainer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.blurImage = blurImage;
        this.image = image;
        this.infoContainer = infoContainer;
        this.mainContainer = mainContainer;
    }

    public abstract void setViewModel(@Nullable PublicEventDetailViewModel2 viewModel);

    @Nullable
    public PublicEventDetailViewModel2 getViewModel() {
        return mViewModel;
    }

    @Deprecated
    @NonNull
    public static PublicEventOgpBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates view_public_event_ogp and creates the binding class registered
        // for that layout, typed here as PublicEventOgpBinding.
        return ViewDataBinding.<PublicEventOgpBinding>inflateInternal(inflater, LayoutIds.view_public_event_ogp, root, attachToRoot, component);
    }

    @NonNull
    public static PublicEventOgpBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PublicEventOgpBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent the layout is inflated detached, because the overload below passes a
        // null root and false.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static PublicEventOgpBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable Object component) {
        return inflate(inflater, null, false, component);
    }

    public static PublicEventOgpBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static PublicEventOgpBinding bind(@NonNull View view,
                                             @Nullable Object component) {
        // Calls ViewDataBinding's static bind with the layout id so the binding created for an
        // existing view matches view_public_event_ogp, then casts the result to this type.
        return (PublicEventOgpBinding) bind(component, view, LayoutIds.view_public_event_ogp);
    }
}
