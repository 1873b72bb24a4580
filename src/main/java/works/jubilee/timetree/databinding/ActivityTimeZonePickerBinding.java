/*
 * Binds the activity_time_zone_picker layout, whose root is a FrameLayout, to four typed fields:
 * divider, input, list and toolbar. inflate creates the tree and defers to bind, which finds each
 * child by id and either builds the binding or throws naming the first absent id.
 */
package works.jubilee.timetree.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.divider.MaterialDivider;

import works.jubilee.timetree.ui.common.ClearableEditText;

import works.jubilee.timetree.LayoutIds;
import works.jubilee.timetree.ViewIds;

public final class ActivityTimeZonePickerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialDivider divider;

  @NonNull
  public final ClearableEditText input;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Reached only from bind, once all four children were found.
   */
  private ActivityTimeZonePickerBinding(@NonNull FrameLayout rootView,
      @NonNull MaterialDivider divider, @NonNull ClearableEditText input,
      @NonNull RecyclerView list, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.divider = divider;
    this.input = input;
    this.list = list;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is used, so the root keeps default layout params and is not attached.
   */
  @NonNull
  public static ActivityTimeZonePickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTimeZonePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false whatever the caller passed, because attaching through the inflater
    // would make it return the parent. attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(LayoutIds.activity_time_zone_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The four lookups run as divider, input, list, toolbar, so a tree lacking both input and list
   * reports input. rootView must be a FrameLayout, or the cast in the constructor call fails.
   */
  @NonNull
  public static ActivityTimeZonePickerBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = ViewIds.divider;
      // Returns null when no view below rootView has this id.
      MaterialDivider divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = ViewIds.input;
      ClearableEditText input = ViewBindings.findChildViewById(rootView, id);
      if (input == null) {
        break missingId;
      }

      id = ViewIds.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = ViewIds.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivityTimeZonePickerBinding((FrameLayout) rootView, divider, input, list, toolbar);
    }
    // Maps the numeric id of the first missing view back to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
