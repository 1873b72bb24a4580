/*
 * A ReloadablePage that also offers focusToday and onDisplayDateSet, so implementers provide four
 * methods.
 */
package works.jubilee.timetree.features.home.presentation

public interface CalendarPage : ReloadablePage {
  public fun focusToday()

  public fun onDisplayDateSet()

  override fun reload()

  override fun scrollTop()
}
