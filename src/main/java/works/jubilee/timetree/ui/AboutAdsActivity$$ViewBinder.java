/*
 * Wires the back-action view of an AboutAdsActivity layout to the activity's goBack through a
 * debounced click listener. A missing id fails during bind, and unbind has nothing to clear
 * because bind assigns no fields.
 */
package works.jubilee.timetree.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import works.jubilee.timetree.R;

public class AboutAdsActivity$$ViewBinder<T extends AboutAdsActivity> implements ButterKnife.ViewBinder<T> {
	@Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = (View) finder.findRequiredView(source, R.id.action_back, "method 'onActionBackClick'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View v) {
				target.goBack();
			}
		});
	}

	@Override public void unbind(T target) {
	}
}
