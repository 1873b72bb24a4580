/*
 * Exposes a ConstraintWidget and a key that implementers can read and replace, plus apply.
 */
package motion;

public interface ConstraintWidgetHolder {
	androidx.constraintlayout.core.widgets.ConstraintWidget getConstraintWidget();

	j3.e_2 getFacade();

	Object getKey();

	void setConstraintWidget(androidx.constraintlayout.core.widgets.ConstraintWidget widget);

	void setKey(Object key);

	void apply();
}
