/*
 * Binds one share page's views into a ShareToolAdapter.ViewHolder. findRequiredView looks up each
 * id in the source view, and castView converts it to the field's declared type. Unbind clears all
 * four fields.
 */
package works.jubilee.timetree.ui.common;

import android.view.View;

import butterknife.ButterKnife;

import works.jubilee.timetree.R;

public class BaseShareDialog$ShareToolAdapter$ViewHolder$$ViewBinder<T extends BaseShareDialog.ShareToolAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.shareContent = finder.castView((View) finder.findRequiredView(source, R.id.share_content, "field 'shareContent'"), R.id.share_content, "field 'shareContent'");
        // No castView here because copyButton is declared as a plain View, so the found view is
        // assigned as it is.
        target.copyButton = (View) finder.findRequiredView(source, R.id.copy_button, "field 'copyButton'");
        target.copyButtonIcon = finder.castView((View) finder.findRequiredView(source, R.id.copy_button_icon, "field 'copyButtonIcon'"), R.id.copy_button_icon, "field 'copyButtonIcon'");
        target.copyButtonText = finder.castView((View) finder.findRequiredView(source, R.id.copy_button_text, "field 'copyButtonText'"), R.id.copy_button_text, "field 'copyButtonText'");
    }

    @Override
    public void unbind(T target) {
        // Clearing every field makes the holder drop its view references once it is unbound.
        target.shareContent = null;
        target.copyButton = null;
        target.copyButtonIcon = null;
        target.copyButtonText = null;
    }
}
