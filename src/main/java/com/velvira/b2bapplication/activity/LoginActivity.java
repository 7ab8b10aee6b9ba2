/*
 * Signs a shop user in with a mobile number and password and records the session for later
 * screens. The login button checks that both fields are non-empty, builds a LoginRequest and hands
 * it to shopLogin. shopLogin handles three outcomes: an HTTP error, a reply with status false for
 * wrong credentials, and a reply with status true. A status-true reply whose message is "Not
 * Active" is still refused. Otherwise the shop data is saved as JSON under "shop", "auth" is set
 * to true, and ShopmasterActivity replaces this screen. Links open the sign-up and forgot-password
 * screens.
 */
package com.velvira.b2bapplication.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;

import com.velvira.b2bapplication.R;
import com.velvira.b2bapplication.activity.shop.ShopmasterActivity;
import com.velvira.b2bapplication.model.LoginRequest;
import com.velvira.b2bapplication.model.LoginResponce;
import com.velvira.b2bapplication.network.APIService;
import com.velvira.b2bapplication.network.RetrofitClientInstance;
import com.velvira.b2bapplication.session.SessionManager;
import com.velvira.b2bapplication.utils.Common;
import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginActivity extends AppCompatActivity {

    AppCompatButton btn_login;
    private EditText et_username, et_password;
    private SessionManager session;
    TextView tv_forgot_password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        Common.setSystemBarColor(this, R.color.black);

        btn_login = findViewById(R.id.btn_login);
        session = new SessionManager(this);

        et_username = findViewById(R.id.et_username);
        et_password = findViewById(R.id.et_password);
        tv_forgot_password = findViewById(R.id.tv_forgot_password);

        btn_login.setOnClickListener(view -> {
            if (Common.isNetwork(this)) {
                // Only emptiness is checked here; the mobile number's length is not validated
                // before the request is sent.
                if (et_username.getText().toString().equals("")) {
                    Common.showMessage(this, "Please enter your mobile no.");
                } else if (et_password.getText().toString().equals("")) {
                    Common.showMessage(this, "Please enter your password");
                } else {
                    LoginRequest loginRequest = new LoginRequest();
                    loginRequest.setUser_Id(et_username.getText().toString());
                    loginRequest.setPassword(et_password.getText().toString());
                    // The request carries the mobile number as the user id, the same shape
                    // OTPActivity uses when it changes the password.
                    shopLogin(loginRequest);
                }

            } else {
                Common.showMessage(this, "Please check your internet connection and try again later.");
            }

        });

        findViewById(R.id.tv_sign_up).setOnClickListener(view -> startActivity(new Intent(this, AddShopActivity.class)));

        tv_forgot_password.setOnClickListener(view -> startActivity(new Intent(this, ForgotPasswordActivity.class)));
    }

    public void shopLogin(final LoginRequest loginRequest) {
        Common.showProgressDialog(this);

        final APIService apiService = RetrofitClientInstance.getRetrofitInstance().create(APIService.class);

        Call<LoginResponce> call = apiService.ShopLogin(loginRequest);
        call.enqueue(new Callback<LoginResponce>() {
            @Override
            public void onResponse(Call<LoginResponce> call, Response<LoginResponce> response) {
                Common.closeProgressDialog();
                // A non-2xx reply is handled first, so the body is read only for successful
                // responses.
                if (!response.isSuccessful()) {
                    Toast.makeText(LoginActivity.this, "Something went wrong...Please try later!", Toast.LENGTH_SHORT).show();
                } else if (response.body().isStatus()) {

                    // The null check comes first so equals is never called on a missing message.
                    // The match is exact, so a different case or spelling falls through to a
                    // normal login.
                    if (response.body().getMessage() != null && response.body().getMessage().equals("Not Active")) {
                        Toast.makeText(LoginActivity.this, "Your account id Deactivated Please contact to Administration", Toast.LENGTH_SHORT).show();
                    } else {
                        // Gson turns the data object into a JSON string so it can be stored with
                        // addString and rebuilt by later screens.
                        String shopDetailsJson = new Gson().toJson(response.body().getData());
                        Intent intent = new Intent(LoginActivity.this, ShopmasterActivity.class);
                        session.addString("shop", shopDetailsJson);
                        // Both session values are written before the next screen starts, so
                        // ShopmasterActivity can rely on them.
                        session.addBoolean("auth", true);
                        startActivity(intent);
                        // Finishing keeps the login screen out of the back stack once the user is
                        // signed in.
                        finish();
                    }

                } else {
                    Toast.makeText(LoginActivity.this, "Invalid mobileno and password!", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<LoginResponce> call, Throwable t) {
                Common.closeProgressDialog();
                Toast.makeText(LoginActivity.this, "Something went wrong...Please try later!", Toast.LENGTH_SHORT).show();
            }
        });
    }


}
