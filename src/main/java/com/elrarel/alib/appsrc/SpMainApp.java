/*
 * Application class that sets up AdConfig when the process starts. Through ProcessLifecycleOwner,
 * it opens ResumeActivity whenever the process moves to the foreground and the ad checks allow it.
 * It also supplies the country lookups used by ConnectedActivity: getFlagDrawable and
 * getCountryName map the same 23 two-letter codes to a flag drawable and a display name, and both
 * fall back to the US entry.
 */
package com.elrarel.alib.appsrc;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import app.ads.nativead.AdConfig;

import com.elrarel.alib.spsrc.ICSOpenVPNApplication;

public class SpMainApp extends ICSOpenVPNApplication implements LifecycleObserver
{
    @Override
    public void onCreate() {
        super.onCreate();

        // use the store key only for Play Store installs
        if(isInstalledFromPlayStore())
            AdConfig.appKey = "YOUR_APP_KEY";
        // appKey is assigned before init, so init sees the store key on Play Store installs and
        // the default value otherwise.
        AdConfig.init(this);
        // Registering with the process lifecycle instead of an activity makes onStart fire when
        // the first activity starts, and again each time the app returns after none were started.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    // show the resume screen when the app comes back to the foreground
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        // The checks run in order, and any one of them skips the resume screen: ads enabled with
        // no network, AdConfig.adShown already set, or shouldShowAd(true) returning false.
        if(AdConfig.adsEnabled && !AdConfig.isNetworkAvailable()) return;
        if(AdConfig.adShown) return;
        if(!AdConfig.shouldShowAd(true)) return;
        Intent intent = new Intent(this, ResumeActivity.class);
        // This context is the Application, not an activity, so starting an activity from it needs
        // FLAG_ACTIVITY_NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }


    /**
     * Walks an equals chain over the codes. A null code throws NullPointerException on the first
     * equals, and an unlisted code such as "gb" falls through to the US flag.
     */
    public static Drawable getFlagDrawable(Context ctx, String country_code)
    {
        if(country_code.equals("us"))
            return ctx.getDrawable(R.drawable.us);
        else
        if(country_code.equals("br"))
            return ctx.getDrawable(R.drawable.br);
        else
        if(country_code.equals("ca"))
            return ctx.getDrawable(R.drawable.ca);
        else
        if(country_code.equals("ch"))
            return ctx.getDrawable(R.drawable.ch);
        else
        if(country_code.equals("cz"))
            return ctx.getDrawable(R.drawable.cz);
        else
        if(country_code.equals("de"))
            return ctx.getDrawable(R.drawable.de);
        else
        if(country_code.equals("dk"))
            return ctx.getDrawable(R.drawable.dk);
        else
        if(country_code.equals("es"))
            return ctx.getDrawable(R.drawable.es);
        else
        if(country_code.equals("fr"))
            return ctx.getDrawable(R.drawable.fr);
        else
        if(country_code.equals("hk"))
            return ctx.getDrawable(R.drawable.hk);
        else
        if(country_code.equals("in"))
            return ctx.getDrawable(R.drawable.in);
        else
        if(country_code.equals("it"))
            return ctx.getDrawable(R.drawable.it);
        else
        if(country_code.equals("jp"))
            return ctx.getDrawable(R.drawable.jp);
        else
        if(country_code.equals("kr"))
               return ctx.getDrawable(R.drawable.kr);
        else
        if(country_code.equals("lt"))
            return ctx.getDrawable(R.drawable.lt);
        else
        if(country_code.equals("nl"))
            return ctx.getDrawable(R.drawable.nl);
        else
        if(country_code.equals("no"))
            return ctx.getDrawable(R.drawable.no);
        else
        if(country_code.equals("pl"))
            return ctx.getDrawable(R.drawable.pl);
        else
        if(country_code.equals("pt"))
            return ctx.getDrawable(R.drawable.pt);
        else
        if(country_code.equals("ru"))
            return ctx.getDrawable(R.drawable.ru);
        else
        if(country_code.equals("au"))
            return ctx.getDrawable(R.drawable.au);
        else
        if(country_code.equals("sg"))
            return ctx.getDrawable(R.drawable.sg);
        else
        if(country_code.equals("uk"))
            return ctx.getDrawable(R.drawable.uk);

        //default us
        return ctx.getDrawable(R.drawable.us);
    }

    /**
     * country_code must be non-null. Any code without a branch returns the "us" name, so each
     * flag needs its own name here.
     */
    public static String getCountryName(String country_code)
    {
        // The codes and their order match getFlagDrawable, so every code that has a flag there
        // also gets its own name here; for example, "kr" yields "South Korea".
        if(country_code.equals("us"))
            return "United State";
        else
        if(country_code.equals("br"))
            return "Brazil";
        else
        if(country_code.equals("ca"))
            return "Canada";
        else
        if(country_code.equals("ch"))
            return "Switzerland";
        else
        if(country_code.equals("cz"))
            return "Czech Republic";
        else
        if(country_code.equals("de"))
            return "Germany";
        else
        if(country_code.equals("dk"))
            return "Denmark";
        else
        if(country_code.equals("es"))
            return "Spain";
        else
        if(country_code.equals("fr"))
            return "France";
        else
        if(country_code.equals("hk"))
            return "Hongkong";
        else
        if(country_code.equals("in"))
            return "India";
        else
        if(country_code.equals("it"))
            return "Italy";
        else
        if(country_code.equals("jp"))
            return "Japan";
        else
        if(country_code.equals("kr"))
            return "South Korea";
        else
        if(country_code.equals("lt"))
            return "Lithuania";
        else
        if(country_code.equals("nl"))
            return "Netherlands";
        else
        if(country_code.equals("no"))
            return "Norway";
        else
        if(country_code.equals("pl"))
            return "Poland";
        else
        if(country_code.equals("pt"))
            return "Portugal";
        else
        if(country_code.equals("ru"))
            return "Russia";
        else
        if(country_code.equals("au"))
            return "Australia";
        else
        if(country_code.equals("sg"))
           return "Singapore";
        else
        if(country_code.equals("uk"))
            return "United Kingdom";


        //default
        return "United State";
    }
    public boolean isInstalledFromPlayStore() {
        try {
            // Returns the package that installed this app, or null when no installer is recorded.
            final String installer = getPackageManager().getInstallerPackageName(getPackageName());
            // Only the "com.android.vending" installer counts as a store install; a null installer
            // fails the first check and returns false.
            if (installer != null && installer.equals("com.android.vending")){
                return true;
            }
            return false;
        } catch (Throwable t) {
            // Any failure of the lookup is treated as not a store install, so onCreate keeps the
            // default key.
            return false;
        }
    }

}
