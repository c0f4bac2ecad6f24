/*
 * Integer ids for the app's view resources, in Android's packed resource-id form, all in the
 * 0x7f08 block. The 100 constants cover low halves 0x0000 through 0x0063, each used once. They are
 * spread over blank-line-separated groups that do not follow value order. Constants whose names
 * share a prefix often hold neighbouring values even when declared apart, so sorting by value
 * groups them better than reading this list top to bottom.
 */
package com.ElroLix.Library.ActivityTimer;

public final class ViewResourceIds {
	
	/**
	 * AlarmSoundLayout 0x20 is followed by EditTimer_AlarmSoundText 0x21 and
	 * EditTimer_AlarmSoundValueText 0x22. ColorSoundLayout 0x23 is followed in the same way by
	 * EditTimer_ColorChangeSoundText 0x24 and EditTimer_ColorChangeSoundValueText 0x25.
	 */
	public static final int AlarmSoundLayout = 0x7f080020;
	public static final int BackgroundLayout = 0x7f080017;
	public static final int ButtonLayout = 0x7f08000c;
	public static final int ColorSoundLayout = 0x7f080023;
	public static final int DeleteTimerTextView = 0x7f08000b;
	public static final int DoneButton = 0x7f080031;
	public static final int EditTimer_AlarmSoundText = 0x7f080021;
	public static final int EditTimer_ColorChangeSoundText = 0x7f080024;
	public static final int EditTimer_ShowTimerNameCheckbox = 0x7f080013;
	public static final int EditTimer_TimerBackgroundText = 0x7f080018;
	public static final int EditTimer_TimerColorText = 0x7f08001b;
	public static final int EditTimer_TimerLengthText = 0x7f08001e;
	public static final int EditTimer_TimerNameSizeText = 0x7f08002a;
	public static final int EditTimer_TimerPlayingSoundText = 0x7f08002d;
	/**
	 * EditTimer_TimerThemeText 0x15 sits between ThemeLayout 0x14 and EditTimer_TimerThemeSpinner
	 * 0x16. The background, color and length rows repeat this layout, text, then spinner-or-value
	 * pattern at 0x17 to 0x1f.
	 */
	public static final int EditTimer_TimerThemeText = 0x7f080015;
	public static final int EnterTimerNameTextView = 0x7f08005f;
	public static final int FullVersionText = 0x7f08002f;
	public static final int MainLayout = 0x7f080012;
	public static final int MarketButton = 0x7f080030;
	public static final int MyTimersTextView = 0x7f080039;
	public static final int ScrollView01 = 0x7f080011;
	public static final int ScrollView02 = 0x7f080005;
	public static final int ScrollView03 = 0x7f080043;
	/**
	 * The SubmitIssue ids run 0x46 to 0x4c in this order: EmailText, EmailSpinner, EmailEditText,
	 * SubmitIssueTextView, SubmitIssueEditText, SendButton, CancelButton.
	 */
	public static final int SubmitIssue_EmailText = 0x7f080046;
	public static final int SubmitIssueTextView = 0x7f080049;
	public static final int TextView01 = 0x7f080042;
	public static final int ThemeLayout = 0x7f080014;
	public static final int TimerColorLayout = 0x7f08001a;
	public static final int TimerDateLayout = 0x7f080057;
	public static final int TimerImage = 0x7f080007;
	public static final int TimerLengthLayout = 0x7f08001d;
	public static final int TimerLogTextView = 0x7f080053;
	public static final int TimerLog_TimerEndText = 0x7f08005a;
	public static final int TimerLog_TimerNameText = 0x7f080055;
	public static final int TimerLog_TimerStartText = 0x7f080058;
	public static final int TimerNameLayout = 0x7f080054;
	public static final int TimerNameSizeLayout = 0x7f080029;
	public static final int TimerPlayingSoundLayout = 0x7f08002c;
	
	public static final int adView = 0x7f080035;
	public static final int AboutAppTextBottom = 0x7f080009;
	public static final int AboutAppTextTop = 0x7f080008;
	
	public static final int EditTimer_AlarmSoundValueText = 0x7f080022;
	public static final int EditTimer_CancelButton = 0x7f08000e;
	public static final int EditTimer_ColorChangeSoundValueText = 0x7f080025;
	public static final int EditTimer_SaveTimerButton = 0x7f08000d;
	public static final int EditTimer_SettingsNoteText = 0x7f08000f;
	public static final int EditTimer_ShowTimeCheckbox = 0x7f080028;
	public static final int EditTimer_ShowTimerArrowCheckbox = 0x7f080026;
	public static final int EditTimer_TimerBackgroundSpinner = 0x7f080019;
	public static final int EditTimer_TimerColorSpinner = 0x7f08001c;
	public static final int EditTimer_TimerLengthValue = 0x7f08001f;
	public static final int EditTimer_TimerNameEditText = 0x7f080010;
	public static final int EditTimer_TimerNameSizeSpinner = 0x7f08002b;
	public static final int EditTimer_TimerPlayingSoundValueText = 0x7f08002e;
	public static final int EditTimer_TimerThemeSpinner = 0x7f080016;
	public static final int EditTimer_VibrateCheckbox = 0x7f080027;
	public static final int empty_layout = 0x7f080034;
	
	public static final int DeleteTimerImageView = 0x7f08003d;
	public static final int DeleteTimerLogImageView = 0x7f080052;
	public static final int EndTypeTextView = 0x7f080062;
	public static final int SubmitIssueEditText = 0x7f08004a;
	public static final int SubmitIssue_CancelButton = 0x7f08004c;
	public static final int SubmitIssue_EmailEditText = 0x7f080048;
	public static final int SubmitIssue_EmailSpinner = 0x7f080047;
	public static final int SubmitIssue_SendButton = 0x7f08004b;
	public static final int TimerCompletionTextView = 0x7f080061;
	public static final int TimerDurationTextView = 0x7f080063;
	public static final int TimerLengthTextView = 0x7f080037;
	public static final int TimerLog_TimerEndValue = 0x7f08005b;
	public static final int TimerLog_TimerNameSpinner = 0x7f080056;
	public static final int TimerLog_TimerStartValue = 0x7f080059;
	/**
	 * TimerLogBackButton 0x51 starts an unbroken run of thirteen values ending at timer_table
	 * 0x5d. The run passes through DeleteTimerLogImageView, TimerLogTextView, TimerNameLayout, the
	 * TimerLog_ name, start and end entries, and scroll.
	 */
	public static final int TimerLogBackButton = 0x7f080051;
	
	public static final int TimerNameEditText = 0x7f080060;
	public static final int TimerNameTextView = 0x7f080036;
	public static final int TimerView = 0x7f080033;
	public static final int TimersBackButton = 0x7f080038;
	
	/**
	 * fling is 0x01, and together with none 0x00, slide 0x02, slideRight 0x03 and slideLeft 0x04
	 * it fills the five lowest ids. slideRight sits below slideLeft by value.
	 */
	public static final int fling = 0x7f080001;
	
	public static final int layout_root_details = 0x7f080044;
	/**
	 * grabber and timepicker_input reuse drawable names but are different ids: 0x7f08003b and
	 * 0x7f08003f here, against 0x7f020014 and 0x7f02002b in DrawableResourceIds.
	 */
	public static final int grabber = 0x7f08003b;
	/**
	 * hour, minute and second are 0x4d, 0x4e and 0x4f, and timePicker comes next at 0x50.
	 */
	public static final int hour = 0x7f08004d;
	public static final int icon = 0x7f08003c;
	public static final int AddTimerButton = 0x7f08003a;
	/**
	 * increment 0x3e, timepicker_input 0x3f, decrement 0x40 and pref_num_picker 0x41 form one
	 * consecutive run, declared in a different order.
	 */
	public static final int increment = 0x7f08003e;
	public static final int layout_root = 0x7f080006;
	public static final int inner_layout = 0x7f080045;
	public static final int layout_root_delete = 0x7f08000a;
	public static final int layout_root_name = 0x7f08005e;
	public static final int main_body = 0x7f080032;
	public static final int minute = 0x7f08004e;
	public static final int none = 0x7f080000;
	public static final int second = 0x7f08004f;
	public static final int timepicker_input = 0x7f08003f;
	public static final int pref_num_picker = 0x7f080041;
	public static final int decrement = 0x7f080040;
	public static final int scroll = 0x7f08005c;
	public static final int slide = 0x7f080002;
	public static final int slideLeft = 0x7f080004;
	public static final int slideRight = 0x7f080003;
	public static final int timer_table = 0x7f08005d;
	public static final int timePicker = 0x7f080050;
	
}
