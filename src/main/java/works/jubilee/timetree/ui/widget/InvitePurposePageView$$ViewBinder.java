/*
 * Binds the page view's container and image fields by resource id, and sets both to null on
 * unbind. The container id comes from the imported Material library R class, while image uses a
 * literal id value.
 */
package works.jubilee.timetree.ui.widget;

import com.google.android.material.R;
import android.view.View;

import butterknife.ButterKnife;

public class InvitePurposePageView$$ViewBinder<T extends InvitePurposePageView> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.a(source, R.id.container, "field 'container'");
        target.container = finder.castView(view, R.id.container, "field 'container'");
        view = finder.a(source, 2131297148, "field 'image'");
        target.image = finder.castView(view, 2131297148, "field 'image'");
    }

    @Override public void unbind(T target) {
        target.container = null;
        target.image = null;
    }
}
