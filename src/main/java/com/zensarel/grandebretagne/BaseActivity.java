/*
 * Home screen: the toolbar is painted with the theme gradient and used as the action bar, and its
 * menu opens ThemeActivity. The screens share the static Constants.isThemeChanged flag, so a
 * change made elsewhere shows here on the next resume.
 */
package com.zensarel.grandebretagne;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.zensarel.utils.Constants;
import com.zensarel.utils.Methods;

/**
 * Home screen: a toolbar painted with the theme gradient, whose menu opens the themes screen.
 * Back from there it repaints when a theme was picked.
 */
public class BaseActivity extends AppCompatActivity {

    Toolbar toolbar;
    Methods methods;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base);

        // Kept as a field because onResume reuses it to repaint the toolbar.
        methods = new Methods(BaseActivity.this);
        toolbar = findViewById(R.id.toolbar_base);
        toolbar.setTitle(getString(R.string.home));
        toolbar.setBackground(methods.getGradientDrawableToolbar(true));
        setSupportActionBar(toolbar);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs right after onCreate. Clearing the flag after repainting means each
        // change repaints only once, not on every later resume.
        if (Constants.isThemeChanged) {
            toolbar.setBackground(methods.getGradientDrawableToolbar(true));
            Constants.isThemeChanged = false;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_base, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.menu_theme) {
            startActivity(new Intent(BaseActivity.this, ThemeActivity.class));
            return true;
        }
        // Any other item falls through to the default handling.
        return super.onOptionsItemSelected(item);
    }
}
