/*
 * Lets a signed-in shop set a new password. The submit handler checks connectivity and requires
 * both fields to be filled and equal. It then builds a LoginRequest from the stored mobile number
 * and the new password and passes it to changePassword. That call posts the request, shows the
 * server's message, and closes the screen only when the server reports success.
 */
package com.velvira.b2bapplication.activity;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.velvira.b2bapplication.R;
import com.velvira.b2bapplication.model.AppResponce;
import com.velvira.b2bapplication.model.LoginRequest;
import com.velvira.b2bapplication.network.APIService;
import com.velvira.b2bapplication.network.RetrofitClientInstance;
import com.velvira.b2bapplication.session.SessionManager;
import com.velvira.b2bapplication.utils.Common;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Saves a new password for the signed-in shop. The mobile number is the "smobile" session entry
 * that ShopmasterActivity stores.
 */
public class ChangePasswordActivity extends AppCompatActivity {

    private EditText et_password, et_confirm_password;
    /**
     * Holds the session used to read the stored mobile number on each submit.
     */
    private SessionManager session;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle("Change Password");
        Common.changeToolbarFont(toolbar, this);
        Common.setSystemBarColor(this, R.color.black);
        toolbar.setNavigationOnClickListener(view -> finish());

        session = new SessionManager(this);
        et_password = findViewById(R.id.et_password);
        et_confirm_password = findViewById(R.id.et_confirm_password);

        // Checks run in order and stop at the first failure, so an empty new password is reported
        // before an empty confirmation.
        findViewById(R.id.btn_submit).setOnClickListener(view -> {
            if (Common.isNetwork(this)) {
                if (et_password.getText().toString().equals("")) {
                    Common.showMessage(this, "Please enter new password");
                } else if (et_confirm_password.getText().toString().equals("")) {
                    Common.showMessage(this, "Please enter confirm password");
                } else if (!et_password.getText().toString().equals(et_confirm_password.getText().toString())) {
                    Common.showMessage(this, "Password does not match");
                } else {
                    LoginRequest loginRequest = new LoginRequest();
                    // The mobile number is read from the session at submit time; the request
                    // identifies the shop by it, not by a shop id.
                    loginRequest.setUser_Id(session.getString("smobile"));
                    loginRequest.setPassword(et_password.getText().toString());
                    changePassword(loginRequest);
                }
            } else {
                Common.showMessage(this, "Please check your internet connection and try again later.");
            }
        });
    }

    /**
     * Sent with Retrofit's enqueue, so the callbacks run later on the main thread; the progress
     * dialog opened here is closed at the start of each callback.
     */
    void changePassword(LoginRequest loginRequest) {
        Common.showProgressDialog(this);
        APIService apiService = RetrofitClientInstance.getRetrofitInstance().create(APIService.class);
        apiService.changePassword(loginRequest).enqueue(new Callback<AppResponce>() {
            @Override
            public void onResponse(Call<AppResponce> call, Response<AppResponce> response) {
                Common.closeProgressDialog();
                if (response.isSuccessful()) {
                    AppResponce responce = response.body();
                    // The server's message is shown whether the change succeeded or not, so its
                    // text is the user's only feedback.
                    Common.showMessage(ChangePasswordActivity.this, responce.getMessage());
                    // On a false status the screen stays open so the user can try again.
                    if (responce.status)
                        finish();
                } else {
                    Common.showMessage(ChangePasswordActivity.this, "Server error occurred, please try after some time.");
                }
            }

            @Override
            public void onFailure(Call<AppResponce> call, Throwable t) {
                Common.closeProgressDialog();
                Toast.makeText(ChangePasswordActivity.this, "Something went wrong...Please try later!", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
