/*
 * Wires the views of the profile edit screen into CalendarProfileEditFragment and clears them
 * again. bind looks up each view in source by id through the Finder and assigns it to the matching
 * field on target. It also attaches listeners that forward image clicks, birthday-flag clicks and
 * every text change of the name and one-word fields to the fragment's methods. unbind nulls the
 * same nine fields that bind filled.
 */
package works.jubilee.timetree.ui.calendarprofileedit;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class CalendarProfileEditFragment$$ViewBinder<T extends CalendarProfileEditFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description when source has no view with that id, so
    // each of these views must exist in the inflated layout; this one view is both the image field
    // and the click target.
    view = finder.findRequiredView(source, 2131296525, "field 'mProfileImage' and method 'selectImageSource'");
    target.mProfileImage = finder.castView(view, 2131296525, "field 'mProfileImage'");
    // DebouncingOnClickListener ignores a click that follows another too quickly, so a fast double
    // tap opens the image source dialog once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.selectImageSource();
      }
    });
    view = finder.findRequiredView(source, 2131296526, "field 'mProfileImageContainer'");
    target.mProfileImageContainer = view;
    view = finder.findRequiredView(source, 2131296527, "field 'mNameView' and method 'applyName'");
    target.mNameView = finder.castView(view, 2131296527, "field 'mNameView'");
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override public void afterTextChanged(Editable s) {
      }
      @Override public void beforeTextChanged(CharSequence text, int start, int count, int after) {
      }
      // Fires on every change, including setText calls from the fragment's refreshViews, so the
      // fragment's user model follows the field's text as it is typed.
      @Override public void onTextChanged(CharSequence text, int start, int before, int count) {
        target.applyName(text);
      }
    });
    view = finder.findRequiredView(source, 2131296519, "field 'mBirthdayView'");
    target.mBirthdayView = finder.castView(view, 2131296519, "field 'mBirthdayView'");
    view = finder.findRequiredView(source, 2131296521, "field 'mBirthdayFlagCheck'");
    target.mBirthdayFlagCheck = finder.castView(view, 2131296521, "field 'mBirthdayFlagCheck'");
    view = finder.findRequiredView(source, 2131296530, "field 'mOneWordView' and method 'applyOneWord'");
    target.mOneWordView = finder.castView(view, 2131296530, "field 'mOneWordView'");
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override public void afterTextChanged(Editable s) {
      }
      @Override public void beforeTextChanged(CharSequence text, int start, int count, int after) {
      }
      @Override public void onTextChanged(CharSequence text, int start, int before, int count) {
        target.applyOneWord(text);
      }
    });
    view = finder.findRequiredView(source, 2131296528, "field 'mNameContainer'");
    target.mNameContainer = finder.castView(view, 2131296528, "field 'mNameContainer'");
    view = finder.findRequiredView(source, 2131296520, "field 'mBirthdayContainer'");
    target.mBirthdayContainer = finder.castView(view, 2131296520, "field 'mBirthdayContainer'");
    view = finder.findRequiredView(source, 2131296531, "field 'mOneWordContainer'");
    target.mOneWordContainer = finder.castView(view, 2131296531, "field 'mOneWordContainer'");
    // This view is bound only for its click and is not kept in a field, so unbind has nothing to
    // clear for it.
    view = finder.findRequiredView(source, 2131296522, "method 'toggleBirthdayFlag'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.toggleBirthdayFlag();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mProfileImage = null;
    target.mProfileImageContainer = null;
    target.mNameView = null;
    target.mBirthdayView = null;
    target.mBirthdayFlagCheck = null;
    target.mOneWordView = null;
    target.mNameContainer = null;
    target.mBirthdayContainer = null;
    target.mOneWordContainer = null;
  }
}
