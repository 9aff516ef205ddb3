/*
 * Keeps the app's settings and the signed-in user's details in one private preferences file named
 * "setting". The account fields are id, name, email, mobile, password, login type and auth id.
 * They pass through encrypt before being written and through decrypt when read, all under one
 * symmetric key held in the key store. Flags, theme colours, ad types and the sleep timer are
 * stored as plain values. Every setter writes through one shared editor and ends with apply, so
 * changes reach the file asynchronously.
 */
package com.zensarel.utils;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.core.content.ContextCompat;

import com.zensarel.grandebretagne.R;
import com.yakivmospan.scytale.Crypto;
import com.yakivmospan.scytale.Options;
import com.yakivmospan.scytale.Store;

import javax.crypto.SecretKey;

public class SharedPref {
    /**
     * These are preference keys. The account keys hold ciphertext, so reading them from prefs
     * without decrypt gives the encrypted text.
     */
    static String uidKey = "uid";
    static String nameKey = "name";
    static String emailKey = "email";
    static String mobileKey = "mobile";
    static String rememberKey = "rem";
    static String passwordKey = "pass";
    static String autoLoginKey = "autologin";
    static String nightModeKey = "nightmode";
    static String loginTypeKey = "loginType";
    static String authIdKey = "auth_id";
    static String isLoggedKey = "islogged";
    static String bannerKey = "banner";
    static String interKey = "inter";
    static String nativeKey = "native";
    SharedPreferences prefs;
    /**
     * The editor is created once in the constructor and reused by every setter; each apply writes
     * whatever edits are pending in it.
     */
    SharedPreferences.Editor editor;
    Context context;
    /**
     * The key is loaded or created in the constructor, and encrypt and decrypt both use it, so
     * stored account values can only be read back with this same key.
     */
    SecretKey secretKey; 
    
    public SharedPref(Context context) {
        this.context = context;
        prefs = context.getSharedPreferences("setting", Context.MODE_PRIVATE);
        editor = prefs.edit();
        
        // The key is generated under the alias only when the store lacks it and fetched otherwise,
        // so later instances reuse it rather than making a new key that could not read earlier
        // values.
        Store store = new Store(this.context);
        if (!store.hasKey("viaviweb")) {
            secretKey = store.generateSymmetricKey("viaviweb", null);
        } else {
            secretKey = store.getSymmetricKey("viaviweb", null);
        }
    }

    /**
     * Exceptions never reach the caller. On failure, as for a field never stored or wiped, the
     * result is an empty string.
     */
    public String decrypt(String code) {
        String text = "";
        try {
            text = new Crypto(Options.TRANSFORMATION_SYMMETRIC).decrypt(code, secretKey);
        } catch (Exception ex) {
            text = "";
        }
        return text;
    }

     /**
      * On failure the stack trace is printed and an empty string is returned, so the calling
      * setter stores "" and a later read also gives "".
      */
     public String encrypt(String code) {
         String text = "";
         try {
             text = new Crypto(Options.TRANSFORMATION_SYMMETRIC).encrypt(code, secretKey);
         } catch (Exception ex) {
             ex.printStackTrace();
         }
         return text;
     }

    /**
     * These are stored colour ints; until setThemeColors is called they fall back to the app's
     * primaryDark and primary colours.
     */
    public int getFirstColor() {
        return prefs.getInt("first", ContextCompat.getColor(context, R.color.primaryDark));
    }

    public int getSecondColor() {
        return prefs.getInt("second", ContextCompat.getColor(context, R.color.primary));
    }

    public void setThemeColors(int first, int second) {
        editor.putInt("first", first);
        editor.putInt("second", second);
        editor.apply();
    }

    public String getAuthID() {
        return decrypt(prefs.getString(authIdKey, ""));
    }

    public String getEmail() {
        return decrypt(prefs.getString(emailKey, ""));
    }

    public String getUserMobile() {
        return decrypt(prefs.getString(mobileKey, ""));
    }
   /**
    * Despite the get prefix, these return nothing: each copies its stored ad type, or "admob" if
    * none was set, into the matching static field of Constants.
    */
   public void getBannerAdType() {
        Constants.bannerAdType = prefs.getString(bannerKey, "admob");
    }

    public void getInterAdType() {
        Constants.interstitialAdType = prefs.getString(interKey, "admob");
    }

    public void getNativeAdType() {
        Constants.nativeAdType = prefs.getString(nativeKey, "admob");
    }
    /**
     * setCheckSleepTime compares this value with System.currentTimeMillis, so it is an absolute
     * time in milliseconds, or 0 when no timer is set.
     */
    public long getSleepTime() {
        return prefs.getLong("sleepTime", 0);
    }

    public int getSleepID() {
        return prefs.getInt("sleepTimeID", 0);
    }

    public String getDarkMode() {
        return prefs.getString(nightModeKey, "system");
    }

    public String getLoginType() {
        return decrypt(prefs.getString(loginTypeKey, ""));
    }

    public String getPassword() {
        return decrypt(prefs.getString(passwordKey, ""));
    }

    public String getUserId() {
        return decrypt(prefs.getString(uidKey, ""));
    }

    public String getUserName() {
        return decrypt(prefs.getString(nameKey, ""));
    }

    public Boolean getIsAutoLogin() {
        return prefs.getBoolean(autoLoginKey, false);
    }

    /**
     * This defaults to true, so until setIsFirst is called the app counts as opened for the first
     * time; notifications likewise default to on.
     */
    public Boolean getIsFirst() {
        return prefs.getBoolean("firstopen", true);
    }

    public Boolean getIsNotification() {
        return prefs.getBoolean("noti", true);
    }

    public boolean isLogged() {
        return prefs.getBoolean(isLoggedKey, false);
    }

    public Boolean getIsRemember() {
        return prefs.getBoolean(rememberKey, false);
    }

    public void setBannerAdType(String from) {
        editor.putString(bannerKey, from);
        editor.apply();
    }

    public void setInterAdType(String from) {
        editor.putString(interKey, from);
        editor.apply();
    }

    public void setNativeAdType(String from) {
        editor.putString(nativeKey, from);
        editor.apply();
    }
    public void setIsLogged(Boolean bol) {
        editor.putBoolean(isLoggedKey, bol);
        editor.apply();
    }

    public void setIsFirst(Boolean bol) {
        editor.putBoolean("firstopen", bol);
        editor.apply();
    }

    public void setIsNotification(Boolean bol) {
        editor.putBoolean("noti", bol);
        editor.apply();
    }

    public void setIsAutoLogin(Boolean isAutoLogin) {
        editor.putBoolean(autoLoginKey, isAutoLogin);
        editor.apply();
    }

    /**
     * This also blanks the stored password, so getPassword returns an empty string until
     * setLoginDetails stores a new one.
     */
    public void setRemember(Boolean isRemember) {
        editor.putBoolean(rememberKey, isRemember);
        editor.putString(passwordKey, "");
        editor.apply();
    }

    public void setDarkMode(String str) {
        editor.putString(nightModeKey, str);
        editor.apply();
    }

    public void setEmail(String value) {
        editor.putString(emailKey, encrypt(value));
        editor.apply();
    }

    public void setUserMobile(String value) {
        editor.putString(mobileKey, encrypt(value));
        editor.apply();
    }

    /**
     * All fields go into one apply, so they are written together; rem is stored plain and every
     * other value is encrypted.
     */
    public void setLoginDetails(String id, String name, String mobile, String email, String auth_id, Boolean rem, String pass, String loginType) {
        editor.putBoolean(rememberKey, rem);
        editor.putString(uidKey, encrypt(id));
        editor.putString(nameKey, encrypt(name));
        editor.putString(mobileKey, encrypt(mobile));
        editor.putString(emailKey, encrypt(email));
        editor.putString(passwordKey, encrypt(pass));
        editor.putString(loginTypeKey, encrypt(loginType));
        editor.putString(authIdKey, encrypt(auth_id));
        editor.apply();
    }

    /**
     * The flag, end time and position are written in one apply, so readers see all three change
     * together.
     */
    public void setSleepTime(Boolean isSleepTimeOn, long time, int position) {
        editor.putBoolean("isTimerOn", isSleepTimeOn);
        editor.putLong("sleepTime", time);
        editor.putInt("sleepTimeID", position);
        editor.apply();
    }

    public Boolean getIsSleepTimeOn() {
        return prefs.getBoolean("isTimerOn", false);
    }

    /**
     * This clears the timer once its end time is reached. For example, with sleepTime 0, the value
     * left after a reset, the check 0 <= now always holds, so the reset is written again.
     */
    public void setCheckSleepTime() {
        if (getSleepTime() <= System.currentTimeMillis()) {
            setSleepTime(false, 0L, 0);
        }
    }

    public void setUserName(String value) {
        editor.putString(nameKey, encrypt(value));
        editor.apply();
    }
}
