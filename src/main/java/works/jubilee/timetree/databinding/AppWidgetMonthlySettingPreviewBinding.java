/*
 * Gives typed access to the views of the monthly widget settings preview layout. Either inflate
 * method loads the layout and passes its root to bind. bind finds each required child by ID and
 * hands all of them to the private constructor, which stores them in final public fields; getRoot
 * returns the root. Because bind throws as soon as one ID is absent, no instance ever exists with
 * a missing view. The root must be a LinearLayout, since bind casts it.
 */
package works.jubilee.timetree.databinding;

import works.jubilee.timetree.LayoutIds;
import works.jubilee.timetree.ViewIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.radiobutton.MaterialRadioButton;
import com.google.android.material.slider.Slider;

/**
 * Every field is final and set once by the constructor, so a binding always reflects the view tree
 * it was built from; a freshly inflated tree needs a new binding.
 */
public final class AppWidgetMonthlySettingPreviewBinding implements ViewBinding {
  /**
   * Same object as rootContainer; it is kept private and reached through getRoot, the one method
   * the ViewBinding interface requires.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView alphaPercentage;

  @NonNull
  public final MaterialRadioButton modeDark;

  @NonNull
  public final MaterialRadioButton modeLight;

  @NonNull
  public final Slider opacity;

  @NonNull
  public final RelativeLayout previewWidget;

  @NonNull
  public final ShapeableImageView previewWidgetBackground;

  @NonNull
  public final ImageView previewWidgetCreate;

  @NonNull
  public final TextView previewWidgetDate;

  @NonNull
  public final LinearLayout previewWidgetHead;

  @NonNull
  public final ImageView previewWidgetImage;

  @NonNull
  public final ImageView previewWidgetNext;

  @NonNull
  public final ImageView previewWidgetPrev;

  @NonNull
  public final ImageView previewWidgetSetting;

  @NonNull
  public final ImageView previewWidgetStart;

  @NonNull
  public final TextView previewWidgetTitle;

  @NonNull
  public final LinearLayout previewWidgetToday;

  /**
   * Not found by ID like the other fields: bind assigns the root view itself here, cast to
   * LinearLayout.
   */
  @NonNull
  public final LinearLayout rootContainer;

  @NonNull
  public final View tail;

  @NonNull
  public final RadioGroup themeMode;

  private AppWidgetMonthlySettingPreviewBinding(@NonNull LinearLayout rootView,
      @NonNull TextView alphaPercentage, @NonNull MaterialRadioButton modeDark,
      @NonNull MaterialRadioButton modeLight, @NonNull Slider opacity,
      @NonNull RelativeLayout previewWidget, @NonNull ShapeableImageView previewWidgetBackground,
      @NonNull ImageView previewWidgetCreate, @NonNull TextView previewWidgetDate,
      @NonNull LinearLayout previewWidgetHead, @NonNull ImageView previewWidgetImage,
      @NonNull ImageView previewWidgetNext, @NonNull ImageView previewWidgetPrev,
      @NonNull ImageView previewWidgetSetting, @NonNull ImageView previewWidgetStart,
      @NonNull TextView previewWidgetTitle, @NonNull LinearLayout previewWidgetToday,
      @NonNull LinearLayout rootContainer, @NonNull View tail, @NonNull RadioGroup themeMode) {
    this.rootView = rootView;
    this.alphaPercentage = alphaPercentage;
    this.modeDark = modeDark;
    this.modeLight = modeLight;
    this.opacity = opacity;
    this.previewWidget = previewWidget;
    this.previewWidgetBackground = previewWidgetBackground;
    this.previewWidgetCreate = previewWidgetCreate;
    this.previewWidgetDate = previewWidgetDate;
    this.previewWidgetHead = previewWidgetHead;
    this.previewWidgetImage = previewWidgetImage;
    this.previewWidgetNext = previewWidgetNext;
    this.previewWidgetPrev = previewWidgetPrev;
    this.previewWidgetSetting = previewWidgetSetting;
    this.previewWidgetStart = previewWidgetStart;
    this.previewWidgetTitle = previewWidgetTitle;
    this.previewWidgetToday = previewWidgetToday;
    this.rootContainer = rootContainer;
    this.tail = tail;
    this.themeMode = themeMode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so nothing is attached and the root's layout attributes are not
   * turned into layout params, since no container exists to produce them.
   */
  @NonNull
  public static AppWidgetMonthlySettingPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppWidgetMonthlySettingPreviewBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach; parent only supplies layout params. Attaching is done
    // by hand below so that the value passed to bind is always the layout's own root rather than
    // the parent. A true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(LayoutIds.fragment_appwidget_monthly_setting_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppWidgetMonthlySettingPreviewBinding bind(@NonNull View rootView) {
    // Look up each required child in turn; the first missing one is reported by its ID.
    int id;
    // Any break leaves this block and skips the return, falling through to the throw with id still
    // holding the ID that was not found. For example, if opacity is absent, the first three
    // lookups succeed and id equals ViewIds.opacity when the throw runs.
    missingId: {
      id = ViewIds.alpha_percentage;
      // findChildViewById is generic, so its result is cast to the declared type; a child that has
      // this ID but a different class fails with ClassCastException rather than the missing-view
      // message.
      TextView alphaPercentage = ViewBindings.findChildViewById(rootView, id);
      if (alphaPercentage == null) {
        break missingId;
      }

      id = ViewIds.mode_dark;
      MaterialRadioButton modeDark = ViewBindings.findChildViewById(rootView, id);
      if (modeDark == null) {
        break missingId;
      }

      id = ViewIds.mode_light;
      MaterialRadioButton modeLight = ViewBindings.findChildViewById(rootView, id);
      if (modeLight == null) {
        break missingId;
      }

      id = ViewIds.opacity;
      Slider opacity = ViewBindings.findChildViewById(rootView, id);
      if (opacity == null) {
        break missingId;
      }

      id = ViewIds.preview_widget;
      RelativeLayout previewWidget = ViewBindings.findChildViewById(rootView, id);
      if (previewWidget == null) {
        break missingId;
      }

      id = ViewIds.preview_widget_background;
      ShapeableImageView previewWidgetBackground = ViewBindings.findChildViewById(rootView, id);
      if (previewWidgetBackground == null) {
        break missingId;
      }

      id = ViewIds.preview_widget_create;
      ImageView previewWidgetCreate = ViewBindings.findChildViewById(rootView, id);
      if (previewWidgetCreate == null) {
        break missingId;
      }

      id = ViewIds.preview_widget_date;
      TextView previewWidgetDate = ViewBindings.findChildViewById(rootView, id);
      if (previewWidgetDate == null) {
        break missingId;
      }

      id = ViewIds.preview_widget_head;
      LinearLayout previewWidgetHead = ViewBindings.findChildViewById(rootView, id);
      if (previewWidgetHead == null) {
        break missingId;
      }

      id = ViewIds.preview_widget_image;
      ImageView previewWidgetImage = ViewBindings.findChildViewById(rootView, id);
      if (previewWidgetImage == null) {
        break missingId;
      }

      id = ViewIds.preview_widget_next;
      ImageView previewWidgetNext = ViewBindings.findChildViewById(rootView, id);
      if (previewWidgetNext == null) {
        break missingId;
      }

      id = ViewIds.preview_widget_prev;
      ImageView previewWidgetPrev = ViewBindings.findChildViewById(rootView, id);
      if (previewWidgetPrev == null) {
        break missingId;
      }

      id = ViewIds.preview_widget_setting;
      ImageView previewWidgetSetting = ViewBindings.findChildViewById(rootView, id);
      if (previewWidgetSetting == null) {
        break missingId;
      }

      id = ViewIds.preview_widget_start;
      ImageView previewWidgetStart = ViewBindings.findChildViewById(rootView, id);
      if (previewWidgetStart == null) {
        break missingId;
      }

      id = ViewIds.preview_widget_title;
      TextView previewWidgetTitle = ViewBindings.findChildViewById(rootView, id);
      if (previewWidgetTitle == null) {
        break missingId;
      }

      id = ViewIds.preview_widget_today;
      LinearLayout previewWidgetToday = ViewBindings.findChildViewById(rootView, id);
      if (previewWidgetToday == null) {
        break missingId;
      }

      // The root is cast rather than searched for, so this step sits between the lookups. A root
      // that is not a LinearLayout throws ClassCastException here, after the earlier lookups pass
      // and before tail is looked up.
      LinearLayout rootContainer = (LinearLayout) rootView;

      id = ViewIds.tail;
      View tail = ViewBindings.findChildViewById(rootView, id);
      if (tail == null) {
        break missingId;
      }

      id = ViewIds.theme_mode;
      RadioGroup themeMode = ViewBindings.findChildViewById(rootView, id);
      if (themeMode == null) {
        break missingId;
      }

      return new AppWidgetMonthlySettingPreviewBinding((LinearLayout) rootView, alphaPercentage,
          modeDark, modeLight, opacity, previewWidget, previewWidgetBackground,
          previewWidgetCreate, previewWidgetDate, previewWidgetHead, previewWidgetImage,
          previewWidgetNext, previewWidgetPrev, previewWidgetSetting, previewWidgetStart,
          previewWidgetTitle, previewWidgetToday, rootContainer, tail, themeMode);
    }
    // getResourceName turns the numeric ID into a readable package:type/name string for the
    // message; it runs only on the failure path, so successful binds never pay for it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
