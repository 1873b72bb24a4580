package motion;

public interface ConstraintWidgetHolder {
	k3.e_2 getConstraintWidget();

	j3.e_2 getFacade();

	/**
	 * The key is an untyped Object, so any value can identify it.
	 */
	Object getKey();

	void setConstraintWidget(k3.e_2 widget);

	void setKey(Object key);

	void apply();
}
