package com.ElroLix.Library.ActivityTimer.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.UUID;

/**
 * This install's lasting id: a UUID made on first use and kept in the app's preferences.
 */
public final class DeviceIdProvider 
{
	private static UUID deviceId;

	public DeviceIdProvider(Context context)
	{
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		String storedId = prefs.getString("DeviceUuid", null);
		if (storedId == null)
		{
			storedId = UUID.randomUUID().toString();
			prefs.edit().putString("DeviceUuid", storedId).commit();
		}
		deviceId = UUID.fromString(storedId);
	}

	public static UUID getDeviceId()
	{
		return deviceId;
	}
}
