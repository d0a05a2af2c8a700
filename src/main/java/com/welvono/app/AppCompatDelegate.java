/*
 * Keeps process-wide state shared by every delegate instance (default night mode, locale values, a
 * cached auto-store flag and a weakly held list of live delegates) and declares the lifecycle,
 * content-view and action-bar calls that a concrete delegate must implement. l reads the flag from
 * service metadata once and caches it, and u prunes the delegate list under its lock. Api33Impl
 * and Api24Impl wrap the platform locale calls.
 */
package com.welvono.app;

import android.app.LocaleManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.BaseBundle;
import android.os.LocaleList;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import java.lang.ref.WeakReference;

public abstract class AppCompatDelegate {

  public static r7.a sLocaleStore =
          new r7.a(new r7.b());

  /**
   * Starts at -100, the same value getLocalNightMode returns by default.
   */
  public static int sDefaultNightMode = -100;

  public static mh1 sLocales = null;
  public static mh1 sStoredLocales = null;

  /**
   * Null means the flag has not been read yet; once l sets it, later calls return the cached
   * value.
   */
  public static Boolean sAutoStoreLocales = null;
  public static boolean sAutoStoreChecked = false;

  /**
   * Entries are weak references, so listing a delegate here does not keep it reachable; u drops
   * entries whose referent has been cleared.
   */
  public static final e9<WeakReference<AppCompatDelegate>> sActivityDelegates =
      new e9<>(0);
  /**
   * u holds this lock for the whole scan so that removals cannot interleave with other locked
   * access to sActivityDelegates.
   */
  public static final Object sActivityDelegatesLock = new Object();

  public static final Object sAppLocalesStorageSync = new Object();

  // Reads the "autoStoreLocales" flag from the metadata holder service and caches it.
  public static boolean l(Context context) {
    if (sAutoStoreLocales == null) {
      try {
        // 0x80 is PackageManager.GET_META_DATA; without it the returned ServiceInfo carries no
        // metaData bundle to read.
        int flags = p7.a.a() | 0x80;
        BaseBundle metaData = context.getPackageManager()
                .getServiceInfo(new ComponentName(context, p7.class), flags).metaData;
        if (metaData != null) {
          // A missing key reads as false, which is the Bundle default.
          sAutoStoreLocales = metaData.getBoolean("autoStoreLocales");
        }
      } catch (PackageManager.NameNotFoundException e) {
        // A missing service entry is cached as false, so the lookup is not retried.
        sAutoStoreLocales = Boolean.FALSE;
      }
    }
    return sAutoStoreLocales;
  }

  // Removes the given delegate and any cleared references from the active delegates.
  public static void u(@NonNull AppCompatDelegate delegate) {
    synchronized (sActivityDelegatesLock) {
      y81 iterator = sActivityDelegates.new a();
      while (iterator.hasNext()) {
        AppCompatDelegate activeDelegate = (AppCompatDelegate) ((WeakReference) iterator.next()).get();
        // Skips live entries that belong to other delegates; otherwise it falls through and
        // removes both the matching delegate and any reference already cleared by the garbage
        // collector.
        if (activeDelegate != delegate && activeDelegate != null) {
          continue;
        }
        iterator.remove();
      }
    }
  }

  public abstract y0 getSupportActionBar();

  public abstract void setSupportActionBar(Toolbar toolbar);

  public abstract MenuInflater getMenuInflater();

  public abstract void onCreate();

  public abstract void onPostResume();

  public abstract void setContentView(int layoutResID);

  public abstract void setContentView(View v);

  public abstract void setContentView(View v, ViewGroup.LayoutParams lp);

  public abstract void addContentView(View v, ViewGroup.LayoutParams lp);

  public abstract void onConfigurationChanged(Configuration newConfig);

  public void setTheme(int resId) {}

  public abstract void onSaveInstanceState();

  public abstract void onStart();

  public abstract void onStop();

  public abstract void setTitle(CharSequence title);

  public abstract void onPostCreate();

  public abstract boolean applyDayNight();

  public abstract void onDestroy();

  public abstract boolean requestWindowFeature(int featureId);

  public abstract <T extends View> T findViewById(int id);

  public abstract void invalidateOptionsMenu();

  public abstract void j();

  public abstract d1 startSupportActionMode(
          @NonNull d1.a callback);

  public abstract h6.b getDrawerToggleDelegate();

  @NonNull
  public Context attachBaseContext(@NonNull Context context) {
    return context;
  }

  public Context getThemedContext() {
    return null;
  }

  public int getLocalNightMode() {
    return -100;
  }

  public static final class Api33Impl {
    /**
     * The argument is typed Object and cast here, so a caller must pass a LocaleManager or a
     * ClassCastException is thrown.
     */
    public static LocaleList getApplicationLocales(Object localeManager) {
      return ((LocaleManager) localeManager).getApplicationLocales();
    }

    public static void setApplicationLocales(Object localeManager, LocaleList localeList) {
      ((LocaleManager) localeManager).setApplicationLocales(localeList);
    }
  }

  public static final class Api24Impl {
    public static LocaleList forLanguageTags(String list) {
      // Parses a comma-separated tag list; for example "en-US,fr" gives a two-entry list.
      return LocaleList.forLanguageTags(list);
    }
  }

}
