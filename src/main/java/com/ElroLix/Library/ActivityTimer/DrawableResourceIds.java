/*
 * Integer ids for the app's drawable resources, in Android's packed resource-id form, all in the
 * 0x7f02 block. The 57 constants take low halves 0x0000 through 0x0038 in declaration order, so
 * each value is the previous one plus one. Because these are compile-time constant fields, javac
 * copies each literal into every class that reads it. Changing a value here does not reach those
 * classes until they are recompiled.
 */
package com.ElroLix.Library.ActivityTimer;

public final class DrawableResourceIds {
	
	public static final int alarm_button = 0x7f020000;
	
	public static final int at_done = 0x7f020001;
	
	public static final int at_logo = 0x7f020002;
	
	public static final int at_running = 0x7f020003;
	
	public static final int blue_circle = 0x7f020004;
	
	public static final int bluegradient = 0x7f020005;
	
	public static final int btn_dropdown = 0x7f020006;
	
	public static final int classic_blue = 0x7f020007;
	
	public static final int classic_green = 0x7f020008;
	
	public static final int classic_list = 0x7f020009;
	
	public static final int classic_red = 0x7f02000a;
	
	/**
	 * Names sort as strings, not as numbers. clockface10 (0x0c), clockface11 (0x0d) and
	 * clockface13 (0x0e) come before clockface2 (0x0f), so a suffix does not tell the id's
	 * position.
	 */
	public static final int clockface1 = 0x7f02000b;
	
	public static final int clockface10 = 0x7f02000c;
	
	public static final int clockface11 = 0x7f02000d;
	
	public static final int clockface13 = 0x7f02000e;
	
	public static final int clockface2 = 0x7f02000f;
	
	public static final int clockface3 = 0x7f020010;
	
	public static final int clockface6 = 0x7f020011;
	
	public static final int delete_x = 0x7f020012;
	
	public static final int gears = 0x7f020013;
	
	/**
	 * ViewResourceIds also has a grabber constant, 0x7f08003b, which is a different id. Only the
	 * class used to reach it decides which of the two a caller gets.
	 */
	public static final int grabber = 0x7f020014;
	
	public static final int green_dropdown = 0x7f020015;
	
	public static final int green_dropdown_pressed = 0x7f020016;
	
	public static final int green_gradient_button = 0x7f020017;
	
	public static final int green_gradient_list = 0x7f020018;
	
	public static final int ic_dialog_time = 0x7f020019;
	
	public static final int ic_launcher = 0x7f02001a;
	
	public static final int light_green_bottom = 0x7f02001b;
	
	public static final int light_green_middle = 0x7f02001c;
	
	public static final int light_green_top = 0x7f02001d;
	
	public static final int list = 0x7f02001e;
	
	public static final int medium_green_bottom = 0x7f02001f;
	
	public static final int medium_green_middle = 0x7f020020;
	
	public static final int medium_green_top = 0x7f020021;
	
	public static final int original_timer = 0x7f020022;
	
	public static final int pause_button = 0x7f020023;
	
	public static final int start_button = 0x7f020024;
	
	/**
	 * The timepicker_ entries fill 0x25 to 0x35 as three contiguous groups: six down entries, then
	 * five input entries, then six up entries. The timepicker_input name also exists in
	 * ViewResourceIds as 0x7f08003f, a separate id.
	 */
	public static final int timepicker_down_btn = 0x7f020025;
	
	public static final int timepicker_down_disabled = 0x7f020026;
	
	public static final int timepicker_down_disabled_focused = 0x7f020027;
	
	public static final int timepicker_down_normal = 0x7f020028;
	
	public static final int timepicker_down_pressed = 0x7f020029;
	
	public static final int timepicker_down_selected = 0x7f02002a;
	
	public static final int timepicker_input = 0x7f02002b;
	
	public static final int timepicker_input_disabled = 0x7f02002c;
	
	public static final int timepicker_input_normal = 0x7f02002d;
	
	public static final int timepicker_input_pressed = 0x7f02002e;
	
	public static final int timepicker_input_selected = 0x7f02002f;
	
	public static final int timepicker_up_btn = 0x7f020030;
	
	public static final int timepicker_up_disabled = 0x7f020031;
	
	public static final int timepicker_up_disabled_focused = 0x7f020032;
	
	public static final int timepicker_up_normal = 0x7f020033;
	
	public static final int timepicker_up_pressed = 0x7f020034;
	
	public static final int timepicker_up_selected = 0x7f020035;
	
	public static final int timer_blue = 0x7f020036;
	
	public static final int timer_green = 0x7f020037;
	
	public static final int timer_red = 0x7f020038;
	
}
