package works.jubilee.timetree.ui.globalsetting;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import works.jubilee.timetree.R;
import works.jubilee.timetree.ui.common.IconTextView;

public class LanguageSettingPresenter$$ViewBinder<T extends LanguageSettingPresenter> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The row is both stored and made clickable. A missing view fails binding. The ids are the
    // names the presenter's @Bind gives (the numbers written here were of another version's table).
    view = finder.findRequiredView(source, R.id.language_setting_container, "field 'mLanguageSettingContainer' and method 'showLanguageSelectDialog'");
    target.mLanguageSettingContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.showLanguageSelectDialog();
      }
    });
    view = finder.findRequiredView(source, R.id.language_summary, "field 'mLanguageSummary'");
    target.mLanguageSummary = finder.castView(view, R.id.language_summary, "field 'mLanguageSummary'");
    view = finder.findRequiredView(source, R.id.icon, "field 'mIcon'");
    target.mIcon = finder.castView(view, R.id.icon, "field 'mIcon'");
  }

  /**
   * Clears the view references. The click listener stays on the row.
   */
  @Override public void unbind(T target) {
    target.mLanguageSettingContainer = null;
    target.mLanguageSummary = null;
    target.mIcon = null;
  }
}
