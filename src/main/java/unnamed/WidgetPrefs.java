/*
 * Records which widget ids are present in the qacwidget shared preferences, one boolean key per
 * widget formed as WidgetPresent followed by the id. Each setter and remover commits at once, and
 * clearWidgets wipes the whole file. loadPresentWidgets reads the keys back into a map from id
 * strings to true.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.norbedor.qac.Preferences;

import java.util.HashMap;
import java.util.Map;

public class WidgetPrefs {
	
	
	@SuppressWarnings({ "unused", "rawtypes" })
	public static HashMap loadPresentWidgets(final Context context)
	{
		HashMap widgets = new HashMap();
		// read it first if necessary
		try
		{
			Preferences.loadPreferences(context.getApplicationContext());
			// On SDK versions up to ECLAIR_MR1 the map is returned empty without reading the file.
			if (Preferences.getSdkVersion() > Build.VERSION_CODES.ECLAIR_MR1)
			{
				SharedPreferences pref = context.getApplicationContext().getSharedPreferences("qacwidget", Activity.MODE_PRIVATE);
				Map all = pref.getAll();
				for (final Object o : all.keySet())
				{
					final String key = (String)o;
					if ((key != null) && (key.startsWith("WidgetPresent")))
					{
						// The id is the key's suffix: key WidgetPresent42 becomes entry "42"
						// mapped to true, whatever value is stored under it.
						int id = Integer.parseInt(key.substring("WidgetPresent".length()));
						widgets.put(id + "", true);
					}
				}
			}
		}
		catch (final Throwable e)
		{
			// A non-numeric suffix throws out of the loop, so the map holds only the ids read
			// before that key.
			;
		}
		return widgets;
	}
	
	
	public static boolean isWidgetPresent(final Context context, final int id)
	{
		SharedPreferences pref = context.getSharedPreferences("qacwidget", Activity.MODE_PRIVATE);
		if (pref != null)
		{
			// A missing key reads as false.
			return pref.getBoolean("WidgetPresent" + String.valueOf(id), false);
		}
		return false;
	}
	
	
	public static void clearWidgets(final Context context)
	{
		SharedPreferences pref = context.getSharedPreferences("qacwidget", Activity.MODE_PRIVATE);
		if (pref != null)
		{
			SharedPreferences.Editor ed = pref.edit();
			ed.clear();
			// commit writes synchronously, so the file is empty once this returns.
			ed.commit();
		}
	}
	

	public static void setWidgetPresent(final Context context, final int id)
	{
		SharedPreferences pref = context.getSharedPreferences("qacwidget", Activity.MODE_PRIVATE);
		if (pref != null)
		{
			SharedPreferences.Editor ed = pref.edit();
			if (ed != null)
			{
				ed.putBoolean("WidgetPresent" + String.valueOf(id), true);
				// Only true is ever stored; removal deletes the key instead of writing false.
				ed.commit();
			}
		}
	}
	

	public static void removeWidgetPresent(final Context context, final int id)
	{
		SharedPreferences pref = context.getSharedPreferences("qacwidget", Activity.MODE_PRIVATE);
		if (pref != null)
		{
			SharedPreferences.Editor ed = pref.edit();
			if (ed != null)
			{
				ed.remove("WidgetPresent" + String.valueOf(id));
				ed.commit();
			}
		}
	}
	
}
