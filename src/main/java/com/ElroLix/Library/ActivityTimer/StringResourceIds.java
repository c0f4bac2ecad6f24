/*
 * Integer ids for the app's string resources, in Android's packed resource-id form, all in the
 * 0x7f07 block. The 92 constants cover low halves 0x0000 through 0x005b, each value used once.
 * They are split into three blank-line-separated groups that are neither sorted nor contiguous by
 * value. As compile-time constants they are inlined into the classes that read them, so a changed
 * value reaches those classes only when they are recompiled.
 */
package com.ElroLix.Library.ActivityTimer;

public final class StringResourceIds {
	
	/**
	 * AboutAppText is 0x3d, while AboutAppTopText and AboutAppBottomText are 0x00 and 0x01. These
	 * are three separate entries, and using one in place of another picks a different string.
	 */
	public static final int AboutAppText = 0x7f07003d;
	public static final int AboutAppTopText = 0x7f070000;
	public static final int AddText = 0x7f070019;
	public static final int AlarmSoundText = 0x7f070024;
	public static final int AlarmText = 0x7f070030;
	/**
	 * CancelText (0x38) and CancelButtonText (0x0e) are two distinct ids, as are DoneText (0x3c)
	 * and TimerDoneText (0x11). A caller gets whichever entry its chosen constant points to,
	 * whatever the similar names suggest.
	 */
	public static final int CancelText = 0x7f070038;
	public static final int CompletedText = 0x7f070014;
	public static final int DataConnectionNotAvailable = 0x7f070046;
	
	public static final int CancelButtonText = 0x7f07000e;
	public static final int DeleteTimerLogMessageText = 0x7f070018;
	public static final int DeleteTimerLogTitleText = 0x7f070017;
	public static final int DeleteTimerMessageText = 0x7f07001c;
	public static final int DeleteTimerTitleText = 0x7f07001b;
	public static final int DoneText = 0x7f07003c;
	/**
	 * Title and message pairs sit next to each other by value, mostly title first.
	 * FirstRunHelpTitle 0x02 precedes FirstRunHelpMessage 0x03, and DeleteTimerTitleText 0x1b
	 * precedes DeleteTimerMessageText 0x1c. TimerDoneText 0x11, however, comes before
	 * TimerDoneTitleText 0x12.
	 */
	public static final int FirstRunHelpMessage = 0x7f070003;
	public static final int FirstRunHelpTitle = 0x7f070002;
	public static final int InvalidEmailText = 0x7f070048;
	public static final int IssueReportSent = 0x7f070045;
	public static final int MyTimersText = 0x7f07000b;
	/**
	 * NoText is 0x4d and YesText is 0x4e, adjacent by value though declared in different places in
	 * this group.
	 */
	public static final int NoText = 0x7f07004d;
	public static final int OKButtonText = 0x7f07000d;
	public static final int PlayingSoundText = 0x7f070025;
	public static final int PleaseEnterTimerName = 0x7f070039;
	public static final int ReleaseNotesMessageText = 0x7f070005;
	public static final int ReleaseNotesTitleText = 0x7f070004;
	public static final int ReportIssueText = 0x7f07004b;
	public static final int SelectText = 0x7f07003e;
	public static final int SetNameText = 0x7f07003a;
	public static final int SettingsHelpText = 0x7f070034;
	public static final int SettingsHelpTitle = 0x7f070033;
	public static final int SoundText = 0x7f07003f;
	public static final int TimerDoneText = 0x7f070011;
	public static final int TimerDoneTitleText = 0x7f070012;
	public static final int TimerLogText = 0x7f070013;
	public static final int TimerRunningText = 0x7f07003b;
	public static final int TimerStartText = 0x7f070053;
	public static final int TimerText = 0x7f070052;
	public static final int TimerThemeText = 0x7f070027;
	public static final int TotalsText = 0x7f070058;
	public static final int UpdateTimerText = 0x7f070037;
	public static final int YesText = 0x7f07004e;
	
	public static final int AboutAppBottomText = 0x7f070001;
	public static final int ActivityTimerLog = 0x7f070055;
	public static final int AddTimerButtonText = 0x7f07000a;
	public static final int BackButtonText = 0x7f07000c;
	public static final int BackText = 0x7f07001a;
	public static final int ColorChangeSoundText = 0x7f070023;
	public static final int ColorChangeText = 0x7f07002f;
	public static final int ColorTimerText = 0x7f070022;
	public static final int date_time_cancel = 0x7f070007;
	/**
	 * date_time_set is 0x06 and date_time_cancel is 0x07, so set precedes cancel by value even
	 * though cancel is declared first. timer_title (0x08) and time_left (0x09) come straight after
	 * them.
	 */
	public static final int date_time_set = 0x7f070006;
	public static final int DurationText = 0x7f070015;
	public static final int EditTimerText = 0x7f07001d;
	public static final int EndTypeText = 0x7f070016;
	public static final int EnterEmailAndIssueText = 0x7f070047;
	public static final int EnterTimerNameText = 0x7f07004a;
	public static final int ExpiredTrialMessage = 0x7f070050;
	public static final int ExpiredTrialTitle = 0x7f07004f;
	public static final int FullVersionURI = 0x7f070059;
	public static final int NoneText = 0x7f070035;
	public static final int ReportIssueButtonText = 0x7f070041;
	public static final int ReportIssueTitleText = 0x7f070042;
	public static final int SaveTimerText = 0x7f070036;
	public static final int SendText = 0x7f070049;
	public static final int SettingsEditTimerText = 0x7f07002e;
	public static final int ShowTimeText = 0x7f070021;
	public static final int ShowTimerArrowText = 0x7f070020;
	public static final int ShowTimerNameText = 0x7f07001f;
	public static final int SubmitIssueEmailText = 0x7f070043;
	public static final int SubmitIssueText = 0x7f070044;
	public static final int TimerBackgroundPromptText = 0x7f07002a;
	public static final int TimerBackgroundText = 0x7f07002c;
	public static final int TimerColorPromptText = 0x7f070029;
	public static final int TimerColorText = 0x7f07002d;
	public static final int TimerEndText = 0x7f070054;
	public static final int TimerExistsErrorText = 0x7f070010;
	public static final int TimerLengthText = 0x7f07002b;
	public static final int TimerNameMissingErrorText = 0x7f07000f;
	public static final int TimerNamePromptText = 0x7f070051;
	public static final int TimerNameSizePromptText = 0x7f070032;
	public static final int TimerNameSizeText = 0x7f070031;
	public static final int TimerNameText = 0x7f07001e;
	public static final int TimerThemePromptText = 0x7f070028;
	public static final int VibrateText = 0x7f070026;
	/**
	 * The lower-case names from exception_occurred onward share the same 0x7f07 block as the rest;
	 * the case of a name plays no part in its value.
	 */
	public static final int exception_occurred = 0x7f070040;
	public static final int fullapp_text = 0x7f07004c;
	public static final int holo_details = 0x7f07005b;
	public static final int holo_listing = 0x7f07005a;
	public static final int no_email_clients = 0x7f070057;
	public static final int send_email = 0x7f070056;
	public static final int time_left = 0x7f070009;
	public static final int timer_title = 0x7f070008;
	
}
