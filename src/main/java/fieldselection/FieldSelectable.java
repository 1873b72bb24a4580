/*
 * Cloneable contract for turning field names or field specs into index arrays, and for describing
 * itself.
 */
package fieldselection;

import kotlinx.datetime.internal.format.FieldSpec;

public interface FieldSelectable extends Cloneable {
	public int[] getFieldIndexes(String[] fieldNames);
	public int[] getFieldIndexes(FieldSpec[] fieldSpecs);

	public String describe();
	public Object clone();
}
