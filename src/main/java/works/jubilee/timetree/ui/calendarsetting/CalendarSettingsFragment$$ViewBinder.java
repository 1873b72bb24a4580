/*
 * Connects a CalendarSettingsFragment to its inflated layout. bind looks up each required view by
 * resource id, stores it in the matching fragment field, and attaches click handlers that call the
 * fragment's selectImageSource, clearTitle, clearNote, selectColorTheme and editLabels. unbind
 * sets every field that bind assigned back to null, so the fragment keeps no view references after
 * its views are released. The quoted text names the field or method a lookup serves and appears in
 * the error raised when a required view is missing.
 */
package works.jubilee.timetree.ui.calendarsetting;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import works.jubilee.timetree.ui.calendar.ClickableScrollView;
import works.jubilee.timetree.ui.common.IconTextView;
import works.jubilee.timetree.ui.common.SettingSectionLayout;

public class CalendarSettingsFragment$$ViewBinder<T extends works.jubilee.timetree.ui.calendarsetting.CalendarSettingsFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the root that the finder searches. Each lookup is required, so the layout must
   * contain every id used here or bind fails.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131296624, "field 'mCoverImageContainer'");
    target.mCoverImageContainer = (View) view;
    view = finder.findRequiredView(source, 2131296627, "field 'mCoverNoteContainer' and method 'selectImageSource'");
    // castView checks that the view matches the field type. The same view then receives a click
    // handler, so one lookup serves both the field and the method.
    target.mCoverNoteContainer = (ClickableScrollView) finder.castView(view, 2131296627, "field 'mCoverNoteContainer'");
    // DebouncingOnClickListener ignores a repeated click that arrives before the previous one has
    // been handled, so a fast double tap triggers selectImageSource only once.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.selectImageSource();
        }
      });
    view = finder.findRequiredView(source, 2131296623, "field 'mCoverImage'");
    target.mCoverImage = (ImageView) finder.castView(view, 2131296623, "field 'mCoverImage'");
    view = finder.findRequiredView(source, 2131296622, "field 'mEmptyIcon'");
    target.mEmptyIcon = (View) view;
    view = finder.findRequiredView(source, 2131296628, "field 'mCoverShadow'");
    target.mCoverShadow = (View) view;
    view = finder.findRequiredView(source, 2131296262, "field 'mAboutCalendarSettingSectionContainer'");
    target.mAboutCalendarSettingSectionContainer = (SettingSectionLayout) finder.castView(view, 2131296262, "field 'mAboutCalendarSettingSectionContainer'");
    view = finder.findRequiredView(source, 2131297579, "field 'mTitleSetting'");
    target.mTitleSetting = (TextView) finder.castView(view, 2131297579, "field 'mTitleSetting'");
    view = finder.findRequiredView(source, 2131297578, "field 'mTitleSettingClear' and method 'clearTitle'");
    // Kept as a plain View because the fragment only changes its visibility and listens for its
    // clicks.
    target.mTitleSettingClear = (android.view.View) view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.clearTitle();
        }
      });
    view = finder.findRequiredView(source, 2131297163, "field 'mNoteSetting'");
    target.mNoteSetting = (TextView) finder.castView(view, 2131297163, "field 'mNoteSetting'");
    view = finder.findRequiredView(source, 2131297162, "field 'mNoteSettingClear' and method 'clearNote'");
    target.mNoteSettingClear = (android.view.View) view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.clearNote();
        }
      });
    view = finder.findRequiredView(source, 2131296537, "field 'mCalendarThemeSettingSectionContainer'");
    target.mCalendarThemeSettingSectionContainer = (SettingSectionLayout) finder.castView(view, 2131296537, "field 'mCalendarThemeSettingSectionContainer'");
    view = finder.findRequiredView(source, 2131297014, "field 'mLabelSettingSectionContainer'");
    target.mLabelSettingSectionContainer = (SettingSectionLayout) finder.castView(view, 2131297014, "field 'mLabelSettingSectionContainer'");
    view = finder.findRequiredView(source, 2131296410, "field 'mAppearanceColorIcon'");
    target.mAppearanceColorIcon = (IconTextView) finder.castView(view, 2131296410, "field 'mAppearanceColorIcon'");
    view = finder.findRequiredView(source, 2131296412, "field 'mAppearanceColorTitle'");
    target.mAppearanceColorTitle = (TextView) finder.castView(view, 2131296412, "field 'mAppearanceColorTitle'");
    view = finder.findRequiredView(source, 2131296411, "field 'mAppearanceColorSelected'");
    target.mAppearanceColorSelected = (android.view.View) view;
    view = finder.findRequiredView(source, 2131297018, "field 'mEditLabelArrowIcon'");
    target.mEditLabelArrowIcon = (IconTextView) finder.castView(view, 2131297018, "field 'mEditLabelArrowIcon'");
    // No field is stored for this view; it is looked up only to attach the selectColorTheme
    // handler.
    view = finder.findRequiredView(source, 2131296538, "method 'selectColorTheme'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.selectColorTheme();
        }
      });
    // Like the theme row above, this view has no field and is looked up only for its editLabels
    // click handler.
    view = finder.findRequiredView(source, 2131297015, "method 'editLabels'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.editLabels();
        }
      });
  }

  /**
   * Clears the same sixteen fields that bind assigned. The two views that only received listeners
   * have no field, so there is nothing to clear for them.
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
