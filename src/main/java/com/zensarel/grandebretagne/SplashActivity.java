/*
 * Splash screen that decides which screen opens first. On the first run it fetches app details,
 * may show an update prompt, stores the ad types in SharedPref and then goes to the login screen.
 * On later runs it either waits two seconds and opens home, or first repeats the stored Facebook,
 * Google or normal login through the API. A deep link in the launching intent is parsed into
 * Constants.pushType and Constants.pushRID before anything else. Each path ends by starting
 * another activity and finishing this one, or by a dialog whose buttons retry, exit or move on.
 */
package com.zensarel.grandebretagne;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.zalrobex.utils.init.Weplan;
import com.facebook.AccessToken;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.onesignal.OneSignal;
import com.zensarel.asyncTasks.LoadAbout;
import com.zensarel.asyncTasks.LoadLogin;
import com.zensarel.asyncTasks.LoadRegister;
import com.zensarel.interfaces.AboutListener;
import com.zensarel.interfaces.LoginListener;
import com.zensarel.interfaces.SocialLoginListener;
import com.zensarel.utils.Constants;
import com.zensarel.utils.DBHelper;
import com.zensarel.utils.Methods;
import com.zensarel.utils.SharedPref;

public class SplashActivity extends AppCompatActivity {

    Methods methods;
    DBHelper dbHelper;
    SharedPref sharedPref;
    Uri dataUri;

    /**
     * Builds the blocking error dialog used by loadAboutData; the title decides which buttons
     * appear.
     */
    private void showErrorDialog(String title, String message){
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this, R.style.AlertDialogTheme);
        alertDialogBuilder.setTitle(title);
        alertDialogBuilder.setMessage(message);
        // Not cancelable, so the user must pick a button and the splash never sits idle behind a
        // dismissed dialog.
        alertDialogBuilder.setCancelable(false);
        // Only connection and server failures get a Try again button, which reruns loadAboutData;
        // matching is on the title string, so an unauthorized-access dialog offers just Exit.
        if(title.equals(getString(R.string.internet_not_connected)) || title.equals(getString(R.string.server_error))){
            alertDialogBuilder.setNegativeButton(getString(R.string.try_again), (dialog, which) -> loadAboutData());
        }
        alertDialogBuilder.setPositiveButton(getString(R.string.exit), (dialog, which) -> SplashActivity.this.finish());
        alertDialogBuilder.show();
    }

    private void loginUser(String type, String loginID){
        // The request sends type and loginID with the stored email and password; for a normal
        // login loginID is empty, so the stored credentials carry the login.
        new LoadLogin(new LoginListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onEnd(String success, String verifyStatus, String message, String userId, String userName) {
                // Home opens whether or not login succeeds; only when both flags are "1" are the
                // returned id and name saved, keeping the stored mobile, email, remember flag and
                // password, with loginID saved as the auth id.
                if (success.equals("1") && verifyStatus.equals("1")) {
                    sharedPref.setLoginDetails(userId, userName, sharedPref.getUserMobile(), sharedPref.getEmail(), loginID, sharedPref.getIsRemember(), sharedPref.getPassword(), type);
                    sharedPref.setIsLogged(true);
                }
                openHome();
            }
        }, methods.getAPIRequest("user_login", 0, loginID, "", "", "", "", type, sharedPref.getEmail(), sharedPref.getPassword(), "", "", "", "", null)).execute();
    }

    /**
     * Re-authenticates a social account through the user_register request, using the stored auth
     * id, email and name.
     */
    private void socialLogin(String type, String loginID, String email, String name) {
        new LoadRegister(new SocialLoginListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onEnd(String success, String verifyStatus, String message, String userId, String userName, String userEmail, String userAuth) {
                // On success the password is stored empty, auto login stays on and the user id is
                // sent as a OneSignal tag; either way home opens next.
                if (success.equals("1") && verifyStatus.equals("1")) {
                    sharedPref.setLoginDetails(userId, userName, sharedPref.getUserMobile(), userEmail, userAuth, sharedPref.getIsRemember(), "", type);
                    sharedPref.setIsLogged(true);
                    sharedPref.setIsAutoLogin(true);
                    OneSignal.sendTag("user_id", userId);
                }
                openHome();
            }

        }, methods.getAPIRequest("user_register", 0, loginID, "", "", "", "", type, email, "", name, "", "", "", null)).execute();
    }

    private void openNextScreen(){

        Intent intent;
        // First run goes to login with CLEAR_TOP and an empty "from" extra, and the flag is
        // cleared so later launches take the else branch; finish() keeps the splash off the back
        // stack.
        if (sharedPref.getIsFirst()) {
            sharedPref.setIsFirst(false);
            intent = new Intent(SplashActivity.this, LoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("from", "");
        }
        else {
            intent = new Intent(SplashActivity.this, BaseActivity.class);
        }
        startActivity(intent);
        finish();
    }

    private void openHome(){

        startActivity(new Intent(SplashActivity.this, BaseActivity.class));
        finish();
    }

    void hideSystemUi() {
        // Fullscreen flag hides the status bar while the splash is shown.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
    }

    /**
     * Fetches app details when online and routes the result to an error dialog, the update prompt
     * or the next screen; offline it goes straight to the connection error dialog.
     */
    public void loadAboutData(){
        if(methods.isConnectingToInternet()){
            new LoadAbout(new AboutListener() {
                @Override
                public void onEnd(String success, String verifyStatus, String message) {

                    if(success.equals("1")){

                        // Both -1 and -2 mean unauthorized access, and that dialog offers only
                        // Exit.
                        if(verifyStatus.equals("-1") || verifyStatus.equals("-2")){
                            showErrorDialog(getString(R.string.error_unauth_access), message);
                        }
                        else {

                            // If the package lookup fails, versionCode stays empty, so with the
                            // update dialog enabled it differs from any non-empty appVersion and
                            // the prompt is shown.
                            String versionCode = "";
                            try {
                                // The integer version is compared as text, e.g. 12 becomes "12"
                                // and must equal Constants.appVersion exactly to skip the prompt.
                                versionCode = String.valueOf(SplashActivity.this.getPackageManager().getPackageInfo(SplashActivity.this.getPackageName(), 0).versionCode);
                            } catch (PackageManager.NameNotFoundException e) {
                                e.printStackTrace();
                            }

                            if(Constants.showUpdateDialog && !Constants.appVersion.equals(versionCode)){
                                showUpdateAlert(Constants.appUpdateMsg);
                            }
                            else {
                                // Ad types and the about data are stored only when no update
                                // prompt is shown.
                                sharedPref.setBannerAdType(Constants.bannerAdType);
                                sharedPref.setInterAdType(Constants.interstitialAdType);
                                sharedPref.setNativeAdType(Constants.nativeAdType);

                                dbHelper.addtoAbout();
                                openNextScreen();
                            }
                        }
                    }
                    else {
                        showErrorDialog(getString(R.string.server_error), getString(R.string.error_server));
                    }
                }

                @Override
                public void onStart() {
                }

            }, methods.getAPIRequest("get_app_details", 0, "", "", "", "", "", "", "", "", "", "", "", "", null)).execute();
        }
        else {
            showErrorDialog(getString(R.string.internet_not_connected), getString(R.string.error_connect_net_tryagain));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        Weplan.Sdk.enable(this);

        dataUri = getIntent().getData();

        // deep link: the id after "radio_id=" or "mp3_id=" is the item to open
        if(dataUri != null){

            String[] linkParts;
            // For a link ending in "?radio_id=42" the split gives the text before the marker and
            // "42", and the last element becomes pushRID; without radio_id the mp3_id marker is
            // used, and if that is missing too the single element is the whole URI.
            if (dataUri.toString().contains("radio_id")) {
                linkParts = dataUri.toString().split("radio_id=");
                Constants.pushType = "radio";
            } else {
                linkParts = dataUri.toString().split("mp3_id=");
                Constants.pushType = "ondemand";
            }
            Constants.pushRID = linkParts[linkParts.length - 1];
        }

        hideSystemUi();
        // Helpers are created after the deep-link parsing and before any call that uses them.
        methods = new Methods(SplashActivity.this);
        sharedPref = new SharedPref(SplashActivity.this);
        dbHelper = new DBHelper(SplashActivity.this);

        // App details are fetched only on the first run; later launches go straight to home or to
        // a silent re-login.
        if(sharedPref.getIsFirst()){

            loadAboutData();
        }
        else {

            if(!sharedPref.getIsAutoLogin()){
                // Without auto login the splash simply stays for 2000 ms before home opens.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        openHome();
                    }
                }, 2000);
            }else {

                if(sharedPref.getLoginType().equals("facebook")){

                    // A Facebook re-login is tried only while the SDK still holds an access token;
                    // otherwise auto login is switched off so later launches skip this check.
                    if (AccessToken.getCurrentAccessToken() != null) {
                        socialLogin("facebook", sharedPref.getAuthID(), sharedPref.getEmail(), sharedPref.getUserName());
                    } else {
                        sharedPref.setIsAutoLogin(false);
                        openHome();
                    }
                }else if(sharedPref.getLoginType().equals("google")){

                    // Same rule for Google: re-login only while Firebase has a signed-in user,
                    // else auto login is turned off.
                    FirebaseAuth firebaseAuth = FirebaseAuth.getInstance();
                    FirebaseUser firebaseUser = firebaseAuth.getCurrentUser();
                    if (firebaseUser != null) {
                        socialLogin("google", sharedPref.getAuthID(), sharedPref.getEmail(), sharedPref.getUserName());
                    } else {
                        sharedPref.setIsAutoLogin(false);
                        openHome();
                    }
                }else {
                    // Any other stored login type is treated as a normal login with the stored
                    // email and password.
                    loginUser("normal", "");
                }
            }
        }
    }

    public void showUpdateAlert(String message) {

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this, R.style.AlertDialogTheme);
        alertDialogBuilder.setTitle(getString(R.string.update));
        alertDialogBuilder.setMessage(message);
        alertDialogBuilder.setCancelable(false);
        // Update opens Constants.appUpdateURL, or when that is empty the store page built from the
        // package name, then closes the splash.
        alertDialogBuilder.setPositiveButton(getString(R.string.update), (dialog, id) -> {
            String link = Constants.appUpdateURL;
            if (link.equals("")){
                link = "http://play.google.com/store/apps/details?id=" + SplashActivity.this.getPackageName();
            }
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(link));
            startActivity(intent);
            SplashActivity.this.finish();
        });
        // A cancelable update goes straight home, skipping the ad-type storing and first-run
        // routing of loadAboutData; otherwise the only alternative is Exit.
        if(Constants.appUpdateCancel){
            alertDialogBuilder.setNegativeButton(getString(R.string.cancel), (dialog, id) -> openHome());
        }
        else {
            alertDialogBuilder.setNegativeButton(getString(R.string.exit), (dialog, id) -> SplashActivity.this.finish());
        }
        alertDialogBuilder.show();
    }
}
