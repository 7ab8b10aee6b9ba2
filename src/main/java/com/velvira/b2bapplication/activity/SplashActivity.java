/*
 * Shows a splash layout for 3000 ms, then routes by the session's "auth" flag: true opens
 * ShopmasterActivity, anything else opens MainActivity.
 */
package com.velvira.b2bapplication.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import com.velvira.b2bapplication.MainActivity;
import com.velvira.b2bapplication.R;
import com.velvira.b2bapplication.activity.shop.ShopmasterActivity;
import com.velvira.b2bapplication.session.SessionManager;
import com.velvira.b2bapplication.utils.Common;

public class SplashActivity extends AppCompatActivity {

    private SessionManager session;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        session = new SessionManager(SplashActivity.this);
        Common.setSystemBarColor(this, R.color.black);

        // The Handler is created on the main thread, so the delayed block runs there; finish() in
        // each branch drops the splash from the back stack so Back does not return to it.
        new Handler().postDelayed(() -> {


            if(session.getBoolean("auth")){

                Intent intent = new Intent(SplashActivity.this, ShopmasterActivity.class);
                startActivity(intent);
                finish();

            }
            else{

                Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                startActivity(intent);
                finish();

            }


        }, 3000);

    }
}
