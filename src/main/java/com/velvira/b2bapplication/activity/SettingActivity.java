/*
 * Shows a settings menu of six rows, each opening another screen. The activity itself is the click
 * listener for every row, and onClick chooses the screen to open from the tapped view's id. The
 * toolbar's up arrow finishes the screen.
 */
package com.velvira.b2bapplication.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.velvira.b2bapplication.R;
import com.velvira.b2bapplication.utils.Common;

public class SettingActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        Toolbar toolbar = findViewById(R.id.toolbar);
        LinearLayout ll_account = findViewById(R.id.ll_account);
        LinearLayout ll_change_password = findViewById(R.id.ll_change_password);
        LinearLayout ll_faq = findViewById(R.id.ll_faq);
        LinearLayout ll_privacy = findViewById(R.id.ll_privacy);
        LinearLayout ll_terms_conditions = findViewById(R.id.ll_terms_conditions);
        LinearLayout ll_about_us = findViewById(R.id.ll_about_us);

        toolbar.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        Common.setSystemBarColor(this, R.color.black);

        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle("Settings");

        Common.changeToolbarFont(toolbar, this);

        // The up arrow only finishes this screen, returning to whichever screen opened it.
        toolbar.setNavigationOnClickListener(view -> finish());

        // The same listener object serves all six rows, so every row's action has to have a
        // matching case in onClick.
        ll_account.setOnClickListener(this);
        ll_change_password.setOnClickListener(this);
        ll_faq.setOnClickListener(this);
        ll_privacy.setOnClickListener(this);
        ll_terms_conditions.setOnClickListener(this);
        ll_about_us.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Ids without a case fall through the switch and do nothing.
        switch (view.getId()) {
            case R.id.ll_account:
                Intent accountIntent = new Intent(this, AccountActivity.class);
                // The "type" extra is passed as an empty string.
                accountIntent.putExtra("type", "");
                startActivity(accountIntent);
                break;
            case R.id.ll_change_password:
                startActivity(new Intent(this, ChangePasswordActivity.class));
                break;
            case R.id.ll_faq:
                startActivity(new Intent(this, FAQActivity.class));
                break;
            case R.id.ll_privacy:
                startActivity(new Intent(this, PrivacyPolicyActivity.class));
                break;
            case R.id.ll_terms_conditions:
                startActivity(new Intent(this, TermsConditionActivity.class));
                break;
            case R.id.ll_about_us:
                startActivity(new Intent(this, AboutUsActivity.class));
                break;
        }
    }
}
