/*
 * Abstract binding for the global settings tab layout, holding one final reference per mapped view
 * plus the GlobalSettingTabFragment variable in mView. Views reach the fields through the
 * protected constructor, which a subclass calls with them in a fixed order. setView is left
 * abstract and nothing here assigns mView, so how it gets its value depends on the subclass. The
 * static bind and inflate overloads fill in DataBindingUtil's default component when none is given
 * and pass the fragment_global_setting_tab layout id to ViewDataBinding, casting the result to
 * this type.
 */
package works.jubilee.timetree.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.switchmaterial.SwitchMaterial;

import works.jubilee.timetree.LayoutIds;
import works.jubilee.timetree.ui.common.IconTextView;
import works.jubilee.timetree.ui.common.SelectionViewSwitchTab;
import works.jubilee.timetree.ui.common.SettingSectionLayout;
import works.jubilee.timetree.ui.globalsetting.GlobalSettingTabFragment;

public abstract class FragmentGlobalSettingTabBinding extends ViewDataBinding {
  /**
   * Nothing in this class assigns this field, so getView returns null unless a subclass stores a
   * value.
   */
  protected GlobalSettingTabFragment mView;

  /**
   * The appearance rows follow one of two shapes: a LinearLayout container with an IconTextView
   * and two TextViews (Selected and Text), as here, or a container with a SelectionViewSwitchTab
   * and a Text label.
   */
  @NonNull
  public final LinearLayout appearanceDarkModeContainer;

  @NonNull
  public final IconTextView appearanceDarkModeIcon;

  @NonNull
  public final TextView appearanceDarkModeSelected;

  @NonNull
  public final TextView appearanceDarkModeText;

  @NonNull
  public final LinearLayout appearanceEventHistoryContainer;

  /**
   * Rows with a SelectionViewSwitchTab carry no icon or Selected text, only the selector and its
   * label.
   */
  @NonNull
  public final SelectionViewSwitchTab appearanceEventHistorySelector;

  @NonNull
  public final TextView appearanceEventHistoryText;

  @NonNull
  public final LinearLayout appearanceFontSizeContainer;

  @NonNull
  public final IconTextView appearanceFontSizeIcon;

  @NonNull
  public final TextView appearanceFontSizeSelected;

  @NonNull
  public final TextView appearanceFontSizeText;

  @NonNull
  public final LinearLayout appearanceLanguageContainer;

  @NonNull
  public final IconTextView appearanceLanguageIcon;

  @NonNull
  public final TextView appearanceLanguageSelected;

  @NonNull
  public final TextView appearanceLanguageText;

  @NonNull
  public final LinearLayout appearanceLunarContainer;

  @NonNull
  public final SelectionViewSwitchTab appearanceLunarSelector;

  @NonNull
  public final TextView appearanceLunarText;

  @NonNull
  public final LinearLayout appearanceMemorialdayContainer;

  @NonNull
  public final IconTextView appearanceMemorialdayIcon;

  @NonNull
  public final TextView appearanceMemorialdaySelected;

  @NonNull
  public final TextView appearanceMemorialdayText;

  @NonNull
  public final LinearLayout appearancePicSuggestContainer;

  @NonNull
  public final SelectionViewSwitchTab appearancePicSuggestSelector;

  @NonNull
  public final TextView appearancePicSuggestText;

  @NonNull
  public final LinearLayout appearanceRokuyoContainer;

  @NonNull
  public final SelectionViewSwitchTab appearanceRokuyoSelector;

  @NonNull
  public final TextView appearanceRokuyoText;

  /**
   * Unlike the other row containers, this LinearLayout has no Container suffix; it still pairs
   * with the selector and label that follow.
   */
  @NonNull
  public final LinearLayout appearanceSaturdayBlue;

  @NonNull
  public final SelectionViewSwitchTab appearanceSaturdayBlueSelector;

  @NonNull
  public final TextView appearanceSaturdayBlueText;

  /**
   * One of three SettingSectionLayout fields; the others are basicSettingsSectionContainer and
   * notificationSectionContainer.
   */
  @NonNull
  public final SettingSectionLayout appearanceSectionContainer;

  @NonNull
  public final LinearLayout appearanceTimeZoneContainer;

  @NonNull
  public final SelectionViewSwitchTab appearanceTimeZoneSelector;

  @NonNull
  public final TextView appearanceTimeZoneText;

  @NonNull
  public final LinearLayout appearanceWeekContainer;

  @NonNull
  public final SelectionViewSwitchTab appearanceWeekSelector;

  @NonNull
  public final TextView appearanceWeekText;

  @NonNull
  public final LinearLayout appearanceWeeknumContainer;

  @NonNull
  public final SelectionViewSwitchTab appearanceWeeknumSelector;

  @NonNull
  public final TextView appearanceWeeknumText;

  /**
   * No other field shares the basic settings prefix; only this section layout is bound for it.
   */
  @NonNull
  public final SettingSectionLayout basicSettingsSectionContainer;

  /**
   * This container has neither a switch nor a text field, and notificationGlobalContainer has a
   * switch but no text; the Gift, Local and Vibration rows each bind a container, a SwitchMaterial
   * and a label.
   */
  @NonNull
  public final LinearLayout notificationChannelSettingContainer;

  /**
   * This class only holds the notification switches and never reads or sets their checked state.
   */
  @NonNull
  public final SwitchMaterial notificationGiftCheck;

  @NonNull
  public final LinearLayout notificationGiftContainer;

  @NonNull
  public final TextView notificationGiftText;

  @NonNull
  public final SwitchMaterial notificationGlobalCheck;

  @NonNull
  public final LinearLayout notificationGlobalContainer;

  @NonNull
  public final SwitchMaterial notificationLocalCheck;

  @NonNull
  public final LinearLayout notificationLocalContainer;

  @NonNull
  public final TextView notificationLocalText;

  @NonNull
  public final SettingSectionLayout notificationSectionContainer;

  @NonNull
  public final SwitchMaterial notificationVibrationCheck;

  @NonNull
  public final LinearLayout notificationVibrationContainer;

  @NonNull
  public final TextView notificationVibrationText;

  @NonNull
  public final ScrollView scrollview;

  /**
   * The today-alarm row uses the icon, Selected and Text shape of the appearance rows, but sits
   * outside the appearance prefix.
   */
  @NonNull
  public final LinearLayout todayAlarmSettingsContainer;

  @NonNull
  public final IconTextView todayAlarmSettingsIcon;

  @NonNull
  public final TextView todayAlarmSettingsSelected;

  @NonNull
  public final TextView todayAlarmSettingsText;

  /**
   * Parameters come in the same alphabetical order as the fields, and many share a type (21
   * TextViews and 18 LinearLayouts), so a subclass that swaps two of them still compiles but binds
   * the wrong view; keep its super call in step with this list.
   */
  protected FragmentGlobalSettingTabBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout appearanceDarkModeContainer, IconTextView appearanceDarkModeIcon,
      TextView appearanceDarkModeSelected, TextView appearanceDarkModeText,
      LinearLayout appearanceEventHistoryContainer, SelectionViewSwitchTab appearanceEventHistorySelector,
      TextView appearanceEventHistoryText, LinearLayout appearanceFontSizeContainer,
      IconTextView appearanceFontSizeIcon, TextView appearanceFontSizeSelected,
      TextView appearanceFontSizeText, LinearLayout appearanceLanguageContainer,
      IconTextView appearanceLanguageIcon, TextView appearanceLanguageSelected,
      TextView appearanceLanguageText, LinearLayout appearanceLunarContainer,
      SelectionViewSwitchTab appearanceLunarSelector, TextView appearanceLunarText,
      LinearLayout appearanceMemorialdayContainer, IconTextView appearanceMemorialdayIcon,
      TextView appearanceMemorialdaySelected, TextView appearanceMemorialdayText,
      LinearLayout appearancePicSuggestContainer, SelectionViewSwitchTab appearancePicSuggestSelector,
      TextView appearancePicSuggestText, LinearLayout appearanceRokuyoContainer,
      SelectionViewSwitchTab appearanceRokuyoSelector, TextView appearanceRokuyoText,
      LinearLayout appearanceSaturdayBlue, SelectionViewSwitchTab appearanceSaturdayBlueSelector,
      TextView appearanceSaturdayBlueText, SettingSectionLayout appearanceSectionContainer,
      LinearLayout appearanceTimeZoneContainer, SelectionViewSwitchTab appearanceTimeZoneSelector,
      TextView appearanceTimeZoneText, LinearLayout appearanceWeekContainer,
      SelectionViewSwitchTab appearanceWeekSelector, TextView appearanceWeekText,
      LinearLayout appearanceWeeknumContainer, SelectionViewSwitchTab appearanceWeeknumSelector,
      TextView appearanceWeeknumText, SettingSectionLayout basicSettingsSectionContainer,
      LinearLayout notificationChannelSettingContainer, SwitchMaterial notificationGiftCheck,
      LinearLayout notificationGiftContainer, TextView notificationGiftText,
      SwitchMaterial notificationGlobalCheck, LinearLayout notificationGlobalContainer,
      SwitchMaterial notificationLocalCheck, LinearLayout notificationLocalContainer,
      TextView notificationLocalText, SettingSectionLayout notificationSectionContainer,
      SwitchMaterial notificationVibrationCheck, LinearLayout notificationVibrationContainer,
      TextView notificationVibrationText, ScrollView scrollview,
      LinearLayout todayAlarmSettingsContainer, IconTextView todayAlarmSettingsIcon,
      TextView todayAlarmSettingsSelected, TextView todayAlarmSettingsText) {
    // _localFieldCount goes to ViewDataBinding unchanged, sizing its table of observed fields; the
    // view fields are assigned afterward because Java requires the super call first.
    super(_bindingComponent, _root, _localFieldCount);
    // Each final field is assigned exactly once, here, with no null check, so the @NonNull promise
    // depends on the subclass passing real views.
    this.appearanceDarkModeContainer = appearanceDarkModeContainer;
    this.appearanceDarkModeIcon = appearanceDarkModeIcon;
    this.appearanceDarkModeSelected = appearanceDarkModeSelected;
    this.appearanceDarkModeText = appearanceDarkModeText;
    this.appearanceEventHistoryContainer = appearanceEventHistoryContainer;
    this.appearanceEventHistorySelector = appearanceEventHistorySelector;
    this.appearanceEventHistoryText = appearanceEventHistoryText;
    this.appearanceFontSizeContainer = appearanceFontSizeContainer;
    this.appearanceFontSizeIcon = appearanceFontSizeIcon;
    this.appearanceFontSizeSelected = appearanceFontSizeSelected;
    this.appearanceFontSizeText = appearanceFontSizeText;
    this.appearanceLanguageContainer = appearanceLanguageContainer;
    this.appearanceLanguageIcon = appearanceLanguageIcon;
    this.appearanceLanguageSelected = appearanceLanguageSelected;
    this.appearanceLanguageText = appearanceLanguageText;
    this.appearanceLunarContainer = appearanceLunarContainer;
    this.appearanceLunarSelector = appearanceLunarSelector;
    this.appearanceLunarText = appearanceLunarText;
    this.appearanceMemorialdayContainer = appearanceMemorialdayContainer;
    this.appearanceMemorialdayIcon = appearanceMemorialdayIcon;
    this.appearanceMemorialdaySelected = appearanceMemorialdaySelected;
    this.appearanceMemorialdayText = appearanceMemorialdayText;
    this.appearancePicSuggestContainer = appearancePicSuggestContainer;
    this.appearancePicSuggestSelector = appearancePicSuggestSelector;
    this.appearancePicSuggestText = appearancePicSuggestText;
    this.appearanceRokuyoContainer = appearanceRokuyoContainer;
    this.appearanceRokuyoSelector = appearanceRokuyoSelector;
    this.appearanceRokuyoText = appearanceRokuyoText;
    this.appearanceSaturdayBlue = appearanceSaturdayBlue;
    this.appearanceSaturdayBlueSelector = appearanceSaturdayBlueSelector;
    this.appearanceSaturdayBlueText = appearanceSaturdayBlueText;
    this.appearanceSectionContainer = appearanceSectionContainer;
    this.appearanceTimeZoneContainer = appearanceTimeZoneContainer;
    this.appearanceTimeZoneSelector = appearanceTimeZoneSelector;
    this.appearanceTimeZoneText = appearanceTimeZoneText;
    this.appearanceWeekContainer = appearanceWeekContainer;
    this.appearanceWeekSelector = appearanceWeekSelector;
    this.appearanceWeekText = appearanceWeekText;
    this.appearanceWeeknumContainer = appearanceWeeknumContainer;
    this.appearanceWeeknumSelector = appearanceWeeknumSelector;
    this.appearanceWeeknumText = appearanceWeeknumText;
    this.basicSettingsSectionContainer = basicSettingsSectionContainer;
    this.notificationChannelSettingContainer = notificationChannelSettingContainer;
    this.notificationGiftCheck = notificationGiftCheck;
    this.notificationGiftContainer = notificationGiftContainer;
    this.notificationGiftText = notificationGiftText;
    this.notificationGlobalCheck = notificationGlobalCheck;
    this.notificationGlobalContainer = notificationGlobalContainer;
    this.notificationLocalCheck = notificationLocalCheck;
    this.notificationLocalContainer = notificationLocalContainer;
    this.notificationLocalText = notificationLocalText;
    this.notificationSectionContainer = notificationSectionContainer;
    this.notificationVibrationCheck = notificationVibrationCheck;
    this.notificationVibrationContainer = notificationVibrationContainer;
    this.notificationVibrationText = notificationVibrationText;
    this.scrollview = scrollview;
    this.todayAlarmSettingsContainer = todayAlarmSettingsContainer;
    this.todayAlarmSettingsIcon = todayAlarmSettingsIcon;
    this.todayAlarmSettingsSelected = todayAlarmSettingsSelected;
    this.todayAlarmSettingsText = todayAlarmSettingsText;
  }

  /**
   * Returns mView directly; it does not look up the fragment from the root view or any tag.
   */
  public GlobalSettingTabFragment getView() {
    return mView;
  }

  /**
   * Left abstract: the subclass decides how the fragment is stored and whether a rebind follows a
   * change.
   */
  public abstract void setView(GlobalSettingTabFragment view);

  public static FragmentGlobalSettingTabBinding bind(@NonNull View view) {
    // Fills in DataBindingUtil's default component; the deprecated overload then does the work.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentGlobalSettingTabBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // Same default-component fill-in as bind, forwarding root and attachToRoot unchanged.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentGlobalSettingTabBinding bind(@NonNull View view, Object component) {
    // The layout id tells ViewDataBinding which binding class to produce for view; the cast
    // narrows its general ViewDataBinding result to this type.
    return (FragmentGlobalSettingTabBinding)bind(component, view, LayoutIds.fragment_global_setting_tab);
  }

  @Deprecated
  @NonNull
  public static FragmentGlobalSettingTabBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // With a non-null root the inflated view takes its layout params from it; attachToRoot decides
    // whether it is also added as a child.
    return (FragmentGlobalSettingTabBinding)inflateInternal(inflater, LayoutIds.fragment_global_setting_tab, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentGlobalSettingTabBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent: forwards to the component overload, which passes null and false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentGlobalSettingTabBinding inflate(@NonNull LayoutInflater inflater,
      Object component) {
    // A null parent with attachToRoot false gives a detached view with no parent-derived layout
    // params.
    return (FragmentGlobalSettingTabBinding)inflateInternal(inflater, LayoutIds.fragment_global_setting_tab, null, false, component);
  }
}
