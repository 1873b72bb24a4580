package works.jubilee.timetree.ui.presenter;

import android.view.View;

import butterknife.ButterKnife;

import works.jubilee.timetree.ui.SelectTabView;

public class CalendarTabViewPresenter$$ViewBinder<T extends CalendarTabViewPresenter> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        target.mTabView = (SelectTabView) finder.castView((View) finder.findRequiredView(source, 2131297345, "field 'mTabView'"), 2131297345, "field 'mTabView'");
    }

    @Override
    public void unbind(T target) {
        target.mTabView = null;
    }
}
