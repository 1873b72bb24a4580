package works.jubilee.timetree.ui.presenter;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class CheeringPresenter$$ViewBinder<T extends CheeringPresenter> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        ((View) finder.findRequiredView(source, 2131296671, "method 'showCheeringDialog'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.showCheeringDialog();
            }
        });
    }

    @Override
    public void unbind(T target) {
    }
}
