/*
 * Theme picker that shows colour pairs in a two-column grid and applies the tapped one at once.
 * The list starts with a built-in entry made from the app's primary colours. When online, the
 * themes returned by the get_themes request are appended before the adapter is set. A tap stores
 * the pair in SharedPref, raises Constants.isThemeChanged and repaints this screen's toolbar and
 * status bar from the new gradient.
 */
package com.zensarel.grandebretagne;

import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zensarel.adapter.AdapterTheme;
import com.zensarel.asyncTasks.LoadTheme;
import com.zensarel.interfaces.ThemeListener;
import com.zensarel.item.ItemTheme;
import com.zensarel.utils.Constants;
import com.zensarel.utils.Methods;
import com.zensarel.utils.RecyclerItemClickListener;
import com.zensarel.utils.SharedPref;
import com.zensarel.utils.StatusBarView;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;
import java.util.Objects;

public class ThemeActivity extends AppCompatActivity {

    Toolbar toolbar;
    RecyclerView recyclerView;

    Methods methods;
    SharedPref sharedPref;

    AdapterTheme adapter;
    ArrayList<ItemTheme> themeList;

    CircularProgressBar progressBar;
    TextView emptyText;
    LinearLayout adLayout;
    StatusBarView statusBar;
    CardView cardView;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with ViewPump so views inflated by this activity pass through its
        // interceptors.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_theme);

        methods = new Methods(ThemeActivity.this);
        sharedPref = new SharedPref(ThemeActivity.this);

        statusBar = findViewById(R.id.statusBar_theme);
        toolbar = findViewById(R.id.toolbar_theme);
        toolbar.setTitle(getString(R.string.themes));
        // Toolbar and status bar take the same gradient from Methods so they match; both are
        // repainted again on a theme tap.
        toolbar.setBackground(methods.getGradientDrawableToolbar(true));
        methods.setStatusColor(getWindow());
        methods.forceRTLIfSupported(getWindow());
        statusBar.setBackground(methods.getGradientDrawableToolbar(true));
        setSupportActionBar(toolbar);
        // Shows the up arrow, which onOptionsItemSelected turns into a back press.
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);

        adLayout = findViewById(R.id.ll_adView_theme);
        methods.showBannerAd(adLayout);

        emptyText = findViewById(R.id.textView_empty_theme);
        progressBar = findViewById(R.id.progressBar_theme);
        cardView = findViewById(R.id.cardView_theme);

        themeList = new ArrayList<>();
        recyclerView = findViewById(R.id.recyclerView_theme);
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(ThemeActivity.this, 2);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(ThemeActivity.this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The flag records the change for other code to act on; only this screen's bars
                // are repainted here.
                Constants.isThemeChanged = true;
                sharedPref.setThemeColors(themeList.get(position).getFirstColor(), themeList.get(position).getSecondColor());
                toolbar.setBackground(methods.getGradientDrawableToolbar(true));
                statusBar.setBackground(methods.getGradientDrawableToolbar(true));
            }
        }));

        // Default entry with id "0" is added before any load, so the grid has at least this theme
        // when loading fails or the device is offline.
        themeList.add(new ItemTheme("0", ContextCompat.getColor(ThemeActivity.this, R.color.primaryDark), ContextCompat.getColor(ThemeActivity.this, R.color.primary)));
        if(methods.isConnectingToInternet()){
            new LoadTheme(new ThemeListener() {
                @Override
                public void onStart() {
                    // The grid stays hidden while loading; setAdapter makes it visible again.
                    progressBar.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                }

                @Override
                public void onEnd(String success, String verifyStatus, String message, ArrayList<ItemTheme> arrayList) {

                    if(success.equals("1")){
                        // An unverified response shows the verify dialog but still shows the
                        // default theme.
                        if(verifyStatus.equals("-1")){
                            methods.getVerifyDialog(getString(R.string.error_unauth_access), message);
                            setAdapter();
                        }
                        else {
                            themeList.addAll(arrayList);
                            setAdapter();
                        }
                    }
                    else {
                        setAdapter();
                    }
                    // Progress bar is hidden after every result, after setAdapter has run.
                    progressBar.setVisibility(View.GONE);
                }
            }, methods.getAPIRequest("get_themes", 0, "", "", "", "", "", "", "", "", "", "", "", "", null)).execute();
        }
        else {
            // Offline, only a toast is shown and the grid holds just the default entry.
            methods.showToast(getString(R.string.internet_not_connected));
            setAdapter();
        }
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {

        // The toolbar's up arrow behaves like the back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Builds a fresh adapter on each call and toggles the empty text against the grid; since
     * themeList holds the default entry on every call from onCreate, the grid branch is the one
     * shown there.
     */
    public void setAdapter(){

        adapter = new AdapterTheme(ThemeActivity.this, themeList);
        recyclerView.setAdapter(adapter);
        if(themeList.size() > 0){
            emptyText.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
        else {
            emptyText.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }
}
