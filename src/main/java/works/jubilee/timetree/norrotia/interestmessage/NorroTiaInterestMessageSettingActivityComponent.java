/*
 * Component type the setting activity base casts to when injecting a
 * NorroTiaInterestMessageSettingActivity.
 */
package works.jubilee.timetree.norrotia.interestmessage;

public interface NorroTiaInterestMessageSettingActivityComponent {
  void injectNorroTiaInterestMessageSettingActivity(
      NorroTiaInterestMessageSettingActivity activity);
}
