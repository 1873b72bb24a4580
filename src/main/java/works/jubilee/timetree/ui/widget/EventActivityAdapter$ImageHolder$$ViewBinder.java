/*
 * Extends the shared-row binder with the comment image view for image-comment rows. bind fills the
 * parent's fields before the image, and unbind clears them before nulling the image.
 */
package works.jubilee.timetree.ui.widget;

import android.view.View;

import butterknife.ButterKnife;

import com.facebook.R;

public class EventActivityAdapter$ImageHolder$$ViewBinder<T extends EventActivityAdapter.ImageHolder>
        extends EventActivityAdapter$CommonHolder$$ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        super.bind(finder, target, source);
        target.image = finder.castView((View) finder.findRequiredView(source, R.id.image, "field 'image'"), R.id.image,
                "field 'image'");
    }

    @Override
    public void unbind(T target) {
        super.unbind((T) target);
        target.image = null;
    }
}
