package com.zensarel.grandebretagne;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The login screen that the first launch opens. It shows its title only.
 */
public class LoginActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
    }
}
