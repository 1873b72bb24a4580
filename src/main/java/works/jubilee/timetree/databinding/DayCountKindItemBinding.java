/*
 * Gives typed access to the view_day_count_kind_item layout, a single Material Chip that is both
 * the root and dayCountKindChip. inflate builds the chip and hands it to bind, which casts it and
 * wraps it; nothing is looked up by ID.
 */
package works.jubilee.timetree.databinding;

import works.jubilee.timetree.LayoutIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.chip.Chip;

public final class DayCountKindItemBinding implements ViewBinding {
  @NonNull
  private final Chip rootView;

  @NonNull
  public final Chip dayCountKindChip;

  private DayCountKindItemBinding(@NonNull Chip rootView, @NonNull Chip dayCountKindChip) {
    this.rootView = rootView;
    this.dayCountKindChip = dayCountKindChip;
  }

  @Override
  @NonNull
  public Chip getRoot() {
    return rootView;
  }

  @NonNull
  public static DayCountKindItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DayCountKindItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching supplies layout params from the parent; the flag
    // then decides whether addView attaches it, and a true flag needs a non-null parent.
    View root = inflater.inflate(LayoutIds.view_day_count_kind_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DayCountKindItemBinding bind(@NonNull View rootView) {
    // The annotation is not checked at runtime; this gives a null root a clear exception before
    // the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a Chip throws ClassCastException here.
    Chip dayCountKindChip = (Chip) rootView;

    return new DayCountKindItemBinding((Chip) rootView, dayCountKindChip);
  }
}
