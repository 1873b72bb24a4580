/*
 * Binds the calendar settings fragment's view fields and click handlers to views found in a source
 * by resource id, and releases them again. bind looks up each required view and assigns it to the
 * matching field on the target, casting it when the field type is narrower than View. It attaches
 * debounced click listeners that forward to the fragment's methods. unbind nulls each of the
 * sixteen fields that bind assigns. bind has to run before the fragment reads any of these fields,
 * since they stay null until then.
 */
package works.jubilee.timetree.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import works.jubilee.timetree.ui.widget.ClickableScrollView;
import works.jubilee.timetree.ui.common.IconTextView;
import works.jubilee.timetree.ui.widget.SettingSectionLayout;

public class CalendarSettingsFragment$$ViewBinder<T extends CalendarSettingsFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails, reporting the description text, if no view with this id exists under
    // source, so a layout that lacks any of these ids stops binding here; the description string
    // is used only for that error message.
    view = finder.findRequiredView(source, 2131296581, "field 'mCoverImageContainer'");
    target.mCoverImageContainer = (View) view;
    // This view is both a field and a click target, so its description names both uses and a
    // missing view is reported for each of them.
    view = finder.findRequiredView(source, 2131296584, "field 'mCoverNoteContainer' and method 'selectImageSource'");
    // castView converts the view to the field's declared type (a ClickableScrollView here) and
    // reports the field name if the view is of some other type.
    target.mCoverNoteContainer = finder.castView(view, 2131296584, "field 'mCoverNoteContainer'");
    // The debounced listener ignores clicks that arrive right after one it has just handled, so a
    // quick double tap opens the image source dialog only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.selectImageSource();
      }
    });
    view = finder.findRequiredView(source, 2131296580, "field 'mCoverImage'");
    target.mCoverImage = finder.castView(view, 2131296580, "field 'mCoverImage'");
    view = finder.findRequiredView(source, 2131296579, "field 'mEmptyIcon'");
    target.mEmptyIcon = (View) view;
    view = finder.findRequiredView(source, 2131296585, "field 'mCoverShadow'");
    target.mCoverShadow = (View) view;
    view = finder.findRequiredView(source, 2131296262, "field 'mAboutCalendarSettingSectionContainer'");
    target.mAboutCalendarSettingSectionContainer = finder.castView(view, 2131296262, "field 'mAboutCalendarSettingSectionContainer'");
    view = finder.findRequiredView(source, 2131297375, "field 'mTitleSetting'");
    target.mTitleSetting = finder.castView(view, 2131297375, "field 'mTitleSetting'");
    view = finder.findRequiredView(source, 2131297374, "field 'mTitleSettingClear' and method 'clearTitle'");
    target.mTitleSettingClear = (View) view;
    // Clearing the title goes through the fragment's clearTitle, which also repaints the fields
    // from the calendar.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.clearTitle();
      }
    });
    view = finder.findRequiredView(source, 2131297081, "field 'mNoteSetting'");
    target.mNoteSetting = finder.castView(view, 2131297081, "field 'mNoteSetting'");
    view = finder.findRequiredView(source, 2131297080, "field 'mNoteSettingClear' and method 'clearNote'");
    target.mNoteSettingClear = (View) view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.clearNote();
      }
    });
    view = finder.findRequiredView(source, 2131296500, "field 'mCalendarThemeSettingSectionContainer'");
    target.mCalendarThemeSettingSectionContainer = finder.castView(view, 2131296500, "field 'mCalendarThemeSettingSectionContainer'");
    view = finder.findRequiredView(source, 2131296939, "field 'mLabelSettingSectionContainer'");
    target.mLabelSettingSectionContainer = finder.castView(view, 2131296939, "field 'mLabelSettingSectionContainer'");
    view = finder.findRequiredView(source, 2131296389, "field 'mAppearanceColorIcon'");
    target.mAppearanceColorIcon = finder.castView(view, 2131296389, "field 'mAppearanceColorIcon'");
    view = finder.findRequiredView(source, 2131296391, "field 'mAppearanceColorTitle'");
    target.mAppearanceColorTitle = finder.castView(view, 2131296391, "field 'mAppearanceColorTitle'");
    view = finder.findRequiredView(source, 2131296390, "field 'mAppearanceColorSelected'");
    target.mAppearanceColorSelected = (View) view;
    view = finder.findRequiredView(source, 2131296943, "field 'mEditLabelArrowIcon'");
    target.mEditLabelArrowIcon = finder.castView(view, 2131296943, "field 'mEditLabelArrowIcon'");
    // The theme and label rows are only click targets; no field keeps them, which is why unbind
    // has nothing to clear for them.
    view = finder.findRequiredView(source, 2131296501, "method 'selectColorTheme'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.selectColorTheme();
      }
    });
    view = finder.findRequiredView(source, 2131296940, "method 'editLabels'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.editLabels();
      }
    });
  }

  /**
   * Only the field references are cleared; the click listeners set in bind are not removed and
   * stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.mCoverImageContainer = null;
    target.mCoverNoteContainer = null;
    target.mCoverImage = null;
    target.mEmptyIcon = null;
    target.mCoverShadow = null;
    target.mAboutCalendarSettingSectionContainer = null;
    target.mTitleSetting = null;
    target.mTitleSettingClear = null;
    target.mNoteSetting = null;
    target.mNoteSettingClear = null;
    target.mCalendarThemeSettingSectionContainer = null;
    target.mLabelSettingSectionContainer = null;
    target.mAppearanceColorIcon = null;
    target.mAppearanceColorTitle = null;
    target.mAppearanceColorSelected = null;
    target.mEditLabelArrowIcon = null;
  }
}
