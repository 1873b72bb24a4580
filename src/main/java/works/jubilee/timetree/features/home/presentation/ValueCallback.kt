/*
 * A function type from one nullable value to a nullable result, given an interface name.
 */
package works.jubilee.timetree.features.home.presentation

public interface ValueCallback : (Any?) -> Any? {
  public override fun invoke(value: Any?): Any?
}
