/*
 * Wraps the view_public_event_ogp layout: a RelativeLayout root holding a
 * PublicEventOgpBlurImageView, an ImageView, five TextViews, two LinearLayouts and a plain spacer
 * View. inflate builds the tree and calls bind. bind looks up ten children in a fixed order and,
 * partway through, casts the root again for mainContainer. It throws NullPointerException naming
 * the first ID not found.
 */
package works.jubilee.timetree.databinding;

import works.jubilee.timetree.LayoutIds;
import works.jubilee.timetree.ViewIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import works.jubilee.timetree.ui.publiceventdetail.PublicEventOgpBlurImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ViewPublicEventOgpBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final PublicEventOgpBlurImageView blurImage;

  @NonNull
  public final TextView day;

  @NonNull
  public final ImageView image;

  @NonNull
  public final LinearLayout infoContainer;

  @NonNull
  public final TextView location;

  @NonNull
  public final RelativeLayout mainContainer;

  @NonNull
  public final TextView month;

  @NonNull
  public final LinearLayout monthAndDayContainer;

  /**
   * Typed as a plain View, so any widget under the spacer ID satisfies the lookup.
   */
  @NonNull
  public final View spacer;

  @NonNull
  public final TextView term;

  @NonNull
  public final TextView title;

  /**
   * Arguments are positional, in the order bind passes them. Several are TextViews, so swapping
   * two of them compiles but binds the wrong views.
   */
  private ViewPublicEventOgpBinding(@NonNull RelativeLayout rootView,
      @NonNull PublicEventOgpBlurImageView blurImage, @NonNull TextView day, @NonNull ImageView image,
      @NonNull LinearLayout infoContainer, @NonNull TextView location,
      @NonNull RelativeLayout mainContainer, @NonNull TextView month,
      @NonNull LinearLayout monthAndDayContainer, @NonNull View spacer, @NonNull TextView term,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.blurImage = blurImage;
    this.day = day;
    this.image = image;
    this.infoContainer = infoContainer;
    this.location = location;
    this.mainContainer = mainContainer;
    this.month = month;
    this.monthAndDayContainer = monthAndDayContainer;
    this.spacer = spacer;
    this.term = term;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPublicEventOgpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPublicEventOgpBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing false lets parent supply layout params only. The addView below attaches the root
    // when asked, which needs a non-null parent.
    View root = inflater.inflate(LayoutIds.view_public_event_ogp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPublicEventOgpBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; the first missing ID is reported.
    int id;
    missingId: {
      id = ViewIds.blur_image;
      PublicEventOgpBlurImageView blurImage = ViewBindings.findChildViewById(rootView, id);
      if (blurImage == null) {
        break missingId;
      }

      // id is reassigned here, and for several later views, from app.resources.ViewIds. At a break
      // it still names whichever view failed, whatever class supplied the ID.
      id = app.resources.ViewIds.day;
      TextView day = ViewBindings.findChildViewById(rootView, id);
      if (day == null) {
        break missingId;
      }

      id = ViewIds.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = ViewIds.info_container;
      LinearLayout infoContainer = ViewBindings.findChildViewById(rootView, id);
      if (infoContainer == null) {
        break missingId;
      }

      id = ViewIds.location;
      TextView location = ViewBindings.findChildViewById(rootView, id);
      if (location == null) {
        break missingId;
      }

      // This cast sits between lookups but never assigns id. A root of the wrong type fails here
      // with ClassCastException, not the missing-view message.
      RelativeLayout mainContainer = (RelativeLayout) rootView;

      id = ViewIds.month;
      TextView month = ViewBindings.findChildViewById(rootView, id);
      if (month == null) {
        break missingId;
      }

      // For example, if blur_image through month all resolve but month_and_day_container does not,
      // id holds month_and_day_container, and spacer, term and title are never searched.
      id = app.resources.ViewIds.month_and_day_container;
      LinearLayout monthAndDayContainer = ViewBindings.findChildViewById(rootView, id);
      if (monthAndDayContainer == null) {
        break missingId;
      }

      id = app.resources.ViewIds.spacer;
      View spacer = ViewBindings.findChildViewById(rootView, id);
      if (spacer == null) {
        break missingId;
      }

      id = app.resources.ViewIds.term;
      TextView term = ViewBindings.findChildViewById(rootView, id);
      if (term == null) {
        break missingId;
      }

      id = ViewIds.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast again for the constructor's first argument; it is the same object as
      // mainContainer.
      return new ViewPublicEventOgpBinding((RelativeLayout) rootView, blurImage, day, image,
          infoContainer, location, mainContainer, month, monthAndDayContainer, spacer, term, title);
    }
    // getResourceName converts the failing numeric id into its resource name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
