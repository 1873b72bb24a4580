/*
 * Binds a debug metrics screen: a ScrollView root holding eight text views, one per public field,
 * such as actionbarHeight and notchHeight. The inflate overloads create the layout and hand it to
 * bind. bind looks up the children one by one in a fixed order and constructs the binding only
 * after every one is found. Because id is updated before each lookup, a failure reports the first
 * absent child in that order, even if later children are missing too.
 */
package works.jubilee.timetree.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import works.jubilee.timetree.LayoutIds;
import works.jubilee.timetree.ViewIds;

public final class DebugMetricsBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * Each TextView field below is found by its matching id in bind and is never null once the
   * binding exists.
   */
  @NonNull
  public final TextView actionbarHeight;

  @NonNull
  public final TextView contentSizeH;

  @NonNull
  public final TextView contentSizeW;

  @NonNull
  public final TextView displaySizeH;

  @NonNull
  public final TextView displaySizeW;

  @NonNull
  public final TextView navigationBarHeight;

  @NonNull
  public final TextView notchHeight;

  @NonNull
  public final TextView statusBarHeight;

  /**
   * The constructor is private, so instances only come from bind, which has already checked every
   * argument.
   */
  private DebugMetricsBinding(@NonNull ScrollView rootView, @NonNull TextView actionbarHeight,
      @NonNull TextView contentSizeH, @NonNull TextView contentSizeW, @NonNull TextView displaySizeH,
      @NonNull TextView displaySizeW, @NonNull TextView navigationBarHeight,
      @NonNull TextView notchHeight, @NonNull TextView statusBarHeight) {
    this.rootView = rootView;
    this.actionbarHeight = actionbarHeight;
    this.contentSizeH = contentSizeH;
    this.contentSizeW = contentSizeW;
    this.displaySizeH = displaySizeH;
    this.displaySizeW = displaySizeW;
    this.navigationBarHeight = navigationBarHeight;
    this.notchHeight = notchHeight;
    this.statusBarHeight = statusBarHeight;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DebugMetricsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DebugMetricsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent false keeps the inflater from attaching the view. parent may be null unless
    // attachToParent is true, because the addView call below dereferences it.
    View root = inflater.inflate(LayoutIds.debug_metrics, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DebugMetricsBinding bind(@NonNull View rootView) {
    // Each missing required child breaks out to the exception below.
    int id;
    missingId: {
      // Lookups follow the field order. If both actionbar_height and notch_height were absent, the
      // message would name actionbar_height because it is tried first.
      id = ViewIds.actionbar_height;
      TextView actionbarHeight = ViewBindings.findChildViewById(rootView, id);
      if (actionbarHeight == null) {
        break missingId;
      }

      id = ViewIds.content_size_h;
      TextView contentSizeH = ViewBindings.findChildViewById(rootView, id);
      if (contentSizeH == null) {
        break missingId;
      }

      id = ViewIds.content_size_w;
      TextView contentSizeW = ViewBindings.findChildViewById(rootView, id);
      if (contentSizeW == null) {
        break missingId;
      }

      id = ViewIds.display_size_h;
      TextView displaySizeH = ViewBindings.findChildViewById(rootView, id);
      if (displaySizeH == null) {
        break missingId;
      }

      id = ViewIds.display_size_w;
      TextView displaySizeW = ViewBindings.findChildViewById(rootView, id);
      if (displaySizeW == null) {
        break missingId;
      }

      id = ViewIds.navigation_bar_height;
      TextView navigationBarHeight = ViewBindings.findChildViewById(rootView, id);
      if (navigationBarHeight == null) {
        break missingId;
      }

      id = ViewIds.notch_height;
      TextView notchHeight = ViewBindings.findChildViewById(rootView, id);
      if (notchHeight == null) {
        break missingId;
      }

      id = ViewIds.status_bar_height;
      TextView statusBarHeight = ViewBindings.findChildViewById(rootView, id);
      if (statusBarHeight == null) {
        break missingId;
      }

      // The root cast throws ClassCastException when the view passed in is not a ScrollView, and
      // it happens only after all eight lookups succeed.
      return new DebugMetricsBinding((ScrollView) rootView, actionbarHeight, contentSizeH,
          contentSizeW, displaySizeH, displaySizeW, navigationBarHeight, notchHeight,
          statusBarHeight);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
