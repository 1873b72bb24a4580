/*
 * Builds the data-binding object for each of this module's 198 data-bound layouts, and translates
 * in both directions between layout tags and layout ids and from binding variable ids to their
 * names. A caller's layout id is first turned into a dense local number from 1 to 198 through
 * INTERNAL_LAYOUT_ID_LOOKUP. getDataBinder then insists on a non-null root tag and picks one of
 * four helper methods by (local - 1) / 50. Each helper accepts exactly one tag string per layout
 * before it constructs that layout's binding class. getLayoutId goes the other way, from a tag
 * string to a LayoutIds value through LayoutTagKeys, and convertBrIdToString reads names from
 * BrIdKeys. Unknown layouts give null or 0 instead of an exception, and collectDependencies
 * supplies the further mappers a caller can consult for them.
 */
package works.jubilee.timetree;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import works.jubilee.timetree.databinding.AlarmTodaySettingBinding;
import works.jubilee.timetree.databinding.SurveyBinding;
import works.jubilee.timetree.databinding.NorroTiaItemBinding;
import works.jubilee.timetree.databinding.SubtitleViewBinding;
import works.jubilee.timetree.databinding.ImageSelectItemBinding;
import works.jubilee.timetree.databinding.AnchorIconItemBinding;
import works.jubilee.timetree.databinding.GdprBinding;
import works.jubilee.timetree.databinding.CustomReminderPickerDialogBinding;
import works.jubilee.timetree.databinding.RecyclerListBinding;
import works.jubilee.timetree.databinding.TutorialBinding;
import works.jubilee.timetree.databinding.CalendarCreateBinding2;
import works.jubilee.timetree.databinding.EventItemBinding;
import works.jubilee.timetree.databinding.CalendarSortItemBinding2;
import works.jubilee.timetree.databinding.CheckListItemBinding2;
import works.jubilee.timetree.databinding.GenderTextFieldBinding;
import works.jubilee.timetree.databinding.AdItemBinding;
import works.jubilee.timetree.databinding.RadioItemBinding;
import works.jubilee.timetree.databinding.ScoreListBinding;
import works.jubilee.timetree.databinding.TooltipDisplaySettingsBindingImpl;
import works.jubilee.timetree.databinding.DatetimeContainerBindingImpl;
import works.jubilee.timetree.databinding.AccountTypeBindingImpl;
import works.jubilee.timetree.databinding.MemberListBinding;
import works.jubilee.timetree.databinding.CalendarListBinding;
import works.jubilee.timetree.databinding.PresetSettingBinding;
import works.jubilee.timetree.databinding.AccountSettingsBinding;
import works.jubilee.timetree.databinding.CalendarProfileBinding;
import works.jubilee.timetree.databinding.TitleSummaryItemBinding;
import works.jubilee.timetree.databinding.CardItemBinding;
import works.jubilee.timetree.databinding.CalendarColorBinding;
import works.jubilee.timetree.databinding.CreateButtonBinding;
import works.jubilee.timetree.databinding.ItemLabelBinding;
import works.jubilee.timetree.databinding.CommentInputBinding;
import works.jubilee.timetree.databinding.InformationDatePickerBinding;
import works.jubilee.timetree.databinding.IntroProfileEditBindingImpl;
import works.jubilee.timetree.databinding.ProfileEditBinding;
import works.jubilee.timetree.databinding.TextLabelBinding;
import works.jubilee.timetree.databinding.CalendarNameItemBindingImpl;
import works.jubilee.timetree.databinding.EventDoubleBookingBindingImpl;
import works.jubilee.timetree.databinding.LabelListBindingImpl;
import works.jubilee.timetree.databinding.EmailSignInBindingImpl;
import works.jubilee.timetree.databinding.CalendarSortBindingImpl;
import works.jubilee.timetree.databinding.NameLabelBinding;
import works.jubilee.timetree.databinding.TitleCardBinding;
import works.jubilee.timetree.databinding.ColorTitleBinding;
import works.jubilee.timetree.databinding.CalendarItemCheckBinding;
import works.jubilee.timetree.databinding.GlobalSettingItemBinding;
import works.jubilee.timetree.databinding.EventEditDayCountBinding;
import works.jubilee.timetree.databinding.RecurSelectionBinding;
import works.jubilee.timetree.databinding.AccountLoginFormBinding;
import works.jubilee.timetree.databinding.ArrowIconContainerBinding;
import works.jubilee.timetree.databinding.SeeFollowingPublicEventBinding2;
import works.jubilee.timetree.databinding.PublicEventMessageBinding;
import works.jubilee.timetree.databinding.PublicEventDetailOverviewBinding;
import works.jubilee.timetree.databinding.DialogBackgroundImageSourceSelectBinding2;
import works.jubilee.timetree.databinding.DialogLabelTutorialBinding2;
import works.jubilee.timetree.databinding.FragmentAccountForgotPasswordBinding2;
import works.jubilee.timetree.databinding.FragmentCalendarTypeSelectBinding2;
import works.jubilee.timetree.databinding.ProfileJoinBinding;
import works.jubilee.timetree.databinding.YearBinding;
import works.jubilee.timetree.databinding.ColorRadioBinding;
import works.jubilee.timetree.databinding.GlobalMenuBinding;
import works.jubilee.timetree.databinding.DayCountBinding;
import works.jubilee.timetree.databinding.RecurSettingBinding;
import works.jubilee.timetree.databinding.AccountCalendarProfileBinding;
import works.jubilee.timetree.databinding.SocialLoginButtonsBinding;
import works.jubilee.timetree.databinding.DateTimePickerBinding2;
import works.jubilee.timetree.databinding.EventDetailContentBinding;
import works.jubilee.timetree.databinding.LabelSelectItemBinding;
import works.jubilee.timetree.databinding.KeypadBinding;
import works.jubilee.timetree.databinding.DialogBaseBinding2;
import works.jubilee.timetree.databinding.MemberListBinding2;
import works.jubilee.timetree.databinding.AccountLeaveBinding;
import works.jubilee.timetree.databinding.NameTextBinding;
import works.jubilee.timetree.databinding.RecyclerViewBinding;
import works.jubilee.timetree.databinding.CheckableNameItemBinding;
import works.jubilee.timetree.databinding.ToolbarContainerBinding;
import works.jubilee.timetree.databinding.DropMenuBinding;
import works.jubilee.timetree.databinding.ReminderPickerDialogBinding;
import works.jubilee.timetree.databinding.ListErrorBinding;
import works.jubilee.timetree.databinding.LabelListBinding;
import works.jubilee.timetree.databinding.EventEditChipBinding;
import works.jubilee.timetree.databinding.EventDetailFooterButtonBinding2;
import works.jubilee.timetree.databinding.LabelContainerBinding;
import works.jubilee.timetree.databinding.ManagementButtonBinding;
import works.jubilee.timetree.databinding.DialogBinding;
import works.jubilee.timetree.databinding.ChangePasswordBinding;
import works.jubilee.timetree.databinding.MemberProfileBinding;
import works.jubilee.timetree.databinding.CalendarsSelectItemBinding;
import works.jubilee.timetree.databinding.TitleBinding;
import works.jubilee.timetree.databinding.MainContainerBinding;
import works.jubilee.timetree.databinding.EventAtTabsBinding;
import works.jubilee.timetree.databinding.LocationListBinding;
import works.jubilee.timetree.databinding.ImageMessageBinding;
import works.jubilee.timetree.databinding.FragmentCalendarPagerBinding;
import works.jubilee.timetree.databinding.ViewEventInfoBinding;
import works.jubilee.timetree.databinding.ViewDateBadgeBinding;
import works.jubilee.timetree.databinding.EventDetailHeaderBindingImpl;
import works.jubilee.timetree.databinding.EventAtTimezoneItemBindingImpl;
import works.jubilee.timetree.databinding.EventReasonBindingImpl;
import works.jubilee.timetree.databinding.CalendarPickerListBindingImpl;
import works.jubilee.timetree.databinding.ProfileEditBinding2;
import works.jubilee.timetree.databinding.CalendarSettingItemBinding;
import works.jubilee.timetree.databinding.ViewCalendarsSelectItemBinding;
import works.jubilee.timetree.databinding.ViewAdBannerBinding;
import works.jubilee.timetree.databinding.ViewTabTextBinding;
import works.jubilee.timetree.databinding.TimeZonePickerBinding;
import works.jubilee.timetree.databinding.DialogBaseBinding3;
import works.jubilee.timetree.databinding.TitleRecyclerViewBinding;
import works.jubilee.timetree.databinding.PagerTabBinding;
import works.jubilee.timetree.databinding.GlobalMenuBinding2;
import works.jubilee.timetree.databinding.LocationPickerBinding;
import works.jubilee.timetree.databinding.RatioImageBinding;
import works.jubilee.timetree.databinding.EventAnchorBinding;
import works.jubilee.timetree.databinding.EventTimeZoneBinding;
import works.jubilee.timetree.databinding.NameTextBinding2;
import works.jubilee.timetree.databinding.CalendarRecommendBubblesBinding;
import works.jubilee.timetree.databinding.PasswordRegistrationBinding;
import works.jubilee.timetree.databinding.CalendarSettingThumbnailBinding;
import works.jubilee.timetree.databinding.CalendarsSelectItemBinding3;
import works.jubilee.timetree.databinding.MessageBinding;
import works.jubilee.timetree.databinding.ImageGridBinding2;
import works.jubilee.timetree.databinding.WebViewBinding;
import works.jubilee.timetree.databinding.SearchMessageBinding;
import works.jubilee.timetree.databinding.NoteEditorBinding;
import works.jubilee.timetree.databinding.CalendarListInformationBinding;
import works.jubilee.timetree.databinding.GlobalCalendarBinding;
import works.jubilee.timetree.databinding.EditTitleBinding;
import works.jubilee.timetree.databinding.VideoPlayerBinding;
import works.jubilee.timetree.databinding.LabelEditBinding2;
import works.jubilee.timetree.databinding.EventDeleteItemBinding;
import works.jubilee.timetree.databinding.MemberItemBinding;
import works.jubilee.timetree.databinding.EditableCheckListBinding;
import works.jubilee.timetree.databinding.CalendarAppearanceBinding;
import works.jubilee.timetree.databinding.MainContainerBinding2;
import works.jubilee.timetree.databinding.CalendarsSelectItemBinding4;
import works.jubilee.timetree.databinding.AdViewBinding;
import works.jubilee.timetree.databinding.MessageDialogBinding;
import works.jubilee.timetree.databinding.SocialLoginButtonsBinding2;
import works.jubilee.timetree.databinding.GlobalSettingFragmentBinding;
import works.jubilee.timetree.databinding.RecyclerListBinding2;
import works.jubilee.timetree.databinding.NativeAdItemBinding;
import works.jubilee.timetree.databinding.CalendarMonthlyPagerBinding;
import works.jubilee.timetree.databinding.EventDetailBinding2;
import works.jubilee.timetree.databinding.AccountTypeItemBinding;
import works.jubilee.timetree.databinding.NorroTiaDetailItemBinding;
import works.jubilee.timetree.databinding.WebViewFragmentBinding;
import works.jubilee.timetree.databinding.ColorListBinding;
import works.jubilee.timetree.databinding.TitledListBinding;
import works.jubilee.timetree.databinding.ThemePreviewWidgetBinding;
import works.jubilee.timetree.databinding.HorizontalUserItemBinding;
import works.jubilee.timetree.databinding.DragMessageItemBinding;
import works.jubilee.timetree.databinding.DailyCalendarItemBinding2;
import works.jubilee.timetree.databinding.SelectableTextBindingImpl;
import works.jubilee.timetree.databinding.CalendarMonthlyBindingImpl;
import works.jubilee.timetree.databinding.ButtonDescriptionBinding;
import works.jubilee.timetree.databinding.ViewPagerLayoutBinding;
import works.jubilee.timetree.databinding.ConnectAppBinding;
import works.jubilee.timetree.databinding.TitleTextBindingImpl;
import works.jubilee.timetree.databinding.MemoListBindingImpl;
import works.jubilee.timetree.databinding.CalendarCheckItemBindingImpl;
import works.jubilee.timetree.databinding.PublicEventOgpBannerBinding;
import works.jubilee.timetree.databinding.EventEditOptionalsBinding;
import works.jubilee.timetree.databinding.EventActionMenuBinding;
import works.jubilee.timetree.databinding.FeatureIntroBinding;
import works.jubilee.timetree.databinding.CalendarSettingBinding;
import works.jubilee.timetree.databinding.NativeAdBinding2;
import works.jubilee.timetree.databinding.CalendarPickerItemBinding2;
import works.jubilee.timetree.databinding.IconTextBinding;
import works.jubilee.timetree.databinding.TimelineEventItemBinding;
import works.jubilee.timetree.databinding.ToolbarWebViewBinding;
import works.jubilee.timetree.databinding.ItemListBinding;
import works.jubilee.timetree.databinding.ImageMultipleSelectBinding;
import works.jubilee.timetree.databinding.EventDetailBinding3;
import works.jubilee.timetree.databinding.ViewNameCheckBinding;
import works.jubilee.timetree.databinding.ImageDirectoryItemBinding;
import works.jubilee.timetree.databinding.ViewIconNameAddressBinding;
import works.jubilee.timetree.databinding.ViewPurposeBinding;
import works.jubilee.timetree.databinding.IconTextButtonBinding;
import works.jubilee.timetree.databinding.CreateEventBinding;
import works.jubilee.timetree.databinding.TitledListBinding2;
import works.jubilee.timetree.databinding.EventEditFragmentBinding;
import works.jubilee.timetree.databinding.ShimmerPlaceholderBinding;
import works.jubilee.timetree.databinding.NewCalendarItemBinding;
import works.jubilee.timetree.databinding.RecyclerListBinding3;
import works.jubilee.timetree.databinding.SingleTextBinding;
import works.jubilee.timetree.databinding.DialogDateTimePickerBinding;
import works.jubilee.timetree.databinding.FragmentEventDetailBinding;
import works.jubilee.timetree.databinding.ImageSelectBinding;
import works.jubilee.timetree.databinding.MonthPickerBinding;
import works.jubilee.timetree.databinding.SubmitSheetBinding;
import works.jubilee.timetree.databinding.SingleContainerBinding;
import works.jubilee.timetree.databinding.CalendarScrollBinding;
import works.jubilee.timetree.databinding.NorroTiaAdBinding;
import works.jubilee.timetree.databinding.CalendarRecommendItemBinding2;
import works.jubilee.timetree.databinding.IconTextItemBinding;
import works.jubilee.timetree.databinding.CheckableNameItemBinding2;
import works.jubilee.timetree.databinding.NativeAdBinding3;
import works.jubilee.timetree.databinding.TimeZoneItemBinding;

/**
 * Keeps four parallel tables over the same 198 layouts: the LAYOUT_ constants,
 * INTERNAL_LAYOUT_ID_LOOKUP, the tag strings in LayoutTagKeys and the switch cases in the four
 * helpers. Adding or removing a layout means changing all four together. For a layout whose
 * binding is built from a View array, the View[] overload of getDataBinder needs its own case as
 * well. A layout that is present in one table but missing from another does not fail at startup;
 * its lookups quietly return 0 or null.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids start at 1, not 0, because SparseIntArray.get returns 0 for a missing key and
   * getDataBinder reads 0 as "not one of this mapper's layouts". The constants follow the
   * alphabetical order of the layout names and run from 1 to 198 with no gaps. The helper grouping
   * relies on that: the helper is found by arithmetic on the number, not by a table.
   */
  private static final int LAYOUT_ACTIVITYPUBLICEVENTDETAIL = 1;

  private static final int LAYOUT_ACTIVITYSEARCHMONTHLY = 2;

  private static final int LAYOUT_ACTIVITYSUBSCRIPTION = 3;

  private static final int LAYOUT_ACTIVITYTIMEZONEPICKER = 4;

  private static final int LAYOUT_ACTIVITYUSAGE = 5;

  private static final int LAYOUT_ACTIVITYWEBVIEW = 6;

  private static final int LAYOUT_BASEEVENTEDITCHIPS = 7;

  /**
   * Local id 8 is one of the 13 layouts whose binding class is built from a View array. The
   * single-view path wraps the root in a one-element array, and the View[] overload of
   * getDataBinder repeats the same tag check for it.
   */
  private static final int LAYOUT_BUTTONICONTEXT = 8;

  private static final int LAYOUT_DIALOGADGDPRCONSENT = 9;

  private static final int LAYOUT_DIALOGATTENDEELIST = 10;

  private static final int LAYOUT_DIALOGATTENDEESSELECT = 11;

  private static final int LAYOUT_DIALOGBACKGROUNDIMAGESOURCESELECT = 12;

  private static final int LAYOUT_DIALOGBASE = 13;

  private static final int LAYOUT_DIALOGBASENOSCROLL = 14;

  private static final int LAYOUT_DIALOGCALENDARPICKER = 15;

  private static final int LAYOUT_DIALOGCALENDARRECOMMEND = 16;

  private static final int LAYOUT_DIALOGCHECKLIST = 17;

  private static final int LAYOUT_DIALOGCOLORPICKER = 18;

  private static final int LAYOUT_DIALOGCOMMENTMENU = 19;

  private static final int LAYOUT_DIALOGCREATEEVENTCONFIRM = 20;

  private static final int LAYOUT_DIALOGCREATEEVENTMULTIPLECOPY = 21;

  private static final int LAYOUT_DIALOGCUSTOMREMINDERPICKER = 22;

  private static final int LAYOUT_DIALOGDATEPICKER = 23;

  private static final int LAYOUT_DIALOGDAYCOUNTKIND = 24;

  private static final int LAYOUT_DIALOGDAYCOUNTLIST = 25;

  private static final int LAYOUT_DIALOGDROPMENU = 26;

  private static final int LAYOUT_DIALOGEVENTATPICKER = 27;

  private static final int LAYOUT_DIALOGEVENTATPICKERCONTAINER = 28;

  private static final int LAYOUT_DIALOGEVENTCREATETUTORIALCOMPLETE = 29;

  private static final int LAYOUT_DIALOGEVENTCREATETUTORIALSTART = 30;

  private static final int LAYOUT_DIALOGEVENTDATESELECTMODALSHEET = 31;

  private static final int LAYOUT_DIALOGEVENTLANDINGPAGE = 32;

  private static final int LAYOUT_DIALOGGENDERSELECT = 33;

  private static final int LAYOUT_DIALOGIMAGEDIRECTORYSELECT = 34;

  private static final int LAYOUT_DIALOGIMPORTCALENDARSELECT = 35;

  private static final int LAYOUT_DIALOGLABELPICKER = 36;

  private static final int LAYOUT_DIALOGLABELTUTORIAL = 37;

  private static final int LAYOUT_DIALOGLIKEDUSERSLIST = 38;

  private static final int LAYOUT_DIALOGMAPINTENTCHOOSER = 39;

  private static final int LAYOUT_DIALOGMONTHLYEVENTFONTSIZESETTING = 40;

  private static final int LAYOUT_DIALOGNOTEEDIT = 41;

  private static final int LAYOUT_DIALOGPREMIUMNPSQUESTIONNAIRE = 42;

  private static final int LAYOUT_DIALOGPREMIUMPROMOTION = 43;

  private static final int LAYOUT_DIALOGPUBLICCALENDARMENU = 44;

  private static final int LAYOUT_DIALOGPUBLICCALENDARNOEVENT = 45;

  private static final int LAYOUT_DIALOGPUBLICCALENDARTUTORIAL = 46;

  private static final int LAYOUT_DIALOGPUBLICEVENTMAINIMAGESOURCESELECT = 47;

  private static final int LAYOUT_DIALOGRECURLUNARPICKER = 48;

  private static final int LAYOUT_DIALOGRECURPICKER = 49;

  /**
   * Local id 50 is the last value the first helper handles: (50 - 1) / 50 = 49 / 50 = 0 under
   * integer division. Renumbering it to 51 would move it into the second helper's range, and its
   * case would then have to move too.
   */
  private static final int LAYOUT_DIALOGREMINDERPICKER = 50;

  /**
   * Local id 51 starts the second group: (51 - 1) / 50 = 1, so getDataBinder sends it to
   * createBinderForIds51To100 and not to the first helper.
   */
  private static final int LAYOUT_DIALOGREVIEWREQUEST = 51;

  private static final int LAYOUT_DIALOGSELECTCALENDAR = 52;

  private static final int LAYOUT_DIALOGSELECTLOCALCALENDAR = 53;

  private static final int LAYOUT_DIALOGSIGNIN = 54;

  private static final int LAYOUT_DIALOGSINGLESELECTTEXT = 55;

  private static final int LAYOUT_DIALOGTIMEMENU = 56;

  private static final int LAYOUT_DIALOGTIMESELECT = 57;

  private static final int LAYOUT_DIALOGTODAYALARMSETTINGS = 58;

  private static final int LAYOUT_FRAGMENTACCOUNTDETAIL = 59;

  private static final int LAYOUT_FRAGMENTACCOUNTEMAILSETTING = 60;

  private static final int LAYOUT_FRAGMENTACCOUNTFORGOTPASSWORD = 61;

  private static final int LAYOUT_FRAGMENTACCOUNTLEAVE = 62;

  private static final int LAYOUT_FRAGMENTACCOUNTPASSWORDSETTING = 63;

  private static final int LAYOUT_FRAGMENTACCOUNTPROFILEEDIT = 64;

  private static final int LAYOUT_FRAGMENTACCOUNTREGISTRATION = 65;

  private static final int LAYOUT_FRAGMENTAPPWIDGETMONTHLYSETTINGCALENDARSELECT = 66;

  private static final int LAYOUT_FRAGMENTAPPWIDGETMONTHLYSETTINGPREVIEW = 67;

  private static final int LAYOUT_FRAGMENTBACKGROUNDPRESETIMAGESELECT = 68;

  private static final int LAYOUT_FRAGMENTBASEEVENTEDIT = 69;

  private static final int LAYOUT_FRAGMENTCALENDAR = 70;

  private static final int LAYOUT_FRAGMENTCALENDARCREATE = 71;

  private static final int LAYOUT_FRAGMENTCALENDARPROFILEEDIT = 72;

  private static final int LAYOUT_FRAGMENTCALENDARSORT = 73;

  private static final int LAYOUT_FRAGMENTCALENDARTYPESELECT = 74;

  private static final int LAYOUT_FRAGMENTDAILYEVENTPRIORITYPINLIST = 75;

  private static final int LAYOUT_FRAGMENTEVENTPRIORITYPINEDIT = 76;

  private static final int LAYOUT_FRAGMENTGLOBALMENU = 77;

  private static final int LAYOUT_FRAGMENTGLOBALMENUCALENDAR = 78;

  private static final int LAYOUT_FRAGMENTGLOBALSETTINGTAB = 79;

  private static final int LAYOUT_FRAGMENTGROUP = 80;

  private static final int LAYOUT_FRAGMENTIMAGEMULTIPLESELECT = 81;

  private static final int LAYOUT_FRAGMENTINTROPROFILEEDIT = 82;

  private static final int LAYOUT_FRAGMENTINTROSIGNIN = 83;

  private static final int LAYOUT_FRAGMENTINVITEDCALENDARPROFILESELECT = 84;

  private static final int LAYOUT_FRAGMENTLABELEDIT = 85;

  private static final int LAYOUT_FRAGMENTLOCALEVENTDETAIL = 86;

  private static final int LAYOUT_FRAGMENTLOCATIONPICKER = 87;

  private static final int LAYOUT_FRAGMENTMEMOEDIT = 88;

  private static final int LAYOUT_FRAGMENTNEWSLIST = 89;

  private static final int LAYOUT_FRAGMENTOAUTHAPPINSTALL = 90;

  private static final int LAYOUT_FRAGMENTOVENEVENTDETAIL = 91;

  private static final int LAYOUT_FRAGMENTPLUGINEVENTDETAIL = 92;

  private static final int LAYOUT_FRAGMENTPREMIUMNPSQUESTIONNAIRE = 93;

  private static final int LAYOUT_FRAGMENTPREMIUMNPSSCORE = 94;

  private static final int LAYOUT_FRAGMENTPROFILEEDIT = 95;

  /**
   * Local id 96 also has an array-built binding. Both getDataBinder overloads have a case for it,
   * and the two must accept the same tag string.
   */
  private static final int LAYOUT_LAYOUTCONNECTEDSERVICESHORIZONTAL = 96;

  private static final int LAYOUT_LOGINWITHOTHER = 97;

  private static final int LAYOUT_VIEWADMEDIACALENDAR = 98;

  private static final int LAYOUT_VIEWADMEDIAIMAGE = 99;

  /**
   * Local id 100 closes the second group, since (100 - 1) / 50 = 99 / 50 = 1.
   */
  private static final int LAYOUT_VIEWADMEDIAVIDEO = 100;

  /**
   * Local id 101 opens the third group, since (101 - 1) / 50 = 2. It is another layout with an
   * array-built binding, so the View[] overload handles it as well.
   */
  private static final int LAYOUT_VIEWADMOLOCODSP = 101;

  private static final int LAYOUT_VIEWADNTANATIVE = 102;

  private static final int LAYOUT_VIEWADPLACEHOLDER = 103;

  private static final int LAYOUT_VIEWADTTA = 104;

  /**
   * Local id 105 is handled by both getDataBinder overloads, because its binding class is
   * constructed from a View array.
   */
  private static final int LAYOUT_VIEWAGENDACALENDARITEM = 105;

  private static final int LAYOUT_VIEWAGENDASECTIONITEM = 106;

  private static final int LAYOUT_VIEWATTENDEELISTLABELITEM = 107;

  private static final int LAYOUT_VIEWATTENDEELISTMEMBERITEM = 108;

  private static final int LAYOUT_VIEWATTENDEEUSERLISTLABELITEM = 109;

  private static final int LAYOUT_VIEWATTENDEEUSERLISTMEMBERITEM = 110;

  private static final int LAYOUT_VIEWBACKGROUNDCOLORIMAGELISTITEM = 111;

  private static final int LAYOUT_VIEWBACKGROUNDPRESETIMAGELISTITEM = 112;

  private static final int LAYOUT_VIEWBARGRAPH = 113;

  private static final int LAYOUT_VIEWCALENDARLISTITEM = 114;

  private static final int LAYOUT_VIEWCALENDARPICKERITEM = 115;

  private static final int LAYOUT_VIEWCALENDARPICKERNEWITEM = 116;

  private static final int LAYOUT_VIEWCALENDARRECOMMENDITEM = 117;

  private static final int LAYOUT_VIEWCALENDARSORTITEM = 118;

  private static final int LAYOUT_VIEWCALENDARTYPELISTITEM = 119;

  private static final int LAYOUT_VIEWCALENDARTYPELISTITEMHEADER = 120;

  private static final int LAYOUT_VIEWCALENDARYEARSELECTLISTITEM = 121;

  private static final int LAYOUT_VIEWCALENDARYEARSELECTPOPUP = 122;

  private static final int LAYOUT_VIEWCALENDARSSELECTHEADERITEM = 123;

  private static final int LAYOUT_VIEWCALENDARSSELECTLOCALCALENDARITEM = 124;

  private static final int LAYOUT_VIEWCALENDARSSELECTOVENCALENDARITEM = 125;

  private static final int LAYOUT_VIEWCALENDARSSELECTPERMISSIONITEM = 126;

  private static final int LAYOUT_VIEWCHATSWIPETUTORIAL = 127;

  private static final int LAYOUT_VIEWCHECKLIST = 128;

  private static final int LAYOUT_VIEWCHECKLISTADDITEM = 129;

  private static final int LAYOUT_VIEWCHECKLISTCHECKEDHEADERITEM = 130;

  private static final int LAYOUT_VIEWCHECKLISTITEM = 131;

  private static final int LAYOUT_VIEWCOLORPICKERLISTITEM = 132;

  private static final int LAYOUT_VIEWCOLORPICKERLISTTITLEITEM = 133;

  private static final int LAYOUT_VIEWCOLORSELECTIONITEM = 134;

  private static final int LAYOUT_VIEWCOUNTREMINDERITEM = 135;

  private static final int LAYOUT_VIEWCOUNTREMINDERTITLE = 136;

  private static final int LAYOUT_VIEWCREATEEVENTCONFIRMAD = 137;

  private static final int LAYOUT_VIEWCREATEEVENTSUCCESSPOPUP = 138;

  private static final int LAYOUT_VIEWDAILYAD = 139;

  private static final int LAYOUT_VIEWDAILYCALENDARITEM = 140;

  private static final int LAYOUT_VIEWDAILYEVENTPRIORITYPINLISTITEM = 141;

  private static final int LAYOUT_VIEWDAILYNOEVENT = 142;

  private static final int LAYOUT_VIEWDAILYPUBLICCALENDARITEM = 143;

  private static final int LAYOUT_VIEWDAILYPUBLICEVENTCOLUMNHEADER = 144;

  private static final int LAYOUT_VIEWDAILYPUBLICEVENTSHOWALL = 145;

  private static final int LAYOUT_VIEWDAILYSEEINGPUBLICEVENT = 146;

  /**
   * Local id 147 is one of the array-built bindings, and the View[] overload repeats its tag
   * check.
   */
  private static final int LAYOUT_VIEWDATETIMEPICKER = 147;

  private static final int LAYOUT_VIEWDAYCOUNTKINDITEM = 148;

  private static final int LAYOUT_VIEWDAYCOUNTLISTITEM = 149;

  /**
   * Local id 150 is the last value of the third group: (150 - 1) / 50 = 149 / 50 = 2.
   */
  private static final int LAYOUT_VIEWDUMMYCHATBUBBLE = 150;

  /**
   * Local id 151 starts the fourth group, since (151 - 1) / 50 = 3.
   */
  private static final int LAYOUT_VIEWEDITABLELABELITEM = 151;

  private static final int LAYOUT_VIEWEVENTATSINGELTEXT = 152;

  private static final int LAYOUT_VIEWEVENTATTAB = 153;

  private static final int LAYOUT_VIEWEVENTDETAIL = 154;

  private static final int LAYOUT_VIEWEVENTDETAILFOOTERBUTTON = 155;

  private static final int LAYOUT_VIEWEVENTDETAILTIMEZONE = 156;

  private static final int LAYOUT_VIEWEVENTEDITTIMEZONE = 157;

  private static final int LAYOUT_VIEWEVENTHISTORYITEM = 158;

  private static final int LAYOUT_VIEWEVENTMONTHLYCALENDAR = 159;

  private static final int LAYOUT_VIEWEVENTREMINDERCUSTOM = 160;

  private static final int LAYOUT_VIEWEVENTREMINDERITEM = 161;

  private static final int LAYOUT_VIEWGENDERSELECTITEM = 162;

  private static final int LAYOUT_VIEWGENDERTEXTITEM = 163;

  private static final int LAYOUT_VIEWGLOBALCALENDARCREATEBUTTON = 164;

  private static final int LAYOUT_VIEWGLOBALCALENDARLISTITEM = 165;

  private static final int LAYOUT_VIEWGLOBALMENUBUTTON = 166;

  private static final int LAYOUT_VIEWGLOBALMENUPUBLICCALENDARLISTHEADER = 167;

  private static final int LAYOUT_VIEWGLOBALSETTINGSWITCHTABITEM = 168;

  private static final int LAYOUT_VIEWGRIDIMAGE = 169;

  private static final int LAYOUT_VIEWHOMEMEMOITEM = 170;

  private static final int LAYOUT_VIEWHOMETABMEMOS = 171;

  private static final int LAYOUT_VIEWIMAGEDIRECTORYLISTITEM = 172;

  private static final int LAYOUT_VIEWIMAGEDIRECTORYLISTITEMOPENALBUM = 173;

  private static final int LAYOUT_VIEWIMAGEMULTIPLESELECTLISTITEM = 174;

  private static final int LAYOUT_VIEWIMPORTCALENDARACCOUNTTYPEITEM = 175;

  private static final int LAYOUT_VIEWIMPORTCALENDARITEM = 176;

  private static final int LAYOUT_VIEWLABELANDMESSAGE = 177;

  private static final int LAYOUT_VIEWLABELITEM = 178;

  private static final int LAYOUT_VIEWLABELMANAGEMENTITEM = 179;

  private static final int LAYOUT_VIEWLEAVEREASONITEM = 180;

  private static final int LAYOUT_VIEWLIKEDUSERLISTLABELITEM = 181;

  private static final int LAYOUT_VIEWLIKEDUSERLISTMEMBERITEM = 182;

  private static final int LAYOUT_VIEWLOCALCALENDARSELECTACCOUNTTYPEITEM = 183;

  private static final int LAYOUT_VIEWLOCALCALENDARSELECTITEM = 184;

  private static final int LAYOUT_VIEWLOCATIONPREDICTIONITEM = 185;

  private static final int LAYOUT_VIEWMAINSTREETTOPADITEMNTANATIVE = 186;

  private static final int LAYOUT_VIEWMAINSTREETTOPADITEMTTA = 187;

  private static final int LAYOUT_VIEWMAPINTENTCHOOSERLISTITEM = 188;

  private static final int LAYOUT_VIEWMONTHLYEVENTFONTSIZESETTINGSITEM = 189;

  private static final int LAYOUT_VIEWNUMERICKEYBOARD = 190;

  private static final int LAYOUT_VIEWPUBLICCALENDARMENUITEM = 191;

  private static final int LAYOUT_VIEWPUBLICEVENTOGP = 192;

  private static final int LAYOUT_VIEWPURPOSELISTITEM = 193;

  private static final int LAYOUT_VIEWRECOMMENDCHATBUBBLE = 194;

  private static final int LAYOUT_VIEWROUNDCOMMENT = 195;

  private static final int LAYOUT_VIEWSINGLESELECTTEXTITEM = 196;

  private static final int LAYOUT_VIEWTIMEZONELISTITEM = 197;

  /**
   * Local id 198 is the highest and still falls in group 3: (198 - 1) / 50 = 197 / 50 = 3. New ids
   * 199 and 200 would also land in group 3, so their cases belong in the fourth helper. Id 201
   * would give index 4, which getDataBinder has no case for, so it would return null.
   */
  private static final int LAYOUT_VIEWTODAYALARMPICKERITEM = 198;

  /**
   * The initial capacity of 198 equals the number of entries put below, so the array never has to
   * grow while the static block runs. The table maps a LayoutIds value to the local LAYOUT_
   * number.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(198);

  static {
    // The key is the LayoutIds value a caller passes to getDataBinder, and the value is the local
    // number used by the switches. A repeated key would silently overwrite the earlier entry, and
    // that earlier layout would then resolve to the wrong local number.
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.activity_public_event_detail, LAYOUT_ACTIVITYPUBLICEVENTDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.activity_search_monthly, LAYOUT_ACTIVITYSEARCHMONTHLY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.activity_subscription, LAYOUT_ACTIVITYSUBSCRIPTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.activity_time_zone_picker, LAYOUT_ACTIVITYTIMEZONEPICKER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.activity_usage, LAYOUT_ACTIVITYUSAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.activity_web_view, LAYOUT_ACTIVITYWEBVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.base_event_edit_chips, LAYOUT_BASEEVENTEDITCHIPS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.button_icon_text, LAYOUT_BUTTONICONTEXT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.dialog_ad_gdpr_consent, LAYOUT_DIALOGADGDPRCONSENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.dialog_attendee_list, LAYOUT_DIALOGATTENDEELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.dialog_attendees_select, LAYOUT_DIALOGATTENDEESSELECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.dialog_background_image_source_select, LAYOUT_DIALOGBACKGROUNDIMAGESOURCESELECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.dialog_base, LAYOUT_DIALOGBASE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.dialog_base_no_scroll, LAYOUT_DIALOGBASENOSCROLL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.dialog_calendar_picker, LAYOUT_DIALOGCALENDARPICKER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.dialog_calendar_recommend, LAYOUT_DIALOGCALENDARRECOMMEND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.dialog_check_list, LAYOUT_DIALOGCHECKLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.dialog_color_picker, LAYOUT_DIALOGCOLORPICKER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.dialog_comment_menu, LAYOUT_DIALOGCOMMENTMENU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.dialog_create_event_confirm, LAYOUT_DIALOGCREATEEVENTCONFIRM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.dialog_create_event_multiple_copy, LAYOUT_DIALOGCREATEEVENTMULTIPLECOPY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.dialog_custom_reminder_picker, LAYOUT_DIALOGCUSTOMREMINDERPICKER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.dialog_date_picker, LAYOUT_DIALOGDATEPICKER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.dialog_day_count_kind, LAYOUT_DIALOGDAYCOUNTKIND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.dialog_day_count_list, LAYOUT_DIALOGDAYCOUNTLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.dialog_drop_menu, LAYOUT_DIALOGDROPMENU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.dialog_event_at_picker, LAYOUT_DIALOGEVENTATPICKER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.dialog_event_at_picker_container, LAYOUT_DIALOGEVENTATPICKERCONTAINER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.dialog_event_create_tutorial_complete, LAYOUT_DIALOGEVENTCREATETUTORIALCOMPLETE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.dialog_event_create_tutorial_start, LAYOUT_DIALOGEVENTCREATETUTORIALSTART);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.dialog_event_date_select_modal_sheet, LAYOUT_DIALOGEVENTDATESELECTMODALSHEET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.dialog_event_landing_page, LAYOUT_DIALOGEVENTLANDINGPAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.dialog_gender_select, LAYOUT_DIALOGGENDERSELECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.dialog_image_directory_select, LAYOUT_DIALOGIMAGEDIRECTORYSELECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.dialog_import_calendar_select, LAYOUT_DIALOGIMPORTCALENDARSELECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.dialog_label_picker, LAYOUT_DIALOGLABELPICKER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.dialog_label_tutorial, LAYOUT_DIALOGLABELTUTORIAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.dialog_liked_users_list, LAYOUT_DIALOGLIKEDUSERSLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.dialog_map_intent_chooser, LAYOUT_DIALOGMAPINTENTCHOOSER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.dialog_monthly_event_font_size_setting, LAYOUT_DIALOGMONTHLYEVENTFONTSIZESETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.dialog_note_edit, LAYOUT_DIALOGNOTEEDIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.dialog_premium_nps_questionnaire, LAYOUT_DIALOGPREMIUMNPSQUESTIONNAIRE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.dialog_premium_promotion, LAYOUT_DIALOGPREMIUMPROMOTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.dialog_public_calendar_menu, LAYOUT_DIALOGPUBLICCALENDARMENU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.dialog_public_calendar_no_event, LAYOUT_DIALOGPUBLICCALENDARNOEVENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.dialog_public_calendar_tutorial, LAYOUT_DIALOGPUBLICCALENDARTUTORIAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.dialog_public_event_main_image_source_select, LAYOUT_DIALOGPUBLICEVENTMAINIMAGESOURCESELECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.dialog_recur_lunar_picker, LAYOUT_DIALOGRECURLUNARPICKER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.dialog_recur_picker, LAYOUT_DIALOGRECURPICKER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.dialog_reminder_picker, LAYOUT_DIALOGREMINDERPICKER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.dialog_review_request, LAYOUT_DIALOGREVIEWREQUEST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.dialog_select_calendar, LAYOUT_DIALOGSELECTCALENDAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.dialog_select_local_calendar, LAYOUT_DIALOGSELECTLOCALCALENDAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.dialog_sign_in, LAYOUT_DIALOGSIGNIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.dialog_single_select_text, LAYOUT_DIALOGSINGLESELECTTEXT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.dialog_time_menu, LAYOUT_DIALOGTIMEMENU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.dialog_time_select, LAYOUT_DIALOGTIMESELECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.dialog_today_alarm_settings, LAYOUT_DIALOGTODAYALARMSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.fragment_account_detail, LAYOUT_FRAGMENTACCOUNTDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.fragment_account_email_setting, LAYOUT_FRAGMENTACCOUNTEMAILSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.fragment_account_forgot_password, LAYOUT_FRAGMENTACCOUNTFORGOTPASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.fragment_account_leave, LAYOUT_FRAGMENTACCOUNTLEAVE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.fragment_account_password_setting, LAYOUT_FRAGMENTACCOUNTPASSWORDSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.fragment_account_profile_edit, LAYOUT_FRAGMENTACCOUNTPROFILEEDIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.fragment_account_registration, LAYOUT_FRAGMENTACCOUNTREGISTRATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.fragment_appwidget_monthly_setting_calendar_select, LAYOUT_FRAGMENTAPPWIDGETMONTHLYSETTINGCALENDARSELECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.fragment_appwidget_monthly_setting_preview, LAYOUT_FRAGMENTAPPWIDGETMONTHLYSETTINGPREVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.fragment_background_preset_image_select, LAYOUT_FRAGMENTBACKGROUNDPRESETIMAGESELECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.fragment_base_event_edit, LAYOUT_FRAGMENTBASEEVENTEDIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.fragment_calendar, LAYOUT_FRAGMENTCALENDAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.fragment_calendar_create, LAYOUT_FRAGMENTCALENDARCREATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.fragment_calendar_profile_edit, LAYOUT_FRAGMENTCALENDARPROFILEEDIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.fragment_calendar_sort, LAYOUT_FRAGMENTCALENDARSORT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.fragment_calendar_type_select, LAYOUT_FRAGMENTCALENDARTYPESELECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.fragment_daily_event_priority_pin_list, LAYOUT_FRAGMENTDAILYEVENTPRIORITYPINLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.fragment_event_priority_pin_edit, LAYOUT_FRAGMENTEVENTPRIORITYPINEDIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.fragment_global_menu, LAYOUT_FRAGMENTGLOBALMENU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.fragment_global_menu_calendar, LAYOUT_FRAGMENTGLOBALMENUCALENDAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.fragment_global_setting_tab, LAYOUT_FRAGMENTGLOBALSETTINGTAB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.fragment_group, LAYOUT_FRAGMENTGROUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.fragment_image_multiple_select, LAYOUT_FRAGMENTIMAGEMULTIPLESELECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.fragment_intro_profile_edit, LAYOUT_FRAGMENTINTROPROFILEEDIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.fragment_intro_signin, LAYOUT_FRAGMENTINTROSIGNIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.fragment_invited_calendar_profile_select, LAYOUT_FRAGMENTINVITEDCALENDARPROFILESELECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.fragment_label_edit, LAYOUT_FRAGMENTLABELEDIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.fragment_local_event_detail, LAYOUT_FRAGMENTLOCALEVENTDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.fragment_location_picker, LAYOUT_FRAGMENTLOCATIONPICKER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.fragment_memo_edit, LAYOUT_FRAGMENTMEMOEDIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.fragment_news_list, LAYOUT_FRAGMENTNEWSLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.fragment_oauth_app_install, LAYOUT_FRAGMENTOAUTHAPPINSTALL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.fragment_oven_event_detail, LAYOUT_FRAGMENTOVENEVENTDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.fragment_plugin_event_detail, LAYOUT_FRAGMENTPLUGINEVENTDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.fragment_premium_nps_questionnaire, LAYOUT_FRAGMENTPREMIUMNPSQUESTIONNAIRE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.fragment_premium_nps_score, LAYOUT_FRAGMENTPREMIUMNPSSCORE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.fragment_profile_edit, LAYOUT_FRAGMENTPROFILEEDIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.layout_connected_services_horizontal, LAYOUT_LAYOUTCONNECTEDSERVICESHORIZONTAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.login_with_other, LAYOUT_LOGINWITHOTHER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.view_ad_media_calendar, LAYOUT_VIEWADMEDIACALENDAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.view_ad_media_image, LAYOUT_VIEWADMEDIAIMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.view_ad_media_video, LAYOUT_VIEWADMEDIAVIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.view_ad_moloco_dsp, LAYOUT_VIEWADMOLOCODSP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.view_ad_nta_native, LAYOUT_VIEWADNTANATIVE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.view_ad_placeholder, LAYOUT_VIEWADPLACEHOLDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.view_ad_tta, LAYOUT_VIEWADTTA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.view_agenda_calendar_item, LAYOUT_VIEWAGENDACALENDARITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.view_agenda_section_item, LAYOUT_VIEWAGENDASECTIONITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.view_attendee_list_label_item, LAYOUT_VIEWATTENDEELISTLABELITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.view_attendee_list_member_item, LAYOUT_VIEWATTENDEELISTMEMBERITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.view_attendee_user_list_label_item, LAYOUT_VIEWATTENDEEUSERLISTLABELITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.view_attendee_user_list_member_item, LAYOUT_VIEWATTENDEEUSERLISTMEMBERITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.view_background_color_image_list_item, LAYOUT_VIEWBACKGROUNDCOLORIMAGELISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.view_background_preset_image_list_item, LAYOUT_VIEWBACKGROUNDPRESETIMAGELISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.view_bar_graph, LAYOUT_VIEWBARGRAPH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.view_calendar_list_item, LAYOUT_VIEWCALENDARLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.view_calendar_picker_item, LAYOUT_VIEWCALENDARPICKERITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.view_calendar_picker_new_item, LAYOUT_VIEWCALENDARPICKERNEWITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.view_calendar_recommend_item, LAYOUT_VIEWCALENDARRECOMMENDITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.view_calendar_sort_item, LAYOUT_VIEWCALENDARSORTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.view_calendar_type_list_item, LAYOUT_VIEWCALENDARTYPELISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.view_calendar_type_list_item_header, LAYOUT_VIEWCALENDARTYPELISTITEMHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.view_calendar_year_select_list_item, LAYOUT_VIEWCALENDARYEARSELECTLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.view_calendar_year_select_popup, LAYOUT_VIEWCALENDARYEARSELECTPOPUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.view_calendars_select_header_item, LAYOUT_VIEWCALENDARSSELECTHEADERITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.view_calendars_select_local_calendar_item, LAYOUT_VIEWCALENDARSSELECTLOCALCALENDARITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.view_calendars_select_oven_calendar_item, LAYOUT_VIEWCALENDARSSELECTOVENCALENDARITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.view_calendars_select_permission_item, LAYOUT_VIEWCALENDARSSELECTPERMISSIONITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.view_chat_swipe_tutorial, LAYOUT_VIEWCHATSWIPETUTORIAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.view_check_list, LAYOUT_VIEWCHECKLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.view_check_list_add_item, LAYOUT_VIEWCHECKLISTADDITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.view_check_list_checked_header_item, LAYOUT_VIEWCHECKLISTCHECKEDHEADERITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.view_check_list_item, LAYOUT_VIEWCHECKLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.view_color_picker_list_item, LAYOUT_VIEWCOLORPICKERLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.view_color_picker_list_title_item, LAYOUT_VIEWCOLORPICKERLISTTITLEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.view_color_selection_item, LAYOUT_VIEWCOLORSELECTIONITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.view_count_reminder_item, LAYOUT_VIEWCOUNTREMINDERITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.view_count_reminder_title, LAYOUT_VIEWCOUNTREMINDERTITLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.view_create_event_confirm_ad, LAYOUT_VIEWCREATEEVENTCONFIRMAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.view_create_event_success_popup, LAYOUT_VIEWCREATEEVENTSUCCESSPOPUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.view_daily_ad, LAYOUT_VIEWDAILYAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.view_daily_calendar_item, LAYOUT_VIEWDAILYCALENDARITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.view_daily_event_priority_pin_list_item, LAYOUT_VIEWDAILYEVENTPRIORITYPINLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.view_daily_no_event, LAYOUT_VIEWDAILYNOEVENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.view_daily_public_calendar_item, LAYOUT_VIEWDAILYPUBLICCALENDARITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.view_daily_public_event_column_header, LAYOUT_VIEWDAILYPUBLICEVENTCOLUMNHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.view_daily_public_event_show_all, LAYOUT_VIEWDAILYPUBLICEVENTSHOWALL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.view_daily_seeing_public_event, LAYOUT_VIEWDAILYSEEINGPUBLICEVENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.view_date_time_picker, LAYOUT_VIEWDATETIMEPICKER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.view_day_count_kind_item, LAYOUT_VIEWDAYCOUNTKINDITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.view_day_count_list_item, LAYOUT_VIEWDAYCOUNTLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.view_dummy_chat_bubble, LAYOUT_VIEWDUMMYCHATBUBBLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.view_editable_label_item, LAYOUT_VIEWEDITABLELABELITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.view_event_at_singel_text, LAYOUT_VIEWEVENTATSINGELTEXT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.view_event_at_tab, LAYOUT_VIEWEVENTATTAB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.view_event_detail, LAYOUT_VIEWEVENTDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.view_event_detail_footer_button, LAYOUT_VIEWEVENTDETAILFOOTERBUTTON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.view_event_detail_timezone, LAYOUT_VIEWEVENTDETAILTIMEZONE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.view_event_edit_timezone, LAYOUT_VIEWEVENTEDITTIMEZONE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.view_event_history_item, LAYOUT_VIEWEVENTHISTORYITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.view_event_monthly_calendar, LAYOUT_VIEWEVENTMONTHLYCALENDAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.view_event_reminder_custom, LAYOUT_VIEWEVENTREMINDERCUSTOM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.view_event_reminder_item, LAYOUT_VIEWEVENTREMINDERITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.view_gender_select_item, LAYOUT_VIEWGENDERSELECTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.view_gender_text_item, LAYOUT_VIEWGENDERTEXTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.view_global_calendar_create_button, LAYOUT_VIEWGLOBALCALENDARCREATEBUTTON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.view_global_calendar_list_item, LAYOUT_VIEWGLOBALCALENDARLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.view_global_menu_button, LAYOUT_VIEWGLOBALMENUBUTTON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.view_global_menu_public_calendar_list_header, LAYOUT_VIEWGLOBALMENUPUBLICCALENDARLISTHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.view_global_setting_switch_tab_item, LAYOUT_VIEWGLOBALSETTINGSWITCHTABITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.view_grid_image, LAYOUT_VIEWGRIDIMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.view_home_memo_item, LAYOUT_VIEWHOMEMEMOITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.view_home_tab_memos, LAYOUT_VIEWHOMETABMEMOS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.view_image_directory_list_item, LAYOUT_VIEWIMAGEDIRECTORYLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.view_image_directory_list_item_open_album, LAYOUT_VIEWIMAGEDIRECTORYLISTITEMOPENALBUM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.view_image_multiple_select_list_item, LAYOUT_VIEWIMAGEMULTIPLESELECTLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.view_import_calendar_account_type_item, LAYOUT_VIEWIMPORTCALENDARACCOUNTTYPEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.view_import_calendar_item, LAYOUT_VIEWIMPORTCALENDARITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.view_label_and_message, LAYOUT_VIEWLABELANDMESSAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.view_label_item, LAYOUT_VIEWLABELITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.view_label_management_item, LAYOUT_VIEWLABELMANAGEMENTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.view_leave_reason_item, LAYOUT_VIEWLEAVEREASONITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.view_liked_user_list_label_item, LAYOUT_VIEWLIKEDUSERLISTLABELITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.view_liked_user_list_member_item, LAYOUT_VIEWLIKEDUSERLISTMEMBERITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.view_local_calendar_select_account_type_item, LAYOUT_VIEWLOCALCALENDARSELECTACCOUNTTYPEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.view_local_calendar_select_item, LAYOUT_VIEWLOCALCALENDARSELECTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.view_location_prediction_item, LAYOUT_VIEWLOCATIONPREDICTIONITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.view_main_street_top_ad_item_nta_native, LAYOUT_VIEWMAINSTREETTOPADITEMNTANATIVE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.view_main_street_top_ad_item_tta, LAYOUT_VIEWMAINSTREETTOPADITEMTTA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.view_map_intent_chooser_list_item, LAYOUT_VIEWMAPINTENTCHOOSERLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.view_monthly_event_font_size_settings_item, LAYOUT_VIEWMONTHLYEVENTFONTSIZESETTINGSITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.view_numeric_keyboard, LAYOUT_VIEWNUMERICKEYBOARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.view_public_calendar_menu_item, LAYOUT_VIEWPUBLICCALENDARMENUITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.view_public_event_ogp, LAYOUT_VIEWPUBLICEVENTOGP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.view_purpose_list_item, LAYOUT_VIEWPURPOSELISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.view_recommend_chat_bubble, LAYOUT_VIEWRECOMMENDCHATBUBBLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.view_round_comment, LAYOUT_VIEWROUNDCOMMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.view_single_select_text_item, LAYOUT_VIEWSINGLESELECTTEXTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.view_time_zone_list_item, LAYOUT_VIEWTIMEZONELISTITEM);
    // This is the last of the 198 entries. Together with the constants above, it makes the lookup
    // a one-to-one match between the LayoutIds values listed here and the local numbers 1 to 198.
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.view_today_alarm_picker_item, LAYOUT_VIEWTODAYALARMPICKERITEM);
  }

  /**
   * Builds bindings for local ids 1 to 50. Every case accepts only one exact tag string, returns a
   * new binding for it and throws IllegalArgumentException for any other non-null tag.
   * getDataBinder has already rejected a null tag before calling here.
   */
  private ViewDataBinding createBinderForIds1To50(DataBindingComponent bindingComponent,
      View view, int localizedLayoutId, Object tag) {
    // Every case block ends in either a return or a throw, so no case can fall into the next one
    // even though there are no break statements.
    switch (localizedLayoutId) {
      // Local id 1 is the smallest value that can reach this switch, because getDataBinder drops
      // anything that is not greater than 0. Its group is (1 - 1) / 50 = 0.
      case LAYOUT_ACTIVITYPUBLICEVENTDETAIL: {
        // Calling equals on the string literal, with the tag as the argument, avoids both a
        // NullPointerException and a cast. A tag that is not a String, such as an Integer, just
        // compares false and reaches the throw.
        if ("layout/activity_public_event_detail_0".equals(tag)) {
          return new PublicEventDetailOverviewBinding(bindingComponent, view);
        }
        // The message joins the received tag through string concatenation, so the tag's toString
        // appears in the text. That shows which layout tag actually arrived when a view is paired
        // with the wrong layout id.
        throw new IllegalArgumentException("The tag for activity_public_event_detail is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYSEARCHMONTHLY: {
        if ("layout/activity_search_monthly_0".equals(tag)) {
          return new ToolbarContainerBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_search_monthly is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYSUBSCRIPTION: {
        if ("layout/activity_subscription_0".equals(tag)) {
          // The binding class comes from this case alone and is not derived from the layout name.
          // activity_subscription yields MainContainerBinding, while view_bar_graph, local id 113,
          // yields the separate class MainContainerBinding2.
          return new MainContainerBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_subscription is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYTIMEZONEPICKER: {
        if ("layout/activity_time_zone_picker_0".equals(tag)) {
          return new TimeZonePickerBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_time_zone_picker is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYUSAGE: {
        if ("layout/activity_usage_0".equals(tag)) {
          // activity_usage and activity_web_view, local ids 5 and 6, use two different classes,
          // WebViewBinding and WebViewFragmentBinding. Each layout must keep the class written in
          // its own case.
          return new WebViewBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_usage is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYWEBVIEW: {
        if ("layout/activity_web_view_0".equals(tag)) {
          return new WebViewFragmentBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_web_view is invalid. Received: " + tag);
      }
      case LAYOUT_BASEEVENTEDITCHIPS: {
        if ("layout/base_event_edit_chips_0".equals(tag)) {
          return new EventEditOptionalsBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for base_event_edit_chips is invalid. Received: " + tag);
      }
      case LAYOUT_BUTTONICONTEXT: {
        if ("layout/button_icon_text_0".equals(tag)) {
          // The single root view is wrapped in a one-element array because this binding class
          // takes a View array. The View[] overload builds the same class directly from the
          // caller's array after checking only the first element's tag.
          return new IconTextButtonBinding(bindingComponent, new View[]{view});
        }
        throw new IllegalArgumentException("The tag for button_icon_text is invalid. Received: " + tag);
      }
      case LAYOUT_DIALOGADGDPRCONSENT: {
        if ("layout/dialog_ad_gdpr_consent_0".equals(tag)) {
          return new GdprBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_ad_gdpr_consent is invalid. Received: " + tag);
      }
      case LAYOUT_DIALOGATTENDEELIST: {
        if ("layout/dialog_attendee_list_0".equals(tag)) {
          // MemberListBinding serves dialog_attendee_list only. dialog_liked_users_list, local id
          // 38, uses the distinct MemberListBinding2.
          return new MemberListBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_attendee_list is invalid. Received: " + tag);
      }
      case LAYOUT_DIALOGATTENDEESSELECT: {
        if ("layout/dialog_attendees_select_0".equals(tag)) {
          // dialog_attendees_select yields EventDoubleBookingBindingImpl. The names differ, so
          // renaming either the layout or the class means updating this case, the constant and
          // both tag tables together.
          return new EventDoubleBookingBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_attendees_select is invalid. Received: " + tag);
      }
      case LAYOUT_DIALOGBACKGROUNDIMAGESOURCESELECT: {
        if ("layout/dialog_background_image_source_select_0".equals(tag)) {
          return new DialogBackgroundImageSourceSelectBinding2(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_background_image_source_select is invalid. Received: " + tag);
      }
      case LAYOUT_DIALOGBASE: {
        if ("layout/dialog_base_0".equals(tag)) {
          // dialog_base, dialog_base_no_scroll and dialog_event_at_picker_container use three
          // different classes: DialogBaseBinding2, DialogBinding and DialogBaseBinding3.
          return new DialogBaseBinding2(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_base is invalid. Received: " + tag);
      }
      case LAYOUT_DIALOGBASENOSCROLL: {
        if ("layout/dialog_base_no_scroll_0".equals(tag)) {
          return new DialogBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_base_no_scroll is invalid. Received: " + tag);
      }
      case LAYOUT_DIALOGCALENDARPICKER: {
        if ("layout/dialog_calendar_picker_0".equals(tag)) {
          // Local id 15 falls in group (15 - 1) / 50 = 0. It is served by
          // CalendarPickerListBindingImpl, while the item layout view_calendar_picker_item, local
          // id 115, uses CalendarPickerItemBinding2 in the third helper.
          return new CalendarPickerListBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_calendar_picker is invalid. Received: " + tag);
      }
      case LAYOUT_DIALOGCALENDARRECOMMEND: {
        if ("layout/dialog_calendar_recommend_0".equals(tag)) {
          return new CalendarRecommendBubblesBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_calendar_recommend is invalid. Received: " + tag);
      }
      case LAYOUT_DIALOGCHECKLIST: {
        if ("layout/dialog_check_list_0".equals(tag)) {
          return new EditableCheckListBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_check_list is invalid. Received: " + tag);
      }
      case LAYOUT_DIALOGCOLORPICKER: {
        if ("layout/dialog_color_picker_0".equals(tag)) {
          return new ColorListBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_color_picker is invalid. Received: " + tag);
      }
      case LAYOUT_DIALOGCOMMENTMENU: {
        if ("layout/dialog_comment_menu_0".equals(tag)) {
          return new EventActionMenuBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_comment_menu is invalid. Received: " + tag);
      }
      case LAYOUT_DIALOGCREATEEVENTCONFIRM: {
        if ("layout/dialog_create_event_confirm_0".equals(tag)) {
          return new CreateEventBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_create_event_confirm is invalid. Received: " + tag);
      }
      case LAYOUT_DIALOGCREATEEVENTMULTIPLECOPY: {
        if ("layout/dialog_create_event_multiple_copy_0".equals(tag)) {
          return new MonthPickerBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_create_event_multiple_copy is invalid. Received: " + tag);
      }
      case LAYOUT_DIALOGCUSTOMREMINDERPICKER: {
        if ("layout/dialog_custom_reminder_picker_0".equals(tag)) {
          return new CustomReminderPickerDialogBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_custom_reminder_picker is invalid. Received: " + tag);
      }
      case LAYOUT_DIALOGDATEPICKER: {
        if ("layout/dialog_date_picker_0".equals(tag)) {
          return new InformationDatePickerBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_date_picker is invalid. Received: " + tag);
      }
      case LAYOUT_DIALOGDAYCOUNTKIND: {
        if ("layout/dialog_day_count_kind_0".equals(tag)) {
          return new EventEditDayCountBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_day_count_kind is invalid. Received: " + tag);
      }
      case LAYOUT_DIALOGDAYCOUNTLIST: {
        if ("layout/dialog_day_count_list_0".equals(tag)) {
          return new DayCountBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_day_count_list is invalid. Received: " + tag);
      }
      case LAYOUT_DIALOGDROPMENU: {
        if ("layout/dialog_drop_menu_0".equals(tag)) {
          return new DropMenuBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_drop_menu is invalid. Received: " + tag);
      }
      case LAYOUT_DIALOGEVENTATPICKER: {
        if ("layout/dialog_event_at_picker_0".equals(tag)) {
          return new EventAtTabsBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_event_at_picker is invalid. Received: " + tag);
      }
      // Local ids 27 and 28 sit next to each other but build unrelated classes, EventAtTabsBinding
      // and DialogBaseBinding3. They are matched by number, not by shared name prefixes.
      case LAYOUT_DIALOGEVENTATPICKERCONTAINER: {
        if ("layout/dialog_event_at_picker_container_0".equals(tag)) {
          return new DialogBaseBinding3(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_event_at_picker_container is invalid. Received: " + tag);
      }
      // Local ids 29 and 30 are the two tutorial dialogs. They produce SearchMessageBinding and
      // MessageDialogBinding, and each accepts only its own tag.
      case LAYOUT_DIALOGEVENTCREATETUTORIALCOMPLETE: {
        if ("layout/dialog_event_create_tutorial_complete_0".equals(tag)) {
          return new SearchMessageBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_event_create_tutorial_complete is invalid. Received: " + tag);
      }
      case LAYOUT_DIALOGEVENTCREATETUTORIALSTART: {
        if ("layout/dialog_event_create_tutorial_start_0".equals(tag)) {
          return new MessageDialogBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_event_create_tutorial_start is invalid. Received: " + tag);
      }
      // CalendarMonthlyBindingImpl here is built from a single view. view_event_monthly_calendar,
      // local id 159, uses CalendarMonthlyPagerBinding, which is built from a View array.
      case LAYOUT_DIALOGEVENTDATESELECTMODALSHEET: {
        if ("layout/dialog_event_date_select_modal_sheet_0".equals(tag)) {
          return new CalendarMonthlyBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_event_date_select_modal_sheet is invalid. Received: " + tag);
      }
      case LAYOUT_DIALOGEVENTLANDINGPAGE: {
        if ("layout/dialog_event_landing_page_0".equals(tag)) {
          return new ToolbarWebViewBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_event_landing_page is invalid. Received: " + tag);
      }
      case LAYOUT_DIALOGGENDERSELECT: {
        if ("layout/dialog_gender_select_0".equals(tag)) {
          return new SubmitSheetBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_gender_select is invalid. Received: " + tag);
      }
      case LAYOUT_DIALOGIMAGEDIRECTORYSELECT: {
        if ("layout/dialog_image_directory_select_0".equals(tag)) {
          // RecyclerListBinding belongs to dialog_image_directory_select only. fragment_news_list
          // (89) and view_check_list (128) use RecyclerListBinding2 and RecyclerListBinding3.
          return new RecyclerListBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_image_directory_select is invalid. Received: " + tag);
      }
      case LAYOUT_DIALOGIMPORTCALENDARSELECT: {
        if ("layout/dialog_import_calendar_select_0".equals(tag)) {
          return new CalendarListBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_import_calendar_select is invalid. Received: " + tag);
      }
      case LAYOUT_DIALOGLABELPICKER: {
        if ("layout/dialog_label_picker_0".equals(tag)) {
          // dialog_label_picker yields LabelListBindingImpl. fragment_label_edit, local id 85,
          // yields LabelListBinding, a different class.
          return new LabelListBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_label_picker is invalid. Received: " + tag);
      }
      case LAYOUT_DIALOGLABELTUTORIAL: {
        if ("layout/dialog_label_tutorial_0".equals(tag)) {
          return new DialogLabelTutorialBinding2(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_label_tutorial is invalid. Received: " + tag);
      }
      case LAYOUT_DIALOGLIKEDUSERSLIST: {
        if ("layout/dialog_liked_users_list_0".equals(tag)) {
          return new MemberListBinding2(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_liked_users_list is invalid. Received: " + tag);
      }
      case LAYOUT_DIALOGMAPINTENTCHOOSER: {
        if ("layout/dialog_map_intent_chooser_0".equals(tag)) {
          return new LocationListBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_map_intent_chooser is invalid. Received: " + tag);
      }
      case LAYOUT_DIALOGMONTHLYEVENTFONTSIZESETTING: {
        if ("layout/dialog_monthly_event_font_size_setting_0".equals(tag)) {
          return new TitleRecyclerViewBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_monthly_event_font_size_setting is invalid. Received: " + tag);
      }
      case LAYOUT_DIALOGNOTEEDIT: {
        if ("layout/dialog_note_edit_0".equals(tag)) {
          return new NoteEditorBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_note_edit is invalid. Received: " + tag);
      }
      case LAYOUT_DIALOGPREMIUMNPSQUESTIONNAIRE: {
        if ("layout/dialog_premium_nps_questionnaire_0".equals(tag)) {
          // TitledListBinding serves local id 42, and TitledListBinding2 serves local id 44. The
          // similar names do not mean the two layouts share one class.
          return new TitledListBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_premium_nps_questionnaire is invalid. Received: " + tag);
      }
      case LAYOUT_DIALOGPREMIUMPROMOTION: {
        if ("layout/dialog_premium_promotion_0".equals(tag)) {
          return new FeatureIntroBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_premium_promotion is invalid. Received: " + tag);
      }
      case LAYOUT_DIALOGPUBLICCALENDARMENU: {
        if ("layout/dialog_public_calendar_menu_0".equals(tag)) {
          return new TitledListBinding2(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_public_calendar_menu is invalid. Received: " + tag);
      }
      case LAYOUT_DIALOGPUBLICCALENDARNOEVENT: {
        if ("layout/dialog_public_calendar_no_event_0".equals(tag)) {
          return new SingleContainerBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_public_calendar_no_event is invalid. Received: " + tag);
      }
      case LAYOUT_DIALOGPUBLICCALENDARTUTORIAL: {
        if ("layout/dialog_public_calendar_tutorial_0".equals(tag)) {
          return new TutorialBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_public_calendar_tutorial is invalid. Received: " + tag);
      }
      case LAYOUT_DIALOGPUBLICEVENTMAINIMAGESOURCESELECT: {
        if ("layout/dialog_public_event_main_image_source_select_0".equals(tag)) {
          return new PresetSettingBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_public_event_main_image_source_select is invalid. Received: " + tag);
      }
      case LAYOUT_DIALOGRECURLUNARPICKER: {
        if ("layout/dialog_recur_lunar_picker_0".equals(tag)) {
          return new RecurSelectionBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_recur_lunar_picker is invalid. Received: " + tag);
      }
      case LAYOUT_DIALOGRECURPICKER: {
        if ("layout/dialog_recur_picker_0".equals(tag)) {
          return new RecurSettingBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_recur_picker is invalid. Received: " + tag);
      }
      // Local id 50 is the last case in this helper. A wrong tag throws here and never falls
      // through into any other case.
      case LAYOUT_DIALOGREMINDERPICKER: {
        if ("layout/dialog_reminder_picker_0".equals(tag)) {
          return new ReminderPickerDialogBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_reminder_picker is invalid. Received: " + tag);
      }
    }
    // This is reached only when the local id is outside 1 to 50, which getDataBinder's grouping
    // prevents. If a constant in this range is added without a case here, the lookup still
    // succeeds but the caller receives this null instead of a binding.
    return null;
  }

  /**
   * Builds bindings for local ids 51 to 100 under the same rules as the first helper: one accepted
   * tag per layout, a new binding on a match and IllegalArgumentException otherwise.
   */
  private ViewDataBinding createBinderForIds51To100(DataBindingComponent bindingComponent,
      View view, int localizedLayoutId, Object tag) {
    // getDataBinder sends only ids whose (id - 1) / 50 equals 1, so only ids 51 to 100 arrive
    // here.
    switch (localizedLayoutId) {
      // Local id 51 is the first case of this group, since (51 - 1) / 50 = 1.
      case LAYOUT_DIALOGREVIEWREQUEST: {
        if ("layout/dialog_review_request_0".equals(tag)) {
          return new ImageMessageBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_review_request is invalid. Received: " + tag);
      }
      case LAYOUT_DIALOGSELECTCALENDAR: {
        if ("layout/dialog_select_calendar_0".equals(tag)) {
          return new PagerTabBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_select_calendar is invalid. Received: " + tag);
      }
      case LAYOUT_DIALOGSELECTLOCALCALENDAR: {
        if ("layout/dialog_select_local_calendar_0".equals(tag)) {
          return new CalendarListInformationBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_select_local_calendar is invalid. Received: " + tag);
      }
      case LAYOUT_DIALOGSIGNIN: {
        if ("layout/dialog_sign_in_0".equals(tag)) {
          // dialog_sign_in builds SocialLoginButtonsBinding2. login_with_other, local id 97
          // further down this helper, builds SocialLoginButtonsBinding.
          return new SocialLoginButtonsBinding2(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_sign_in is invalid. Received: " + tag);
      }
      case LAYOUT_DIALOGSINGLESELECTTEXT: {
        if ("layout/dialog_single_select_text_0".equals(tag)) {
          return new ButtonDescriptionBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_single_select_text is invalid. Received: " + tag);
      }
      case LAYOUT_DIALOGTIMEMENU: {
        if ("layout/dialog_time_menu_0".equals(tag)) {
          return new ItemListBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_time_menu is invalid. Received: " + tag);
      }
      case LAYOUT_DIALOGTIMESELECT: {
        if ("layout/dialog_time_select_0".equals(tag)) {
          // dialog_time_select builds DialogDateTimePickerBinding from a single view.
          // view_date_time_picker, local id 147, builds the different DateTimePickerBinding2 from
          // a View array.
          return new DialogDateTimePickerBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_time_select is invalid. Received: " + tag);
      }
      case LAYOUT_DIALOGTODAYALARMSETTINGS: {
        if ("layout/dialog_today_alarm_settings_0".equals(tag)) {
          return new AlarmTodaySettingBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_today_alarm_settings is invalid. Received: " + tag);
      }
      case LAYOUT_FRAGMENTACCOUNTDETAIL: {
        if ("layout/fragment_account_detail_0".equals(tag)) {
          return new AccountSettingsBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_account_detail is invalid. Received: " + tag);
      }
      case LAYOUT_FRAGMENTACCOUNTEMAILSETTING: {
        if ("layout/fragment_account_email_setting_0".equals(tag)) {
          return new EmailSignInBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_account_email_setting is invalid. Received: " + tag);
      }
      case LAYOUT_FRAGMENTACCOUNTFORGOTPASSWORD: {
        if ("layout/fragment_account_forgot_password_0".equals(tag)) {
          return new FragmentAccountForgotPasswordBinding2(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_account_forgot_password is invalid. Received: " + tag);
      }
      case LAYOUT_FRAGMENTACCOUNTLEAVE: {
        if ("layout/fragment_account_leave_0".equals(tag)) {
          return new AccountLeaveBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_account_leave is invalid. Received: " + tag);
      }
      case LAYOUT_FRAGMENTACCOUNTPASSWORDSETTING: {
        if ("layout/fragment_account_password_setting_0".equals(tag)) {
          return new ChangePasswordBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_account_password_setting is invalid. Received: " + tag);
      }
      case LAYOUT_FRAGMENTACCOUNTPROFILEEDIT: {
        if ("layout/fragment_account_profile_edit_0".equals(tag)) {
          // fragment_account_profile_edit uses ProfileEditBinding2, while fragment_profile_edit,
          // local id 95, uses ProfileEditBinding.
          return new ProfileEditBinding2(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_account_profile_edit is invalid. Received: " + tag);
      }
      case LAYOUT_FRAGMENTACCOUNTREGISTRATION: {
        if ("layout/fragment_account_registration_0".equals(tag)) {
          return new PasswordRegistrationBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_account_registration is invalid. Received: " + tag);
      }
      case LAYOUT_FRAGMENTAPPWIDGETMONTHLYSETTINGCALENDARSELECT: {
        if ("layout/fragment_appwidget_monthly_setting_calendar_select_0".equals(tag)) {
          return new CalendarAppearanceBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_appwidget_monthly_setting_calendar_select is invalid. Received: " + tag);
      }
      case LAYOUT_FRAGMENTAPPWIDGETMONTHLYSETTINGPREVIEW: {
        if ("layout/fragment_appwidget_monthly_setting_preview_0".equals(tag)) {
          return new ThemePreviewWidgetBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_appwidget_monthly_setting_preview is invalid. Received: " + tag);
      }
      case LAYOUT_FRAGMENTBACKGROUNDPRESETIMAGESELECT: {
        if ("layout/fragment_background_preset_image_select_0".equals(tag)) {
          return new CalendarSettingBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_background_preset_image_select is invalid. Received: " + tag);
      }
      case LAYOUT_FRAGMENTBASEEVENTEDIT: {
        if ("layout/fragment_base_event_edit_0".equals(tag)) {
          return new EventEditFragmentBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_base_event_edit is invalid. Received: " + tag);
      }
      case LAYOUT_FRAGMENTCALENDAR: {
        if ("layout/fragment_calendar_0".equals(tag)) {
          return new CalendarScrollBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_calendar is invalid. Received: " + tag);
      }
      case LAYOUT_FRAGMENTCALENDARCREATE: {
        if ("layout/fragment_calendar_create_0".equals(tag)) {
          return new CalendarCreateBinding2(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_calendar_create is invalid. Received: " + tag);
      }
      case LAYOUT_FRAGMENTCALENDARPROFILEEDIT: {
        if ("layout/fragment_calendar_profile_edit_0".equals(tag)) {
          return new CalendarProfileBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_calendar_profile_edit is invalid. Received: " + tag);
      }
      case LAYOUT_FRAGMENTCALENDARSORT: {
        if ("layout/fragment_calendar_sort_0".equals(tag)) {
          return new CalendarSortBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_calendar_sort is invalid. Received: " + tag);
      }
      case LAYOUT_FRAGMENTCALENDARTYPESELECT: {
        if ("layout/fragment_calendar_type_select_0".equals(tag)) {
          return new FragmentCalendarTypeSelectBinding2(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_calendar_type_select is invalid. Received: " + tag);
      }
      case LAYOUT_FRAGMENTDAILYEVENTPRIORITYPINLIST: {
        if ("layout/fragment_daily_event_priority_pin_list_0".equals(tag)) {
          return new ListErrorBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_daily_event_priority_pin_list is invalid. Received: " + tag);
      }
      case LAYOUT_FRAGMENTEVENTPRIORITYPINEDIT: {
        if ("layout/fragment_event_priority_pin_edit_0".equals(tag)) {
          // fragment_event_priority_pin_edit is served by FragmentCalendarPagerBinding. The
          // pairing is fixed only by this case.
          return new FragmentCalendarPagerBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_event_priority_pin_edit is invalid. Received: " + tag);
      }
      case LAYOUT_FRAGMENTGLOBALMENU: {
        if ("layout/fragment_global_menu_0".equals(tag)) {
          // fragment_global_menu builds GlobalMenuBinding2 from one view. view_global_menu_button,
          // local id 166, builds GlobalMenuBinding from a View array.
          return new GlobalMenuBinding2(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_global_menu is invalid. Received: " + tag);
      }
      case LAYOUT_FRAGMENTGLOBALMENUCALENDAR: {
        if ("layout/fragment_global_menu_calendar_0".equals(tag)) {
          return new GlobalCalendarBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_global_menu_calendar is invalid. Received: " + tag);
      }
      case LAYOUT_FRAGMENTGLOBALSETTINGTAB: {
        if ("layout/fragment_global_setting_tab_0".equals(tag)) {
          return new GlobalSettingFragmentBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_global_setting_tab is invalid. Received: " + tag);
      }
      case LAYOUT_FRAGMENTGROUP: {
        if ("layout/fragment_group_0".equals(tag)) {
          return new ViewPagerLayoutBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_group is invalid. Received: " + tag);
      }
      case LAYOUT_FRAGMENTIMAGEMULTIPLESELECT: {
        if ("layout/fragment_image_multiple_select_0".equals(tag)) {
          return new ImageMultipleSelectBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_image_multiple_select is invalid. Received: " + tag);
      }
      case LAYOUT_FRAGMENTINTROPROFILEEDIT: {
        if ("layout/fragment_intro_profile_edit_0".equals(tag)) {
          // Local id 82 falls in group (82 - 1) / 50 = 1, so its case must stay in this helper.
          return new IntroProfileEditBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_intro_profile_edit is invalid. Received: " + tag);
      }
      case LAYOUT_FRAGMENTINTROSIGNIN: {
        if ("layout/fragment_intro_signin_0".equals(tag)) {
          return new AccountLoginFormBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_intro_signin is invalid. Received: " + tag);
      }
      case LAYOUT_FRAGMENTINVITEDCALENDARPROFILESELECT: {
        if ("layout/fragment_invited_calendar_profile_select_0".equals(tag)) {
          return new AccountCalendarProfileBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_invited_calendar_profile_select is invalid. Received: " + tag);
      }
      case LAYOUT_FRAGMENTLABELEDIT: {
        if ("layout/fragment_label_edit_0".equals(tag)) {
          // LabelListBinding here is distinct from the LabelListBindingImpl returned for
          // dialog_label_picker at local id 36.
          return new LabelListBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_label_edit is invalid. Received: " + tag);
      }
      case LAYOUT_FRAGMENTLOCALEVENTDETAIL: {
        if ("layout/fragment_local_event_detail_0".equals(tag)) {
          return new ViewEventInfoBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_local_event_detail is invalid. Received: " + tag);
      }
      case LAYOUT_FRAGMENTLOCATIONPICKER: {
        if ("layout/fragment_location_picker_0".equals(tag)) {
          return new LocationPickerBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_location_picker is invalid. Received: " + tag);
      }
      case LAYOUT_FRAGMENTMEMOEDIT: {
        if ("layout/fragment_memo_edit_0".equals(tag)) {
          return new EditTitleBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_memo_edit is invalid. Received: " + tag);
      }
      case LAYOUT_FRAGMENTNEWSLIST: {
        if ("layout/fragment_news_list_0".equals(tag)) {
          // fragment_news_list is the second of the three recycler-list layouts, and each has its
          // own numbered class.
          return new RecyclerListBinding2(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_news_list is invalid. Received: " + tag);
      }
      case LAYOUT_FRAGMENTOAUTHAPPINSTALL: {
        if ("layout/fragment_oauth_app_install_0".equals(tag)) {
          return new ConnectAppBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_oauth_app_install is invalid. Received: " + tag);
      }
      case LAYOUT_FRAGMENTOVENEVENTDETAIL: {
        if ("layout/fragment_oven_event_detail_0".equals(tag)) {
          // fragment_oven_event_detail builds EventDetailBinding3 and fragment_plugin_event_detail
          // builds FragmentEventDetailBinding. view_home_memo_item, local id 170, builds
          // EventDetailBinding2.
          return new EventDetailBinding3(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_oven_event_detail is invalid. Received: " + tag);
      }
      case LAYOUT_FRAGMENTPLUGINEVENTDETAIL: {
        if ("layout/fragment_plugin_event_detail_0".equals(tag)) {
          return new FragmentEventDetailBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_plugin_event_detail is invalid. Received: " + tag);
      }
      case LAYOUT_FRAGMENTPREMIUMNPSQUESTIONNAIRE: {
        if ("layout/fragment_premium_nps_questionnaire_0".equals(tag)) {
          return new SurveyBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_premium_nps_questionnaire is invalid. Received: " + tag);
      }
      case LAYOUT_FRAGMENTPREMIUMNPSSCORE: {
        if ("layout/fragment_premium_nps_score_0".equals(tag)) {
          return new ScoreListBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_premium_nps_score is invalid. Received: " + tag);
      }
      case LAYOUT_FRAGMENTPROFILEEDIT: {
        if ("layout/fragment_profile_edit_0".equals(tag)) {
          // ProfileEditBinding serves fragment_profile_edit, local id 95. The account variant at
          // local id 64 uses ProfileEditBinding2.
          return new ProfileEditBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_profile_edit is invalid. Received: " + tag);
      }
      case LAYOUT_LAYOUTCONNECTEDSERVICESHORIZONTAL: {
        if ("layout/layout_connected_services_horizontal_0".equals(tag)) {
          // Local id 96 wraps its single root in a one-element array. The View[] overload of
          // getDataBinder accepts the same tag for this layout.
          return new ArrowIconContainerBinding(bindingComponent, new View[]{view});
        }
        throw new IllegalArgumentException("The tag for layout_connected_services_horizontal is invalid. Received: " + tag);
      }
      case LAYOUT_LOGINWITHOTHER: {
        if ("layout/login_with_other_0".equals(tag)) {
          // login_with_other builds SocialLoginButtonsBinding, distinct from the
          // SocialLoginButtonsBinding2 used by dialog_sign_in.
          return new SocialLoginButtonsBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for login_with_other is invalid. Received: " + tag);
      }
      case LAYOUT_VIEWADMEDIACALENDAR: {
        if ("layout/view_ad_media_calendar_0".equals(tag)) {
          return new ViewDateBadgeBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_ad_media_calendar is invalid. Received: " + tag);
      }
      case LAYOUT_VIEWADMEDIAIMAGE: {
        if ("layout/view_ad_media_image_0".equals(tag)) {
          return new RatioImageBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_ad_media_image is invalid. Received: " + tag);
      }
      // Local id 100 is the last case in this group, since (100 - 1) / 50 = 1.
      case LAYOUT_VIEWADMEDIAVIDEO: {
        if ("layout/view_ad_media_video_0".equals(tag)) {
          return new VideoPlayerBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_ad_media_video is invalid. Received: " + tag);
      }
    }
    // As in the first helper, this null is reached only for an id with no case in 51 to 100.
    return null;
  }

  /**
   * Builds bindings for local ids 101 to 150 under the same single-tag rule as the other helpers.
   */
  private ViewDataBinding createBinderForIds101To150(DataBindingComponent bindingComponent,
      View view, int localizedLayoutId, Object tag) {
    // Only ids with (id - 1) / 50 = 2 reach this switch, which means 101 to 150.
    switch (localizedLayoutId) {
      // Local id 101 opens this group, and its binding is built from a one-element View array. The
      // View[] overload of getDataBinder has a matching case.
      case LAYOUT_VIEWADMOLOCODSP: {
        if ("layout/view_ad_moloco_dsp_0".equals(tag)) {
          return new NativeAdItemBinding(bindingComponent, new View[]{view});
        }
        throw new IllegalArgumentException("The tag for view_ad_moloco_dsp is invalid. Received: " + tag);
      }
      case LAYOUT_VIEWADNTANATIVE: {
        if ("layout/view_ad_nta_native_0".equals(tag)) {
          // NativeAdBinding2 serves local id 102. NativeAdBinding3 (186) and NativeAdItemBinding
          // (101) belong to other layouts, so each class is tied to exactly one case.
          return new NativeAdBinding2(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_ad_nta_native is invalid. Received: " + tag);
      }
      case LAYOUT_VIEWADPLACEHOLDER: {
        if ("layout/view_ad_placeholder_0".equals(tag)) {
          return new ShimmerPlaceholderBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_ad_placeholder is invalid. Received: " + tag);
      }
      case LAYOUT_VIEWADTTA: {
        if ("layout/view_ad_tta_0".equals(tag)) {
          return new NorroTiaAdBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_ad_tta is invalid. Received: " + tag);
      }
      case LAYOUT_VIEWAGENDACALENDARITEM: {
        if ("layout/view_agenda_calendar_item_0".equals(tag)) {
          // Local id 105 wraps its root in a one-element array. The View[] overload builds
          // EventItemBinding straight from the caller's array.
          return new EventItemBinding(bindingComponent, new View[]{view});
        }
        throw new IllegalArgumentException("The tag for view_agenda_calendar_item is invalid. Received: " + tag);
      }
      case LAYOUT_VIEWAGENDASECTIONITEM: {
        if ("layout/view_agenda_section_item_0".equals(tag)) {
          return new TitleSummaryItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_agenda_section_item is invalid. Received: " + tag);
      }
      case LAYOUT_VIEWATTENDEELISTLABELITEM: {
        if ("layout/view_attendee_list_label_item_0".equals(tag)) {
          return new NameLabelBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_attendee_list_label_item is invalid. Received: " + tag);
      }
      case LAYOUT_VIEWATTENDEELISTMEMBERITEM: {
        if ("layout/view_attendee_list_member_item_0".equals(tag)) {
          return new ProfileJoinBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_attendee_list_member_item is invalid. Received: " + tag);
      }
      case LAYOUT_VIEWATTENDEEUSERLISTLABELITEM: {
        if ("layout/view_attendee_user_list_label_item_0".equals(tag)) {
          // NameTextBinding serves view_attendee_user_list_label_item.
          // view_liked_user_list_label_item, local id 181, uses NameTextBinding2.
          return new NameTextBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_attendee_user_list_label_item is invalid. Received: " + tag);
      }
      case LAYOUT_VIEWATTENDEEUSERLISTMEMBERITEM: {
        if ("layout/view_attendee_user_list_member_item_0".equals(tag)) {
          return new MemberProfileBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_attendee_user_list_member_item is invalid. Received: " + tag);
      }
      case LAYOUT_VIEWBACKGROUNDCOLORIMAGELISTITEM: {
        if ("layout/view_background_color_image_list_item_0".equals(tag)) {
          return new CalendarSettingItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_background_color_image_list_item is invalid. Received: " + tag);
      }
      case LAYOUT_VIEWBACKGROUNDPRESETIMAGELISTITEM: {
        if ("layout/view_background_preset_image_list_item_0".equals(tag)) {
          return new CalendarSettingThumbnailBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_background_preset_image_list_item is invalid. Received: " + tag);
      }
      case LAYOUT_VIEWBARGRAPH: {
        if ("layout/view_bar_graph_0".equals(tag)) {
          // view_bar_graph builds MainContainerBinding2, distinct from the MainContainerBinding
          // built for activity_subscription at local id 3.
          return new MainContainerBinding2(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_bar_graph is invalid. Received: " + tag);
      }
      case LAYOUT_VIEWCALENDARLISTITEM: {
        if ("layout/view_calendar_list_item_0".equals(tag)) {
          return new HorizontalUserItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_calendar_list_item is invalid. Received: " + tag);
      }
      case LAYOUT_VIEWCALENDARPICKERITEM: {
        if ("layout/view_calendar_picker_item_0".equals(tag)) {
          return new CalendarPickerItemBinding2(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_calendar_picker_item is invalid. Received: " + tag);
      }
      case LAYOUT_VIEWCALENDARPICKERNEWITEM: {
        if ("layout/view_calendar_picker_new_item_0".equals(tag)) {
          return new NewCalendarItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_calendar_picker_new_item is invalid. Received: " + tag);
      }
      case LAYOUT_VIEWCALENDARRECOMMENDITEM: {
        if ("layout/view_calendar_recommend_item_0".equals(tag)) {
          return new CalendarRecommendItemBinding2(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_calendar_recommend_item is invalid. Received: " + tag);
      }
      case LAYOUT_VIEWCALENDARSORTITEM: {
        if ("layout/view_calendar_sort_item_0".equals(tag)) {
          return new CalendarSortItemBinding2(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_calendar_sort_item is invalid. Received: " + tag);
      }
      case LAYOUT_VIEWCALENDARTYPELISTITEM: {
        if ("layout/view_calendar_type_list_item_0".equals(tag)) {
          return new CardItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_calendar_type_list_item is invalid. Received: " + tag);
      }
      case LAYOUT_VIEWCALENDARTYPELISTITEMHEADER: {
        if ("layout/view_calendar_type_list_item_header_0".equals(tag)) {
          return new TitleCardBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_calendar_type_list_item_header is invalid. Received: " + tag);
      }
      case LAYOUT_VIEWCALENDARYEARSELECTLISTITEM: {
        if ("layout/view_calendar_year_select_list_item_0".equals(tag)) {
          return new YearBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_calendar_year_select_list_item is invalid. Received: " + tag);
      }
      case LAYOUT_VIEWCALENDARYEARSELECTPOPUP: {
        if ("layout/view_calendar_year_select_popup_0".equals(tag)) {
          return new RecyclerViewBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_calendar_year_select_popup is invalid. Received: " + tag);
      }
      case LAYOUT_VIEWCALENDARSSELECTHEADERITEM: {
        if ("layout/view_calendars_select_header_item_0".equals(tag)) {
          // Local ids 123 to 126 are four adjacent layouts with four different classes:
          // CalendarsSelectItemBinding, ViewCalendarsSelectItemBinding,
          // CalendarsSelectItemBinding3 and CalendarsSelectItemBinding4.
          return new CalendarsSelectItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_calendars_select_header_item is invalid. Received: " + tag);
      }
      case LAYOUT_VIEWCALENDARSSELECTLOCALCALENDARITEM: {
        if ("layout/view_calendars_select_local_calendar_item_0".equals(tag)) {
          return new ViewCalendarsSelectItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_calendars_select_local_calendar_item is invalid. Received: " + tag);
      }
      case LAYOUT_VIEWCALENDARSSELECTOVENCALENDARITEM: {
        if ("layout/view_calendars_select_oven_calendar_item_0".equals(tag)) {
          return new CalendarsSelectItemBinding3(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_calendars_select_oven_calendar_item is invalid. Received: " + tag);
      }
      case LAYOUT_VIEWCALENDARSSELECTPERMISSIONITEM: {
        if ("layout/view_calendars_select_permission_item_0".equals(tag)) {
          return new CalendarsSelectItemBinding4(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_calendars_select_permission_item is invalid. Received: " + tag);
      }
      case LAYOUT_VIEWCHATSWIPETUTORIAL: {
        if ("layout/view_chat_swipe_tutorial_0".equals(tag)) {
          return new DragMessageItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_chat_swipe_tutorial is invalid. Received: " + tag);
      }
      case LAYOUT_VIEWCHECKLIST: {
        if ("layout/view_check_list_0".equals(tag)) {
          // view_check_list builds RecyclerListBinding3, the third of the numbered recycler-list
          // classes.
          return new RecyclerListBinding3(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_check_list is invalid. Received: " + tag);
      }
      case LAYOUT_VIEWCHECKLISTADDITEM: {
        if ("layout/view_check_list_add_item_0".equals(tag)) {
          return new IconTextBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_check_list_add_item is invalid. Received: " + tag);
      }
      case LAYOUT_VIEWCHECKLISTCHECKEDHEADERITEM: {
        if ("layout/view_check_list_checked_header_item_0".equals(tag)) {
          return new IconTextItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_check_list_checked_header_item is invalid. Received: " + tag);
      }
      case LAYOUT_VIEWCHECKLISTITEM: {
        if ("layout/view_check_list_item_0".equals(tag)) {
          return new CheckListItemBinding2(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_check_list_item is invalid. Received: " + tag);
      }
      case LAYOUT_VIEWCOLORPICKERLISTITEM: {
        if ("layout/view_color_picker_list_item_0".equals(tag)) {
          return new CalendarColorBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_color_picker_list_item is invalid. Received: " + tag);
      }
      case LAYOUT_VIEWCOLORPICKERLISTTITLEITEM: {
        if ("layout/view_color_picker_list_title_item_0".equals(tag)) {
          return new ColorTitleBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_color_picker_list_title_item is invalid. Received: " + tag);
      }
      case LAYOUT_VIEWCOLORSELECTIONITEM: {
        if ("layout/view_color_selection_item_0".equals(tag)) {
          return new ColorRadioBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_color_selection_item is invalid. Received: " + tag);
      }
      case LAYOUT_VIEWCOUNTREMINDERITEM: {
        if ("layout/view_count_reminder_item_0".equals(tag)) {
          // view_count_reminder_item builds CheckableNameItemBinding. view_gender_select_item,
          // local id 162, builds CheckableNameItemBinding2.
          return new CheckableNameItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_count_reminder_item is invalid. Received: " + tag);
      }
      case LAYOUT_VIEWCOUNTREMINDERTITLE: {
        if ("layout/view_count_reminder_title_0".equals(tag)) {
          return new TitleBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_count_reminder_title is invalid. Received: " + tag);
      }
      case LAYOUT_VIEWCREATEEVENTCONFIRMAD: {
        if ("layout/view_create_event_confirm_ad_0".equals(tag)) {
          return new ViewAdBannerBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_create_event_confirm_ad is invalid. Received: " + tag);
      }
      case LAYOUT_VIEWCREATEEVENTSUCCESSPOPUP: {
        if ("layout/view_create_event_success_popup_0".equals(tag)) {
          return new MessageBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_create_event_success_popup is invalid. Received: " + tag);
      }
      case LAYOUT_VIEWDAILYAD: {
        if ("layout/view_daily_ad_0".equals(tag)) {
          return new AdViewBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_daily_ad is invalid. Received: " + tag);
      }
      case LAYOUT_VIEWDAILYCALENDARITEM: {
        if ("layout/view_daily_calendar_item_0".equals(tag)) {
          return new DailyCalendarItemBinding2(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_daily_calendar_item is invalid. Received: " + tag);
      }
      case LAYOUT_VIEWDAILYEVENTPRIORITYPINLISTITEM: {
        if ("layout/view_daily_event_priority_pin_list_item_0".equals(tag)) {
          return new TimelineEventItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_daily_event_priority_pin_list_item is invalid. Received: " + tag);
      }
      case LAYOUT_VIEWDAILYNOEVENT: {
        if ("layout/view_daily_no_event_0".equals(tag)) {
          return new SingleTextBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_daily_no_event is invalid. Received: " + tag);
      }
      case LAYOUT_VIEWDAILYPUBLICCALENDARITEM: {
        if ("layout/view_daily_public_calendar_item_0".equals(tag)) {
          return new NorroTiaItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_daily_public_calendar_item is invalid. Received: " + tag);
      }
      case LAYOUT_VIEWDAILYPUBLICEVENTCOLUMNHEADER: {
        if ("layout/view_daily_public_event_column_header_0".equals(tag)) {
          // view_daily_public_event_column_header is served by TooltipDisplaySettingsBindingImpl.
          // The pairing is fixed only by this case.
          return new TooltipDisplaySettingsBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_daily_public_event_column_header is invalid. Received: " + tag);
      }
      case LAYOUT_VIEWDAILYPUBLICEVENTSHOWALL: {
        if ("layout/view_daily_public_event_show_all_0".equals(tag)) {
          return new TextLabelBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_daily_public_event_show_all is invalid. Received: " + tag);
      }
      case LAYOUT_VIEWDAILYSEEINGPUBLICEVENT: {
        if ("layout/view_daily_seeing_public_event_0".equals(tag)) {
          return new SeeFollowingPublicEventBinding2(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_daily_seeing_public_event is invalid. Received: " + tag);
      }
      case LAYOUT_VIEWDATETIMEPICKER: {
        if ("layout/view_date_time_picker_0".equals(tag)) {
          // Local id 147 is array-built, and the single view becomes a one-element array. The
          // View[] overload repeats this case for callers that pass several root views.
          return new DateTimePickerBinding2(bindingComponent, new View[]{view});
        }
        throw new IllegalArgumentException("The tag for view_date_time_picker is invalid. Received: " + tag);
      }
      case LAYOUT_VIEWDAYCOUNTKINDITEM: {
        if ("layout/view_day_count_kind_item_0".equals(tag)) {
          return new EventEditChipBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_day_count_kind_item is invalid. Received: " + tag);
      }
      case LAYOUT_VIEWDAYCOUNTLISTITEM: {
        if ("layout/view_day_count_list_item_0".equals(tag)) {
          return new EventDetailHeaderBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_day_count_list_item is invalid. Received: " + tag);
      }
      // Local id 150 is the last case here, since (150 - 1) / 50 = 2.
      case LAYOUT_VIEWDUMMYCHATBUBBLE: {
        if ("layout/view_dummy_chat_bubble_0".equals(tag)) {
          return new EventAnchorBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_dummy_chat_bubble is invalid. Received: " + tag);
      }
    }
    // This null appears only for an id without a case in 101 to 150.
    return null;
  }

  /**
   * Builds bindings for local ids 151 to 198. Because (id - 1) / 50 = 3 also covers 199 and 200,
   * any new constants with those numbers need their cases in this helper.
   */
  private ViewDataBinding createBinderForIds151To198(DataBindingComponent bindingComponent,
      View view, int localizedLayoutId, Object tag) {
    // Only ids with (id - 1) / 50 = 3 arrive here, so the range is 151 to 198 today.
    switch (localizedLayoutId) {
      // Local id 151 opens this group, since (151 - 1) / 50 = 3.
      case LAYOUT_VIEWEDITABLELABELITEM: {
        if ("layout/view_editable_label_item_0".equals(tag)) {
          return new LabelEditBinding2(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_editable_label_item is invalid. Received: " + tag);
      }
      case LAYOUT_VIEWEVENTATSINGELTEXT: {
        if ("layout/view_event_at_singel_text_0".equals(tag)) {
          // Local id 152 is array-built. The same tag check is repeated in the View[] overload.
          return new SubtitleViewBinding(bindingComponent, new View[]{view});
        }
        throw new IllegalArgumentException("The tag for view_event_at_singel_text is invalid. Received: " + tag);
      }
      case LAYOUT_VIEWEVENTATTAB: {
        if ("layout/view_event_at_tab_0".equals(tag)) {
          // Local id 153 wraps its root in a one-element array, and the View[] overload builds
          // DatetimeContainerBindingImpl from the caller's array.
          return new DatetimeContainerBindingImpl(bindingComponent, new View[]{view});
        }
        throw new IllegalArgumentException("The tag for view_event_at_tab is invalid. Received: " + tag);
      }
      case LAYOUT_VIEWEVENTDETAIL: {
        if ("layout/view_event_detail_0".equals(tag)) {
          return new EventDetailContentBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_event_detail is invalid. Received: " + tag);
      }
      case LAYOUT_VIEWEVENTDETAILFOOTERBUTTON: {
        if ("layout/view_event_detail_footer_button_0".equals(tag)) {
          // Local id 155 is array-built, and both getDataBinder overloads have a case for it.
          return new EventDetailFooterButtonBinding2(bindingComponent, new View[]{view});
        }
        throw new IllegalArgumentException("The tag for view_event_detail_footer_button is invalid. Received: " + tag);
      }
      case LAYOUT_VIEWEVENTDETAILTIMEZONE: {
        if ("layout/view_event_detail_timezone_0".equals(tag)) {
          return new EventAtTimezoneItemBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_event_detail_timezone is invalid. Received: " + tag);
      }
      case LAYOUT_VIEWEVENTEDITTIMEZONE: {
        if ("layout/view_event_edit_timezone_0".equals(tag)) {
          return new EventTimeZoneBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_event_edit_timezone is invalid. Received: " + tag);
      }
      case LAYOUT_VIEWEVENTHISTORYITEM: {
        if ("layout/view_event_history_item_0".equals(tag)) {
          return new EventDeleteItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_event_history_item is invalid. Received: " + tag);
      }
      case LAYOUT_VIEWEVENTMONTHLYCALENDAR: {
        if ("layout/view_event_monthly_calendar_0".equals(tag)) {
          // Local id 159 builds CalendarMonthlyPagerBinding from a View array. It differs from the
          // CalendarMonthlyBindingImpl built for local id 31.
          return new CalendarMonthlyPagerBinding(bindingComponent, new View[]{view});
        }
        throw new IllegalArgumentException("The tag for view_event_monthly_calendar is invalid. Received: " + tag);
      }
      case LAYOUT_VIEWEVENTREMINDERCUSTOM: {
        if ("layout/view_event_reminder_custom_0".equals(tag)) {
          return new TitleTextBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_event_reminder_custom is invalid. Received: " + tag);
      }
      case LAYOUT_VIEWEVENTREMINDERITEM: {
        if ("layout/view_event_reminder_item_0".equals(tag)) {
          return new ViewNameCheckBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_event_reminder_item is invalid. Received: " + tag);
      }
      case LAYOUT_VIEWGENDERSELECTITEM: {
        if ("layout/view_gender_select_item_0".equals(tag)) {
          // CheckableNameItemBinding2 serves local id 162. The unsuffixed class belongs to local
          // id 135.
          return new CheckableNameItemBinding2(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_gender_select_item is invalid. Received: " + tag);
      }
      case LAYOUT_VIEWGENDERTEXTITEM: {
        if ("layout/view_gender_text_item_0".equals(tag)) {
          return new GenderTextFieldBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_gender_text_item is invalid. Received: " + tag);
      }
      case LAYOUT_VIEWGLOBALCALENDARCREATEBUTTON: {
        if ("layout/view_global_calendar_create_button_0".equals(tag)) {
          return new CreateButtonBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_global_calendar_create_button is invalid. Received: " + tag);
      }
      case LAYOUT_VIEWGLOBALCALENDARLISTITEM: {
        if ("layout/view_global_calendar_list_item_0".equals(tag)) {
          return new CalendarItemCheckBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_global_calendar_list_item is invalid. Received: " + tag);
      }
      case LAYOUT_VIEWGLOBALMENUBUTTON: {
        if ("layout/view_global_menu_button_0".equals(tag)) {
          // Local id 166 builds GlobalMenuBinding from a one-element array, distinct from the
          // GlobalMenuBinding2 of fragment_global_menu.
          return new GlobalMenuBinding(bindingComponent, new View[]{view});
        }
        throw new IllegalArgumentException("The tag for view_global_menu_button is invalid. Received: " + tag);
      }
      case LAYOUT_VIEWGLOBALMENUPUBLICCALENDARLISTHEADER: {
        if ("layout/view_global_menu_public_calendar_list_header_0".equals(tag)) {
          return new LabelContainerBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_global_menu_public_calendar_list_header is invalid. Received: " + tag);
      }
      case LAYOUT_VIEWGLOBALSETTINGSWITCHTABITEM: {
        if ("layout/view_global_setting_switch_tab_item_0".equals(tag)) {
          return new ViewTabTextBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_global_setting_switch_tab_item is invalid. Received: " + tag);
      }
      case LAYOUT_VIEWGRIDIMAGE: {
        if ("layout/view_grid_image_0".equals(tag)) {
          // Local id 169 is array-built, and the View[] overload accepts the same tag.
          return new ImageGridBinding2(bindingComponent, new View[]{view});
        }
        throw new IllegalArgumentException("The tag for view_grid_image is invalid. Received: " + tag);
      }
      case LAYOUT_VIEWHOMEMEMOITEM: {
        if ("layout/view_home_memo_item_0".equals(tag)) {
          // view_home_memo_item builds EventDetailBinding2, separate from EventDetailBinding3 at
          // local id 91.
          return new EventDetailBinding2(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_home_memo_item is invalid. Received: " + tag);
      }
      case LAYOUT_VIEWHOMETABMEMOS: {
        if ("layout/view_home_tab_memos_0".equals(tag)) {
          return new MemoListBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_home_tab_memos is invalid. Received: " + tag);
      }
      case LAYOUT_VIEWIMAGEDIRECTORYLISTITEM: {
        if ("layout/view_image_directory_list_item_0".equals(tag)) {
          return new ImageDirectoryItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_image_directory_list_item is invalid. Received: " + tag);
      }
      case LAYOUT_VIEWIMAGEDIRECTORYLISTITEMOPENALBUM: {
        if ("layout/view_image_directory_list_item_open_album_0".equals(tag)) {
          return new ImageSelectBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_image_directory_list_item_open_album is invalid. Received: " + tag);
      }
      case LAYOUT_VIEWIMAGEMULTIPLESELECTLISTITEM: {
        if ("layout/view_image_multiple_select_list_item_0".equals(tag)) {
          return new ImageSelectItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_image_multiple_select_list_item is invalid. Received: " + tag);
      }
      case LAYOUT_VIEWIMPORTCALENDARACCOUNTTYPEITEM: {
        if ("layout/view_import_calendar_account_type_item_0".equals(tag)) {
          return new AccountTypeBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_import_calendar_account_type_item is invalid. Received: " + tag);
      }
      case LAYOUT_VIEWIMPORTCALENDARITEM: {
        if ("layout/view_import_calendar_item_0".equals(tag)) {
          return new CalendarNameItemBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_import_calendar_item is invalid. Received: " + tag);
      }
      case LAYOUT_VIEWLABELANDMESSAGE: {
        if ("layout/view_label_and_message_0".equals(tag)) {
          return new PublicEventMessageBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_label_and_message is invalid. Received: " + tag);
      }
      case LAYOUT_VIEWLABELITEM: {
        if ("layout/view_label_item_0".equals(tag)) {
          return new LabelSelectItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_label_item is invalid. Received: " + tag);
      }
      case LAYOUT_VIEWLABELMANAGEMENTITEM: {
        if ("layout/view_label_management_item_0".equals(tag)) {
          return new ManagementButtonBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_label_management_item is invalid. Received: " + tag);
      }
      case LAYOUT_VIEWLEAVEREASONITEM: {
        if ("layout/view_leave_reason_item_0".equals(tag)) {
          return new EventReasonBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_leave_reason_item is invalid. Received: " + tag);
      }
      case LAYOUT_VIEWLIKEDUSERLISTLABELITEM: {
        if ("layout/view_liked_user_list_label_item_0".equals(tag)) {
          // NameTextBinding2 serves local id 181, and the unsuffixed NameTextBinding serves local
          // id 109.
          return new NameTextBinding2(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_liked_user_list_label_item is invalid. Received: " + tag);
      }
      case LAYOUT_VIEWLIKEDUSERLISTMEMBERITEM: {
        if ("layout/view_liked_user_list_member_item_0".equals(tag)) {
          return new MemberItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_liked_user_list_member_item is invalid. Received: " + tag);
      }
      case LAYOUT_VIEWLOCALCALENDARSELECTACCOUNTTYPEITEM: {
        if ("layout/view_local_calendar_select_account_type_item_0".equals(tag)) {
          return new AccountTypeItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_local_calendar_select_account_type_item is invalid. Received: " + tag);
      }
      case LAYOUT_VIEWLOCALCALENDARSELECTITEM: {
        if ("layout/view_local_calendar_select_item_0".equals(tag)) {
          return new CalendarCheckItemBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_local_calendar_select_item is invalid. Received: " + tag);
      }
      case LAYOUT_VIEWLOCATIONPREDICTIONITEM: {
        if ("layout/view_location_prediction_item_0".equals(tag)) {
          return new ViewIconNameAddressBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_location_prediction_item is invalid. Received: " + tag);
      }
      case LAYOUT_VIEWMAINSTREETTOPADITEMNTANATIVE: {
        if ("layout/view_main_street_top_ad_item_nta_native_0".equals(tag)) {
          // NativeAdBinding3 serves local id 186 and is distinct from NativeAdBinding2 at local id
          // 102.
          return new NativeAdBinding3(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_main_street_top_ad_item_nta_native is invalid. Received: " + tag);
      }
      case LAYOUT_VIEWMAINSTREETTOPADITEMTTA: {
        if ("layout/view_main_street_top_ad_item_tta_0".equals(tag)) {
          // Local id 187 wraps its root in a one-element array. The View[] overload builds
          // AdItemBinding from the caller's array.
          return new AdItemBinding(bindingComponent, new View[]{view});
        }
        throw new IllegalArgumentException("The tag for view_main_street_top_ad_item_tta is invalid. Received: " + tag);
      }
      case LAYOUT_VIEWMAPINTENTCHOOSERLISTITEM: {
        if ("layout/view_map_intent_chooser_list_item_0".equals(tag)) {
          return new ItemLabelBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_map_intent_chooser_list_item is invalid. Received: " + tag);
      }
      case LAYOUT_VIEWMONTHLYEVENTFONTSIZESETTINGSITEM: {
        if ("layout/view_monthly_event_font_size_settings_item_0".equals(tag)) {
          return new GlobalSettingItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_monthly_event_font_size_settings_item is invalid. Received: " + tag);
      }
      case LAYOUT_VIEWNUMERICKEYBOARD: {
        if ("layout/view_numeric_keyboard_0".equals(tag)) {
          // Local id 190 is the last of the 13 array-built layouts, and it appears in both
          // getDataBinder overloads.
          return new KeypadBinding(bindingComponent, new View[]{view});
        }
        throw new IllegalArgumentException("The tag for view_numeric_keyboard is invalid. Received: " + tag);
      }
      case LAYOUT_VIEWPUBLICCALENDARMENUITEM: {
        if ("layout/view_public_calendar_menu_item_0".equals(tag)) {
          return new NorroTiaDetailItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_public_calendar_menu_item is invalid. Received: " + tag);
      }
      case LAYOUT_VIEWPUBLICEVENTOGP: {
        if ("layout/view_public_event_ogp_0".equals(tag)) {
          return new PublicEventOgpBannerBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_public_event_ogp is invalid. Received: " + tag);
      }
      case LAYOUT_VIEWPURPOSELISTITEM: {
        if ("layout/view_purpose_list_item_0".equals(tag)) {
          return new ViewPurposeBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_purpose_list_item is invalid. Received: " + tag);
      }
      case LAYOUT_VIEWRECOMMENDCHATBUBBLE: {
        if ("layout/view_recommend_chat_bubble_0".equals(tag)) {
          return new AnchorIconItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_recommend_chat_bubble is invalid. Received: " + tag);
      }
      case LAYOUT_VIEWROUNDCOMMENT: {
        if ("layout/view_round_comment_0".equals(tag)) {
          return new CommentInputBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_round_comment is invalid. Received: " + tag);
      }
      case LAYOUT_VIEWSINGLESELECTTEXTITEM: {
        if ("layout/view_single_select_text_item_0".equals(tag)) {
          return new SelectableTextBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_single_select_text_item is invalid. Received: " + tag);
      }
      case LAYOUT_VIEWTIMEZONELISTITEM: {
        if ("layout/view_time_zone_list_item_0".equals(tag)) {
          return new TimeZoneItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_time_zone_list_item is invalid. Received: " + tag);
      }
      // Local id 198 is the highest case, since (198 - 1) / 50 = 197 / 50 = 3.
      case LAYOUT_VIEWTODAYALARMPICKERITEM: {
        if ("layout/view_today_alarm_picker_item_0".equals(tag)) {
          return new RadioItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_today_alarm_picker_item is invalid. Received: " + tag);
      }
    }
    // This null is reached only for an id in group 3 that has no case, such as a new 199 added
    // without one.
    return null;
  }

  /**
   * Returns the other mappers a caller can consult for layouts and binding ids this one does not
   * know. Each call creates a new list and new mapper instances, so the result is not shared
   * between calls.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 23 matches the 23 adds below, so the list does not grow while it is filled.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(23);
    // The first entry is the base adapters mapper from the androidx data binding library. The rest
    // are mappers from packages under this app's namespace.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.wada811.databindingktx.DataBinderMapperImpl());
    result.add(new works.jubilee.timetree.components.ads.DataBinderMapperImpl());
    result.add(new works.jubilee.timetree.components.headline.DataBinderMapperImpl());
    result.add(new works.jubilee.timetree.components.icontextview.DataBinderMapperImpl());
    result.add(new works.jubilee.timetree.components.inputvalidators.DataBinderMapperImpl());
    result.add(new works.jubilee.timetree.components.cyranix.DataBinderMapperImpl());
    result.add(new works.jubilee.timetree.components.tortanor.DataBinderMapperImpl());
    result.add(new works.jubilee.timetree.components.permissiondialog.DataBinderMapperImpl());
    result.add(new works.jubilee.timetree.components.profileicon.DataBinderMapperImpl());
    result.add(new works.jubilee.timetree.components.recommend.DataBinderMapperImpl());
    result.add(new works.jubilee.timetree.components.sticker.DataBinderMapperImpl());
    result.add(new works.jubilee.timetree.components.togglebutton.DataBinderMapperImpl());
    result.add(new works.jubilee.timetree.components.sylara.DataBinderMapperImpl());
    result.add(new works.jubilee.timetree.components.webviewmodalbottomsheet.DataBinderMapperImpl());
    result.add(new works.jubilee.timetree.core.composables.DataBinderMapperImpl());
    result.add(new works.jubilee.timetree.core.ui.DataBinderMapperImpl());
    result.add(new works.jubilee.timetree.dependencies.mavericks.DataBinderMapperImpl());
    result.add(new works.jubilee.timetree.features.activities.DataBinderMapperImpl());
    result.add(new works.jubilee.timetree.features.chat.DataBinderMapperImpl());
    result.add(new works.jubilee.timetree.features.gift.DataBinderMapperImpl());
    result.add(new works.jubilee.timetree.features.photopicker.DataBinderMapperImpl());
    result.add(new works.jubilee.timetree.features.premium.DataBinderMapperImpl());
    // The list keeps insertion order, so a caller that scans it front to back checks the base
    // adapters mapper first.
    return result;
  }

  /**
   * Turns a binding variable id into its name through BrIdKeys. The ids 0 to 30 are the only ones
   * with names.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for a key it does not hold. For example, id 31 or -1 gives null
    // here.
    String tmpVal = BrIdKeys.sKeys.get(localId);
    // The null for an unknown id is returned as it is, with no exception and no fallback text.
    return tmpVal;
  }

  /**
   * Builds the binding for a single root view. The caller's layout id becomes a local number, the
   * view must carry a tag, and the local number selects one of four helpers that check the tag and
   * construct the binding.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // A layout id that is not in the table, such as one owned by a dependency mapper, gives 0
    // here, because SparseIntArray.get returns 0 for missing keys.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Local numbers start at 1, so this test keeps unknown layouts out of the tag check and the
    // helpers. For those layouts the method ends with null rather than an exception.
    if(localizedLayoutId > 0) {
      // The tag is read only once the layout is known to be this mapper's. A view from another
      // module's layout is never asked for its tag here.
      final Object tag = view.getTag();
      // A missing tag throws a plain RuntimeException at this point. A tag that is present but
      // wrong throws IllegalArgumentException inside the helper.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Layouts are handled by helper methods in groups of 50.
      int index = (localizedLayoutId - 1) / 50;
      // Integer division groups the numbers in blocks of fifty. For example, 1 → 0, 50 → 0, 51 →
      // 1, 100 → 1, 101 → 2, 150 → 2, 151 → 3 and 198 → 3.
      switch(index) {
        case 0: {
          return createBinderForIds1To50(bindingComponent, view, localizedLayoutId, tag);
        }
        case 1: {
          return createBinderForIds51To100(bindingComponent, view, localizedLayoutId, tag);
        }
        case 2: {
          return createBinderForIds101To150(bindingComponent, view, localizedLayoutId, tag);
        }
        case 3: {
          // Index 3 covers local numbers 151 to 200. No index above 3 has a case, so a number of
          // 201 or more would leave the switch and return null.
          return createBinderForIds151To198(bindingComponent, view, localizedLayoutId, tag);
        }
      }
    }
    // Reached for layout ids this mapper does not own, or for an index with no case.
    return null;
  }

  /**
   * Maps a root tag string to its LayoutIds value through LayoutTagKeys. It returns the LayoutIds
   * value a caller passes to getDataBinder, not the local LAYOUT_ number.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 at once, and 0 is also what an unknown tag yields below.
    if (tag == null) {
      return 0;
    }
    // The lookup is exact and case-sensitive. "layout/dialog_base_0" is found, while
    // "layout/dialog_base" or "layout/dialog_base_1" give null.
    Integer tmpVal = LayoutTagKeys.sKeys.get(tag);
    // Unboxing a null Integer would throw NullPointerException, so the missing case is turned into
    // 0 first.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Builds the binding for a layout whose root is a group of views. Only the 13 layouts with
   * array-built binding classes have a case here.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // The empty and null checks come before views[0] is read. Without them, an empty array would
    // throw ArrayIndexOutOfBoundsException on the tag read.
    if(views == null || views.length == 0) {
      return null;
    }
    // The same lookup as the single-view overload maps the caller's layout id to a local number.
    // Unknown ids give 0 and skip to the final null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked. Tags on the remaining views are not read here.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // A known layout without a case here, such as local id 1, leaves this switch and returns
      // null. A single-root layout passed as an array therefore gets no binding.
      switch(localizedLayoutId) {
        // Each case accepts the same tag string as the one-element-array case in the single-view
        // helpers, so the two overloads agree on which tag is valid.
        case  LAYOUT_BUTTONICONTEXT: {
          if ("layout/button_icon_text_0".equals(tag)) {
            return new IconTextButtonBinding(bindingComponent, views);
          }
          // A wrong first tag throws the same IllegalArgumentException message the single-view
          // path uses for this layout.
          throw new IllegalArgumentException("The tag for button_icon_text is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTCONNECTEDSERVICESHORIZONTAL: {
          if ("layout/layout_connected_services_horizontal_0".equals(tag)) {
            return new ArrowIconContainerBinding(bindingComponent, views);
          }
          throw new IllegalArgumentException("The tag for layout_connected_services_horizontal is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWADMOLOCODSP: {
          if ("layout/view_ad_moloco_dsp_0".equals(tag)) {
            return new NativeAdItemBinding(bindingComponent, views);
          }
          throw new IllegalArgumentException("The tag for view_ad_moloco_dsp is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWAGENDACALENDARITEM: {
          if ("layout/view_agenda_calendar_item_0".equals(tag)) {
            return new EventItemBinding(bindingComponent, views);
          }
          throw new IllegalArgumentException("The tag for view_agenda_calendar_item is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWDATETIMEPICKER: {
          if ("layout/view_date_time_picker_0".equals(tag)) {
            return new DateTimePickerBinding2(bindingComponent, views);
          }
          throw new IllegalArgumentException("The tag for view_date_time_picker is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWEVENTATSINGELTEXT: {
          if ("layout/view_event_at_singel_text_0".equals(tag)) {
            return new SubtitleViewBinding(bindingComponent, views);
          }
          throw new IllegalArgumentException("The tag for view_event_at_singel_text is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWEVENTATTAB: {
          if ("layout/view_event_at_tab_0".equals(tag)) {
            return new DatetimeContainerBindingImpl(bindingComponent, views);
          }
          throw new IllegalArgumentException("The tag for view_event_at_tab is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWEVENTDETAILFOOTERBUTTON: {
          if ("layout/view_event_detail_footer_button_0".equals(tag)) {
            return new EventDetailFooterButtonBinding2(bindingComponent, views);
          }
          throw new IllegalArgumentException("The tag for view_event_detail_footer_button is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWEVENTMONTHLYCALENDAR: {
          if ("layout/view_event_monthly_calendar_0".equals(tag)) {
            return new CalendarMonthlyPagerBinding(bindingComponent, views);
          }
          throw new IllegalArgumentException("The tag for view_event_monthly_calendar is invalid. Received: " + tag);
        }
        // Local id 166 accepts the group of root views directly, and the single-view path wraps
        // one view into such an array.
        case  LAYOUT_VIEWGLOBALMENUBUTTON: {
          if ("layout/view_global_menu_button_0".equals(tag)) {
            return new GlobalMenuBinding(bindingComponent, views);
          }
          throw new IllegalArgumentException("The tag for view_global_menu_button is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWGRIDIMAGE: {
          if ("layout/view_grid_image_0".equals(tag)) {
            return new ImageGridBinding2(bindingComponent, views);
          }
          throw new IllegalArgumentException("The tag for view_grid_image is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWMAINSTREETTOPADITEMTTA: {
          if ("layout/view_main_street_top_ad_item_tta_0".equals(tag)) {
            return new AdItemBinding(bindingComponent, views);
          }
          throw new IllegalArgumentException("The tag for view_main_street_top_ad_item_tta is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWNUMERICKEYBOARD: {
          if ("layout/view_numeric_keyboard_0".equals(tag)) {
            return new KeypadBinding(bindingComponent, views);
          }
          throw new IllegalArgumentException("The tag for view_numeric_keyboard is invalid. Received: " + tag);
        }
      }
    }
    // Returned for an empty or null array, an unknown layout id, or a known layout that is not
    // array-built.
    return null;
  }

  /**
   * Holds the tag-to-LayoutIds table behind getLayoutId. As a static nested class it is
   * initialized on first access under Java class-loading rules, so the map is built when
   * getLayoutId first reads it and not when the outer class loads.
   */
  private static class LayoutTagKeys {
    /**
     * The map holds 198 entries, one per layout, and each key must equal character for character
     * the tag its helper case accepts. Otherwise getLayoutId and getDataBinder would disagree
     * about the same view.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(198);

    static {
      // The value is the LayoutIds constant, the same key INTERNAL_LAYOUT_ID_LOOKUP uses, so
      // passing getLayoutId's result to getDataBinder reaches local id 1.
      sKeys.put("layout/activity_public_event_detail_0", LayoutIds.activity_public_event_detail);
      sKeys.put("layout/activity_search_monthly_0", LayoutIds.activity_search_monthly);
      sKeys.put("layout/activity_subscription_0", LayoutIds.activity_subscription);
      sKeys.put("layout/activity_time_zone_picker_0", LayoutIds.activity_time_zone_picker);
      sKeys.put("layout/activity_usage_0", LayoutIds.activity_usage);
      sKeys.put("layout/activity_web_view_0", LayoutIds.activity_web_view);
      sKeys.put("layout/base_event_edit_chips_0", LayoutIds.base_event_edit_chips);
      sKeys.put("layout/button_icon_text_0", LayoutIds.button_icon_text);
      sKeys.put("layout/dialog_ad_gdpr_consent_0", LayoutIds.dialog_ad_gdpr_consent);
      sKeys.put("layout/dialog_attendee_list_0", LayoutIds.dialog_attendee_list);
      sKeys.put("layout/dialog_attendees_select_0", LayoutIds.dialog_attendees_select);
      sKeys.put("layout/dialog_background_image_source_select_0", LayoutIds.dialog_background_image_source_select);
      sKeys.put("layout/dialog_base_0", LayoutIds.dialog_base);
      sKeys.put("layout/dialog_base_no_scroll_0", LayoutIds.dialog_base_no_scroll);
      sKeys.put("layout/dialog_calendar_picker_0", LayoutIds.dialog_calendar_picker);
      sKeys.put("layout/dialog_calendar_recommend_0", LayoutIds.dialog_calendar_recommend);
      sKeys.put("layout/dialog_check_list_0", LayoutIds.dialog_check_list);
      sKeys.put("layout/dialog_color_picker_0", LayoutIds.dialog_color_picker);
      sKeys.put("layout/dialog_comment_menu_0", LayoutIds.dialog_comment_menu);
      sKeys.put("layout/dialog_create_event_confirm_0", LayoutIds.dialog_create_event_confirm);
      sKeys.put("layout/dialog_create_event_multiple_copy_0", LayoutIds.dialog_create_event_multiple_copy);
      sKeys.put("layout/dialog_custom_reminder_picker_0", LayoutIds.dialog_custom_reminder_picker);
      sKeys.put("layout/dialog_date_picker_0", LayoutIds.dialog_date_picker);
      sKeys.put("layout/dialog_day_count_kind_0", LayoutIds.dialog_day_count_kind);
      sKeys.put("layout/dialog_day_count_list_0", LayoutIds.dialog_day_count_list);
      sKeys.put("layout/dialog_drop_menu_0", LayoutIds.dialog_drop_menu);
      sKeys.put("layout/dialog_event_at_picker_0", LayoutIds.dialog_event_at_picker);
      sKeys.put("layout/dialog_event_at_picker_container_0", LayoutIds.dialog_event_at_picker_container);
      sKeys.put("layout/dialog_event_create_tutorial_complete_0", LayoutIds.dialog_event_create_tutorial_complete);
      sKeys.put("layout/dialog_event_create_tutorial_start_0", LayoutIds.dialog_event_create_tutorial_start);
      sKeys.put("layout/dialog_event_date_select_modal_sheet_0", LayoutIds.dialog_event_date_select_modal_sheet);
      sKeys.put("layout/dialog_event_landing_page_0", LayoutIds.dialog_event_landing_page);
      sKeys.put("layout/dialog_gender_select_0", LayoutIds.dialog_gender_select);
      sKeys.put("layout/dialog_image_directory_select_0", LayoutIds.dialog_image_directory_select);
      sKeys.put("layout/dialog_import_calendar_select_0", LayoutIds.dialog_import_calendar_select);
      sKeys.put("layout/dialog_label_picker_0", LayoutIds.dialog_label_picker);
      sKeys.put("layout/dialog_label_tutorial_0", LayoutIds.dialog_label_tutorial);
      sKeys.put("layout/dialog_liked_users_list_0", LayoutIds.dialog_liked_users_list);
      sKeys.put("layout/dialog_map_intent_chooser_0", LayoutIds.dialog_map_intent_chooser);
      sKeys.put("layout/dialog_monthly_event_font_size_setting_0", LayoutIds.dialog_monthly_event_font_size_setting);
      sKeys.put("layout/dialog_note_edit_0", LayoutIds.dialog_note_edit);
      sKeys.put("layout/dialog_premium_nps_questionnaire_0", LayoutIds.dialog_premium_nps_questionnaire);
      sKeys.put("layout/dialog_premium_promotion_0", LayoutIds.dialog_premium_promotion);
      sKeys.put("layout/dialog_public_calendar_menu_0", LayoutIds.dialog_public_calendar_menu);
      sKeys.put("layout/dialog_public_calendar_no_event_0", LayoutIds.dialog_public_calendar_no_event);
      sKeys.put("layout/dialog_public_calendar_tutorial_0", LayoutIds.dialog_public_calendar_tutorial);
      sKeys.put("layout/dialog_public_event_main_image_source_select_0", LayoutIds.dialog_public_event_main_image_source_select);
      sKeys.put("layout/dialog_recur_lunar_picker_0", LayoutIds.dialog_recur_lunar_picker);
      sKeys.put("layout/dialog_recur_picker_0", LayoutIds.dialog_recur_picker);
      sKeys.put("layout/dialog_reminder_picker_0", LayoutIds.dialog_reminder_picker);
      sKeys.put("layout/dialog_review_request_0", LayoutIds.dialog_review_request);
      sKeys.put("layout/dialog_select_calendar_0", LayoutIds.dialog_select_calendar);
      sKeys.put("layout/dialog_select_local_calendar_0", LayoutIds.dialog_select_local_calendar);
      sKeys.put("layout/dialog_sign_in_0", LayoutIds.dialog_sign_in);
      sKeys.put("layout/dialog_single_select_text_0", LayoutIds.dialog_single_select_text);
      sKeys.put("layout/dialog_time_menu_0", LayoutIds.dialog_time_menu);
      sKeys.put("layout/dialog_time_select_0", LayoutIds.dialog_time_select);
      sKeys.put("layout/dialog_today_alarm_settings_0", LayoutIds.dialog_today_alarm_settings);
      sKeys.put("layout/fragment_account_detail_0", LayoutIds.fragment_account_detail);
      sKeys.put("layout/fragment_account_email_setting_0", LayoutIds.fragment_account_email_setting);
      sKeys.put("layout/fragment_account_forgot_password_0", LayoutIds.fragment_account_forgot_password);
      sKeys.put("layout/fragment_account_leave_0", LayoutIds.fragment_account_leave);
      sKeys.put("layout/fragment_account_password_setting_0", LayoutIds.fragment_account_password_setting);
      sKeys.put("layout/fragment_account_profile_edit_0", LayoutIds.fragment_account_profile_edit);
      sKeys.put("layout/fragment_account_registration_0", LayoutIds.fragment_account_registration);
      sKeys.put("layout/fragment_appwidget_monthly_setting_calendar_select_0", LayoutIds.fragment_appwidget_monthly_setting_calendar_select);
      sKeys.put("layout/fragment_appwidget_monthly_setting_preview_0", LayoutIds.fragment_appwidget_monthly_setting_preview);
      sKeys.put("layout/fragment_background_preset_image_select_0", LayoutIds.fragment_background_preset_image_select);
      sKeys.put("layout/fragment_base_event_edit_0", LayoutIds.fragment_base_event_edit);
      sKeys.put("layout/fragment_calendar_0", LayoutIds.fragment_calendar);
      sKeys.put("layout/fragment_calendar_create_0", LayoutIds.fragment_calendar_create);
      sKeys.put("layout/fragment_calendar_profile_edit_0", LayoutIds.fragment_calendar_profile_edit);
      sKeys.put("layout/fragment_calendar_sort_0", LayoutIds.fragment_calendar_sort);
      sKeys.put("layout/fragment_calendar_type_select_0", LayoutIds.fragment_calendar_type_select);
      sKeys.put("layout/fragment_daily_event_priority_pin_list_0", LayoutIds.fragment_daily_event_priority_pin_list);
      sKeys.put("layout/fragment_event_priority_pin_edit_0", LayoutIds.fragment_event_priority_pin_edit);
      sKeys.put("layout/fragment_global_menu_0", LayoutIds.fragment_global_menu);
      sKeys.put("layout/fragment_global_menu_calendar_0", LayoutIds.fragment_global_menu_calendar);
      sKeys.put("layout/fragment_global_setting_tab_0", LayoutIds.fragment_global_setting_tab);
      sKeys.put("layout/fragment_group_0", LayoutIds.fragment_group);
      sKeys.put("layout/fragment_image_multiple_select_0", LayoutIds.fragment_image_multiple_select);
      sKeys.put("layout/fragment_intro_profile_edit_0", LayoutIds.fragment_intro_profile_edit);
      sKeys.put("layout/fragment_intro_signin_0", LayoutIds.fragment_intro_signin);
      sKeys.put("layout/fragment_invited_calendar_profile_select_0", LayoutIds.fragment_invited_calendar_profile_select);
      sKeys.put("layout/fragment_label_edit_0", LayoutIds.fragment_label_edit);
      sKeys.put("layout/fragment_local_event_detail_0", LayoutIds.fragment_local_event_detail);
      sKeys.put("layout/fragment_location_picker_0", LayoutIds.fragment_location_picker);
      sKeys.put("layout/fragment_memo_edit_0", LayoutIds.fragment_memo_edit);
      sKeys.put("layout/fragment_news_list_0", LayoutIds.fragment_news_list);
      sKeys.put("layout/fragment_oauth_app_install_0", LayoutIds.fragment_oauth_app_install);
      sKeys.put("layout/fragment_oven_event_detail_0", LayoutIds.fragment_oven_event_detail);
      sKeys.put("layout/fragment_plugin_event_detail_0", LayoutIds.fragment_plugin_event_detail);
      sKeys.put("layout/fragment_premium_nps_questionnaire_0", LayoutIds.fragment_premium_nps_questionnaire);
      sKeys.put("layout/fragment_premium_nps_score_0", LayoutIds.fragment_premium_nps_score);
      sKeys.put("layout/fragment_profile_edit_0", LayoutIds.fragment_profile_edit);
      sKeys.put("layout/layout_connected_services_horizontal_0", LayoutIds.layout_connected_services_horizontal);
      sKeys.put("layout/login_with_other_0", LayoutIds.login_with_other);
      sKeys.put("layout/view_ad_media_calendar_0", LayoutIds.view_ad_media_calendar);
      sKeys.put("layout/view_ad_media_image_0", LayoutIds.view_ad_media_image);
      sKeys.put("layout/view_ad_media_video_0", LayoutIds.view_ad_media_video);
      sKeys.put("layout/view_ad_moloco_dsp_0", LayoutIds.view_ad_moloco_dsp);
      sKeys.put("layout/view_ad_nta_native_0", LayoutIds.view_ad_nta_native);
      sKeys.put("layout/view_ad_placeholder_0", LayoutIds.view_ad_placeholder);
      sKeys.put("layout/view_ad_tta_0", LayoutIds.view_ad_tta);
      sKeys.put("layout/view_agenda_calendar_item_0", LayoutIds.view_agenda_calendar_item);
      sKeys.put("layout/view_agenda_section_item_0", LayoutIds.view_agenda_section_item);
      sKeys.put("layout/view_attendee_list_label_item_0", LayoutIds.view_attendee_list_label_item);
      sKeys.put("layout/view_attendee_list_member_item_0", LayoutIds.view_attendee_list_member_item);
      sKeys.put("layout/view_attendee_user_list_label_item_0", LayoutIds.view_attendee_user_list_label_item);
      sKeys.put("layout/view_attendee_user_list_member_item_0", LayoutIds.view_attendee_user_list_member_item);
      sKeys.put("layout/view_background_color_image_list_item_0", LayoutIds.view_background_color_image_list_item);
      sKeys.put("layout/view_background_preset_image_list_item_0", LayoutIds.view_background_preset_image_list_item);
      sKeys.put("layout/view_bar_graph_0", LayoutIds.view_bar_graph);
      sKeys.put("layout/view_calendar_list_item_0", LayoutIds.view_calendar_list_item);
      sKeys.put("layout/view_calendar_picker_item_0", LayoutIds.view_calendar_picker_item);
      sKeys.put("layout/view_calendar_picker_new_item_0", LayoutIds.view_calendar_picker_new_item);
      sKeys.put("layout/view_calendar_recommend_item_0", LayoutIds.view_calendar_recommend_item);
      sKeys.put("layout/view_calendar_sort_item_0", LayoutIds.view_calendar_sort_item);
      sKeys.put("layout/view_calendar_type_list_item_0", LayoutIds.view_calendar_type_list_item);
      sKeys.put("layout/view_calendar_type_list_item_header_0", LayoutIds.view_calendar_type_list_item_header);
      sKeys.put("layout/view_calendar_year_select_list_item_0", LayoutIds.view_calendar_year_select_list_item);
      sKeys.put("layout/view_calendar_year_select_popup_0", LayoutIds.view_calendar_year_select_popup);
      sKeys.put("layout/view_calendars_select_header_item_0", LayoutIds.view_calendars_select_header_item);
      sKeys.put("layout/view_calendars_select_local_calendar_item_0", LayoutIds.view_calendars_select_local_calendar_item);
      sKeys.put("layout/view_calendars_select_oven_calendar_item_0", LayoutIds.view_calendars_select_oven_calendar_item);
      sKeys.put("layout/view_calendars_select_permission_item_0", LayoutIds.view_calendars_select_permission_item);
      sKeys.put("layout/view_chat_swipe_tutorial_0", LayoutIds.view_chat_swipe_tutorial);
      sKeys.put("layout/view_check_list_0", LayoutIds.view_check_list);
      sKeys.put("layout/view_check_list_add_item_0", LayoutIds.view_check_list_add_item);
      sKeys.put("layout/view_check_list_checked_header_item_0", LayoutIds.view_check_list_checked_header_item);
      sKeys.put("layout/view_check_list_item_0", LayoutIds.view_check_list_item);
      sKeys.put("layout/view_color_picker_list_item_0", LayoutIds.view_color_picker_list_item);
      sKeys.put("layout/view_color_picker_list_title_item_0", LayoutIds.view_color_picker_list_title_item);
      sKeys.put("layout/view_color_selection_item_0", LayoutIds.view_color_selection_item);
      sKeys.put("layout/view_count_reminder_item_0", LayoutIds.view_count_reminder_item);
      sKeys.put("layout/view_count_reminder_title_0", LayoutIds.view_count_reminder_title);
      sKeys.put("layout/view_create_event_confirm_ad_0", LayoutIds.view_create_event_confirm_ad);
      sKeys.put("layout/view_create_event_success_popup_0", LayoutIds.view_create_event_success_popup);
      sKeys.put("layout/view_daily_ad_0", LayoutIds.view_daily_ad);
      sKeys.put("layout/view_daily_calendar_item_0", LayoutIds.view_daily_calendar_item);
      sKeys.put("layout/view_daily_event_priority_pin_list_item_0", LayoutIds.view_daily_event_priority_pin_list_item);
      sKeys.put("layout/view_daily_no_event_0", LayoutIds.view_daily_no_event);
      sKeys.put("layout/view_daily_public_calendar_item_0", LayoutIds.view_daily_public_calendar_item);
      sKeys.put("layout/view_daily_public_event_column_header_0", LayoutIds.view_daily_public_event_column_header);
      sKeys.put("layout/view_daily_public_event_show_all_0", LayoutIds.view_daily_public_event_show_all);
      sKeys.put("layout/view_daily_seeing_public_event_0", LayoutIds.view_daily_seeing_public_event);
      sKeys.put("layout/view_date_time_picker_0", LayoutIds.view_date_time_picker);
      sKeys.put("layout/view_day_count_kind_item_0", LayoutIds.view_day_count_kind_item);
      sKeys.put("layout/view_day_count_list_item_0", LayoutIds.view_day_count_list_item);
      sKeys.put("layout/view_dummy_chat_bubble_0", LayoutIds.view_dummy_chat_bubble);
      sKeys.put("layout/view_editable_label_item_0", LayoutIds.view_editable_label_item);
      sKeys.put("layout/view_event_at_singel_text_0", LayoutIds.view_event_at_singel_text);
      sKeys.put("layout/view_event_at_tab_0", LayoutIds.view_event_at_tab);
      sKeys.put("layout/view_event_detail_0", LayoutIds.view_event_detail);
      sKeys.put("layout/view_event_detail_footer_button_0", LayoutIds.view_event_detail_footer_button);
      sKeys.put("layout/view_event_detail_timezone_0", LayoutIds.view_event_detail_timezone);
      sKeys.put("layout/view_event_edit_timezone_0", LayoutIds.view_event_edit_timezone);
      sKeys.put("layout/view_event_history_item_0", LayoutIds.view_event_history_item);
      sKeys.put("layout/view_event_monthly_calendar_0", LayoutIds.view_event_monthly_calendar);
      sKeys.put("layout/view_event_reminder_custom_0", LayoutIds.view_event_reminder_custom);
      sKeys.put("layout/view_event_reminder_item_0", LayoutIds.view_event_reminder_item);
      sKeys.put("layout/view_gender_select_item_0", LayoutIds.view_gender_select_item);
      sKeys.put("layout/view_gender_text_item_0", LayoutIds.view_gender_text_item);
      sKeys.put("layout/view_global_calendar_create_button_0", LayoutIds.view_global_calendar_create_button);
      sKeys.put("layout/view_global_calendar_list_item_0", LayoutIds.view_global_calendar_list_item);
      sKeys.put("layout/view_global_menu_button_0", LayoutIds.view_global_menu_button);
      sKeys.put("layout/view_global_menu_public_calendar_list_header_0", LayoutIds.view_global_menu_public_calendar_list_header);
      sKeys.put("layout/view_global_setting_switch_tab_item_0", LayoutIds.view_global_setting_switch_tab_item);
      sKeys.put("layout/view_grid_image_0", LayoutIds.view_grid_image);
      sKeys.put("layout/view_home_memo_item_0", LayoutIds.view_home_memo_item);
      sKeys.put("layout/view_home_tab_memos_0", LayoutIds.view_home_tab_memos);
      sKeys.put("layout/view_image_directory_list_item_0", LayoutIds.view_image_directory_list_item);
      sKeys.put("layout/view_image_directory_list_item_open_album_0", LayoutIds.view_image_directory_list_item_open_album);
      sKeys.put("layout/view_image_multiple_select_list_item_0", LayoutIds.view_image_multiple_select_list_item);
      sKeys.put("layout/view_import_calendar_account_type_item_0", LayoutIds.view_import_calendar_account_type_item);
      sKeys.put("layout/view_import_calendar_item_0", LayoutIds.view_import_calendar_item);
      sKeys.put("layout/view_label_and_message_0", LayoutIds.view_label_and_message);
      sKeys.put("layout/view_label_item_0", LayoutIds.view_label_item);
      sKeys.put("layout/view_label_management_item_0", LayoutIds.view_label_management_item);
      sKeys.put("layout/view_leave_reason_item_0", LayoutIds.view_leave_reason_item);
      sKeys.put("layout/view_liked_user_list_label_item_0", LayoutIds.view_liked_user_list_label_item);
      sKeys.put("layout/view_liked_user_list_member_item_0", LayoutIds.view_liked_user_list_member_item);
      sKeys.put("layout/view_local_calendar_select_account_type_item_0", LayoutIds.view_local_calendar_select_account_type_item);
      sKeys.put("layout/view_local_calendar_select_item_0", LayoutIds.view_local_calendar_select_item);
      sKeys.put("layout/view_location_prediction_item_0", LayoutIds.view_location_prediction_item);
      sKeys.put("layout/view_main_street_top_ad_item_nta_native_0", LayoutIds.view_main_street_top_ad_item_nta_native);
      sKeys.put("layout/view_main_street_top_ad_item_tta_0", LayoutIds.view_main_street_top_ad_item_tta);
      sKeys.put("layout/view_map_intent_chooser_list_item_0", LayoutIds.view_map_intent_chooser_list_item);
      sKeys.put("layout/view_monthly_event_font_size_settings_item_0", LayoutIds.view_monthly_event_font_size_settings_item);
      sKeys.put("layout/view_numeric_keyboard_0", LayoutIds.view_numeric_keyboard);
      sKeys.put("layout/view_public_calendar_menu_item_0", LayoutIds.view_public_calendar_menu_item);
      sKeys.put("layout/view_public_event_ogp_0", LayoutIds.view_public_event_ogp);
      sKeys.put("layout/view_purpose_list_item_0", LayoutIds.view_purpose_list_item);
      sKeys.put("layout/view_recommend_chat_bubble_0", LayoutIds.view_recommend_chat_bubble);
      sKeys.put("layout/view_round_comment_0", LayoutIds.view_round_comment);
      sKeys.put("layout/view_single_select_text_item_0", LayoutIds.view_single_select_text_item);
      sKeys.put("layout/view_time_zone_list_item_0", LayoutIds.view_time_zone_list_item);
      // This last key pairs with local id 198, and no other tag ending in a different number is
      // registered for any layout.
      sKeys.put("layout/view_today_alarm_picker_item_0", LayoutIds.view_today_alarm_picker_item);
    }
  }

  /**
   * Holds the names behind convertBrIdToString. Like LayoutTagKeys, it is filled on first access
   * of the nested class.
   */
  private static class BrIdKeys {
    /**
     * The capacity of 31 matches the ids 0 to 30 put below.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(31);

    static {
      // Key 1 is put before key 0. SparseArray keeps its keys sorted as they are inserted, so this
      // order does not affect lookups.
      sKeys.put(1, "RoundCommentView");
      // Id 0 names "_all", and convertBrIdToString(0) returns that string.
      sKeys.put(0, "_all");
      sKeys.put(2, "adapter");
      sKeys.put(3, "anchorStart");
      sKeys.put(4, "backgroundColor");
      sKeys.put(5, "buttonsEnabled");
      sKeys.put(6, "calendarData");
      sKeys.put(7, "calendarRecommend");
      sKeys.put(8, "color");
      sKeys.put(9, "dateColor");
      sKeys.put(10, "diagnoseUsageShow");
      sKeys.put(11, "dialog");
      sKeys.put(12, "directoryItem");
      sKeys.put(13, "email");
      sKeys.put(14, "emailVisibility");
      sKeys.put(15, "fragment");
      sKeys.put(16, "fragmentViewModel");
      sKeys.put(17, "iconRes");
      sKeys.put(18, "isExpanded");
      sKeys.put(19, "isHabituationAdded");
      sKeys.put(20, "isRecommendAdded");
      sKeys.put(21, "item");
      sKeys.put(22, "itemViewModel");
      sKeys.put(23, "message");
      sKeys.put(24, "position");
      sKeys.put(25, "purpose");
      sKeys.put(26, "readColor");
      sKeys.put(27, "textColor");
      sKeys.put(28, "userNameColor");
      sKeys.put(29, "view");
      // Id 30 is the highest registered, and any larger id makes convertBrIdToString return null.
      sKeys.put(30, "viewModel");
    }
  }
}
