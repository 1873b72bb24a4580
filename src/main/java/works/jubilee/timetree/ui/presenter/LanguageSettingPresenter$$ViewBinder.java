/*
 * Wires a LanguageSettingPresenter to its inflated layout. bind looks up three required views by
 * ID and stores them in the presenter's package-visible fields. It also makes a tap on the
 * container open the language dialog. unbind nulls the same fields so the presenter no longer
 * holds the views.
 */
package works.jubilee.timetree.ui.presenter;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import works.jubilee.timetree.R;

/**
 * Generated class from Butter Knife. Do not modify!
 */
public class LanguageSettingPresenter$$ViewBinder<T extends LanguageSettingPresenter> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the ID is absent from source; the quoted text only describes
    // this binding in that error.
    view = finder.findRequiredView(source, R.id.language_setting_container, "field 'mLanguageSettingContainer' and method 'showLanguageSelectDialog'");
    target.mLanguageSettingContainer = view;
    // DebouncingOnClickListener drops clicks that come in quick succession, so a fast double tap
    // opens only one dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.showLanguageSelectDialog();
      }
    });
    view = finder.findRequiredView(source, R.id.language_summary, "field 'mLanguageSummary'");
    target.mLanguageSummary = finder.castView(view, R.id.language_summary, "field 'mLanguageSummary'");
    view = finder.findRequiredView(source, R.id.icon, "field 'mIcon'");
    target.mIcon = finder.castView(view, R.id.icon, "field 'mIcon'");
  }

  @Override public void unbind(T target) {
    target.mLanguageSettingContainer = null;
    target.mLanguageSummary = null;
    target.mIcon = null;
  }
}
