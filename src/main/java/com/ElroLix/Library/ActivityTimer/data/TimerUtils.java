/*
 * Static helpers shared by the library. They build the two service endpoint URLs from a host that
 * a system property can override, turn a past instant into an HH:MM:SS elapsed string, check
 * whether any network is connected, and collect account names shaped like e-mail addresses. No
 * state is kept apart from the public logTag.
 */
package com.ElroLix.Library.ActivityTimer.data;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Helpers for service URLs, elapsed time formatting, network state and account e-mails.
*/
public final class TimerUtils
{
	
	public static String logTag = "ActivityTimerLibrary";
	
	/**
	 * The system property timer.service, when set, points both services at another host, such as
	 * the stand-in service on this machine.
	 */
	private static String serviceHost()
	{
		// The property is read on every call, so changing it at runtime affects the next URL
		// built.
		return System.getProperty("timer.service", "http://www.timer-service.example");
	}
	
	public static String timerIssueUrl()
	{
		return serviceHost() + "/User/TimerIssue";
	}
	
	public static String saveExceptionUrl()
	{
		return serviceHost() + "/Timer/SaveException";
	}
	
	/**
	 * endTime is treated as a past epoch-millisecond instant, and the result is the time from it
	 * to now.
	 */
	public static String formatElapsed(long endTime) 
	{
		String time = "00:00:00";
		// Subtracting 500 ms rounds the elapsed time to the nearest second
    	long startTime = endTime - 500;
    	Calendar endCal = Calendar.getInstance();
    	// Adding 500 before the truncating division below rounds half up. For example, 3,723,400
    	// ms elapsed becomes 3,723,900, then 3723 s, which splits into 1 h, 2 min and 3 s and
    	// prints as 01:02:03.
    	long diff = endCal.getTimeInMillis() - startTime;
    	int seconds = (int) (diff / 1000);
    	int hours = seconds / 3600;
    	int mins = (seconds % 3600) / 60;
    	int secs = seconds % 60;
    	
    	String hS = "00";
    	String mS = "00";
    	String sS = "00";
    	// Each part is zero-padded to two digits, while hours of 100 or more print in full, such
    	// as 123:00:00.
    	if (hours == 0)
    	{
    		hS = "00";
    	}
    	else if (hours < 10)
    	{
    		hS = "0" + String.valueOf(hours);
    	}
    	else 
    	{
    		hS = String.valueOf(hours);
    	}
    	if (mins == 0)
    	{
    		mS = "00";
    	}
    	else if (mins < 10)
    	{
    		mS = "0" + String.valueOf(mins);
    	}
    	else 
    	{
    		mS = String.valueOf(mins);
    	}
    	if (secs == 0)
    	{
    		sS = "00";
    	}
    	else if (secs < 10)
    	{
    		sS = "0" + String.valueOf(secs);
    	}
    	else 
    	{
    		sS = String.valueOf(secs);
    	}
    	time = hS + ":" + mS + ":" + sS;
	    return time;
	}

	public static boolean isNetworkConnected(Context context)
	{
		boolean connected = false;
		// Returns true as soon as any network reports CONNECTED. A missing ConnectivityManager, a
		// null network array or no connected network all give false.
		ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivityManager != null)
		{
			// ARE WE CONNECTED TO THE NET
			NetworkInfo[] allInfo = connectivityManager.getAllNetworkInfo();
			if (allInfo != null)
			{
				for (int i = 0; i < allInfo.length; i++) 
				{
					if (allInfo[i].getState() == NetworkInfo.State.CONNECTED) 
					{
						connected = true;
						return connected;
					}
				}
			}
		}
		return connected;
	}

	public static ArrayList getAccountEmails(Context context)
	{
		// Untyped list that only ever receives String account names.
		ArrayList emailsList = new ArrayList();
		AccountManager accountManager = AccountManager.get(context);
		Account[] accounts = accountManager.getAccounts();
		for (Account account : accounts) 
		{
			String possibleEmail = account.name;
			if (account.name.matches("\\w+([-+.']\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*")) 
			{
				emailsList.add(possibleEmail);
			} 
		}
		return emailsList;
	}
	
}
