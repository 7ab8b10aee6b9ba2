/*
 * Fills the account screen from the shop JSON kept in the session. onCreate sets up the toolbar,
 * finds the labelled text views and tries to parse the stored text. On success each view gets a
 * fixed label plus one field, and the account panel replaces the message. A parse failure does the
 * reverse and shows the sign in prompt. Nothing is fetched from the network, so the screen shows
 * whatever the session held when it opened.
 */
package com.velvira.b2bapplication.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.velvira.b2bapplication.R;
import com.velvira.b2bapplication.session.SessionManager;
import com.velvira.b2bapplication.utils.Common;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The signed-in shop's account, read from the "shop" JSON that LoginActivity stores in the
 * session. Without it the screen asks the user to sign in.
 */
public class AccountActivity extends AppCompatActivity {

    /**
     * Kept as a field but read only inside onCreate, to get the stored shop JSON.
     */
    private SessionManager session;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle("Account");
        Common.changeToolbarFont(toolbar, this);
        Common.setSystemBarColor(this, R.color.black);
        toolbar.setNavigationOnClickListener(view -> finish());

        LinearLayout ll_account = findViewById(R.id.ll_account);
        TextView tv_message = findViewById(R.id.tv_message);
        TextView tv_shop_name = findViewById(R.id.tv_shop_name);
        TextView tv_owner_name = findViewById(R.id.tv_owner_name);
        TextView tv_mobile = findViewById(R.id.tv_mobile);
        TextView tv_email = findViewById(R.id.tv_email);
        TextView tv_address = findViewById(R.id.tv_address);
        TextView tv_category = findViewById(R.id.tv_category);
        TextView tv_shop_type = findViewById(R.id.tv_shop_type);

        session = new SessionManager(this);
        try {
            // getString gives "" when nothing is stored, which does not parse, so the sign in
            // message is shown.
            JSONObject jsonObject = new JSONObject(session.getString("shop"));
            // optString leaves a field empty when the server sent no value for it.
            tv_shop_name.setText("Shop Name : " + jsonObject.optString("shop_name"));
            tv_owner_name.setText("Owner Name : " + jsonObject.optString("shop_owner_name"));
            tv_mobile.setText("Mobile No. : " + jsonObject.optString("mobile_no"));
            tv_email.setText("Email : " + jsonObject.optString("email"));
            tv_address.setText("Address : " + jsonObject.optString("address"));
            tv_category.setText("Category : " + jsonObject.optString("catName"));
            tv_shop_type.setText("Shop Type : " + jsonObject.optString("shop_type"));
            // Both views are set explicitly on each path, so the screen does not depend on their
            // visibility in the layout.
            ll_account.setVisibility(View.VISIBLE);
            tv_message.setVisibility(View.GONE);
        } catch (JSONException e) {
            ll_account.setVisibility(View.GONE);
            tv_message.setVisibility(View.VISIBLE);
            tv_message.setText("Please sign in to see your account");
        }
    }
}
