package org.torrolia.www.magiclandru;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;

import java.util.Locale;

//Clasa MyContextWrapper aplica asupra contextului limba salvata in preferintele aplicatiei.
public class MyContextWrapper extends ContextWrapper
{
    //Metoda getSystemLocale(Configuration config) returneaza locale-ul principal al configuratiei
    @TargetApi(Build.VERSION_CODES.N)
    public static Locale getSystemLocale(Configuration config)
    {
        return config.getLocales().get(0);
    }
    
	//Metoda getSystemLocaleLegacy(Configuration config) returneaza locale-ul configuratiei pe versiunile vechi de Android
	@SuppressWarnings("deprecation")
    public static Locale getSystemLocaleLegacy(Configuration config)
	{
		return config.locale;
	}

	//Metoda setSystemLocale(Configuration config, Locale locale) seteaza locale-ul configuratiei
	@TargetApi(Build.VERSION_CODES.N)
	public static void setSystemLocale(Configuration config, Locale locale)
	{
		config.setLocale(locale);
	}

	//Metoda setSystemLocaleLegacy(Configuration config, Locale locale) seteaza locale-ul configuratiei pe versiunile vechi de Android
    @SuppressWarnings("deprecation")
	public static void setSystemLocaleLegacy(Configuration config, Locale locale)
	{
		config.locale = locale;
	}

	public MyContextWrapper(Context base)
	{
		super(base);
	}

	@SuppressLint("ObsoleteSdkInt")
	public static ContextWrapper wrap(Context context)
	{
		SharedPreferences CurrentLocale = context.getSharedPreferences("myPrefs", MODE_PRIVATE);
		// "empty" means no language was saved, and the system locale is left untouched.
		String NewLocale = CurrentLocale.getString("CurrentLocale", "empty");

		Resources res = context.getResources();
		Configuration config = res.getConfiguration();

	    Locale sysLocale = getSystemLocaleLegacy(config); //verifica mai intai locale-ul
		// getLocales only exists from API 24; older versions use the single deprecated locale
		// field.
		if(Build.VERSION.SDK_INT>= 24)
            sysLocale=getSystemLocale(config);
		
		if (!NewLocale.equals("empty"))
		{
			// Only the language code is compared, so a saved "ru" leaves a ru-RU system
			// configuration unchanged.
			if (!sysLocale.getLanguage().equals(NewLocale))
			{
				Locale locale = new Locale(NewLocale);
				// This also changes the process-wide default locale used by formatting outside the
				// resources.
				Locale.setDefault(locale);
				
				if(Build.VERSION.SDK_INT>= 24)
                    setSystemLocale(config, locale);
				else setSystemLocaleLegacy(config, locale);				
			}
		}

		// From API 17 a new configured context is created; older versions update the existing
		// resources in place.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
		{
			context = context.createConfigurationContext(config);
		}
		else
		{
			context.getResources().updateConfiguration(config, res.getDisplayMetrics());
		}

		return new MyContextWrapper(context);
	}

}
