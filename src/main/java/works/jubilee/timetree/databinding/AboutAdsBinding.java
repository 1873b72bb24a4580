/*
 * Holds direct references to the views of the activity_about_ads layout, with no data binding or
 * observation. `inflate` builds the layout without attaching it, optionally adds it to the parent,
 * then hands the root to `bind`. `bind` looks up each required child by ID and wraps the included
 * toolbar in its own `ToolbarBinding`. If any required child is absent, `bind` throws a
 * `NullPointerException` that names the missing resource.
 */
package works.jubilee.timetree.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import toolbarlayout.ToolbarBinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import works.jubilee.timetree.R;
import works.jubilee.timetree.ui.common.ColorCheckBox;

public final class AboutAdsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView gdprButton;

  @NonNull
  public final LinearLayout gdprSection;

  @NonNull
  public final ColorCheckBox optoutCheckbox;

  @NonNull
  public final ToolbarBinding toolbar;

  @NonNull
  public final LinearLayout ttaSection;

  private AboutAdsBinding(@NonNull LinearLayout rootView, @NonNull TextView gdprButton,
      @NonNull LinearLayout gdprSection, @NonNull ColorCheckBox optoutCheckbox,
      @NonNull ToolbarBinding toolbar, @NonNull LinearLayout ttaSection) {
    this.rootView = rootView;
    this.gdprButton = gdprButton;
    this.gdprSection = gdprSection;
    this.optoutCheckbox = optoutCheckbox;
    this.toolbar = toolbar;
    this.ttaSection = ttaSection;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AboutAdsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AboutAdsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The view is always inflated unattached, so `inflate` returns the layout's own root rather
    // than the parent; when `attachToParent` is true the parent must not be null, or `addView`
    // throws.
    View root = inflater.inflate(R.layout.activity_about_ads, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AboutAdsBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its ID in `id`, so a break out of this block leaves `id` naming the
    // first missing view; on success the method returns from inside the block.
    missingId: {
      id = R.id.gdpr_button;
      TextView gdprButton = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (gdprButton == null) {
        break missingId;
      }

      id = R.id.gdpr_section;
      LinearLayout gdprSection = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (gdprSection == null) {
        break missingId;
      }

      id = R.id.optout_checkbox;
      ColorCheckBox optoutCheckbox = (ColorCheckBox) ViewBindings.findChildViewById(rootView, id);
      if (optoutCheckbox == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The toolbar is an included layout, so it is bound by its own binding class rather than
      // kept as a plain view.
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      id = R.id.tta_section;
      LinearLayout ttaSection = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (ttaSection == null) {
        break missingId;
      }

      // The root must be a `LinearLayout`; any other root type fails here with a
      // `ClassCastException`.
      return new AboutAdsBinding((LinearLayout) rootView, gdprButton, gdprSection, optoutCheckbox,
          binding_toolbar, ttaSection);
    }
    // `getResourceName` turns the numeric ID into its package, type and entry name for the error
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
