/*
 * Integer ids for the app's layout resources, in Android's packed resource-id form. Every constant
 * is in the 0x7f03 block, with 21 distinct low halves from 0x0000 to 0x0014.
 */
package com.ElroLix.Library.ActivityTimer;

public final class LayoutResourceIds {
	
	public static final int aboutapp_popup = 0x7f030000;
	public static final int delete_timer = 0x7f030001;
	public static final int edit_timer = 0x7f030002;
	public static final int fullversion_popup = 0x7f030003;
	public static final int main = 0x7f030004;
	public static final int main_ads = 0x7f030005;
	public static final int main_timerrow = 0x7f030006;
	public static final int main_timerrow_dark = 0x7f030007;
	/**
	 * number_picker_pref is 0x0b but is declared ahead of my_timers (0x08), mytimers_timerrow
	 * (0x09) and number_picker (0x0a). By value it follows number_picker, so position in this list
	 * is no guide to the id.
	 */
	public static final int number_picker_pref = 0x7f03000b;
	public static final int my_timers = 0x7f030008;
	public static final int mytimers_timerrow = 0x7f030009;
	public static final int number_picker = 0x7f03000a;
	public static final int spinner_item = 0x7f03000c;
	public static final int spinner_item_dropdown = 0x7f03000d;
	public static final int submit_issue = 0x7f03000e;
	public static final int time_picker = 0x7f03000f;
	public static final int time_picker_dialog = 0x7f030010;
	public static final int timer_log = 0x7f030011;
	public static final int timer_name = 0x7f030012;
	public static final int timerlog_row = 0x7f030013;
	public static final int timerlogsummary_row = 0x7f030014;
	
}
