/*
 * Checks a four-digit code that the user types into four one-character fields. If the code matches
 * the one ForgotPasswordActivity saved under "otpno", this screen asks the server to set the new
 * password. The mobile number and new password arrive as intent extras. edtTextWatcher moves focus
 * forward as each field fills and back as a later field empties, and shows the verify button only
 * when the fourth field holds a character. A successful change returns to LoginActivity. A
 * status-false reply shows the server's own message.
 */
package com.velvira.b2bapplication.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.velvira.b2bapplication.R;
import com.velvira.b2bapplication.model.AppResponce;
import com.velvira.b2bapplication.model.LoginRequest;
import com.velvira.b2bapplication.network.APIService;
import com.velvira.b2bapplication.network.RetrofitClientInstance;
import com.velvira.b2bapplication.session.SessionManager;
import com.velvira.b2bapplication.utils.Common;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OTPActivity extends AppCompatActivity {

    private static final String TAG = "OTPActivity";

    private EditText et_first, et_second, et_third, et_fourth;
    private FloatingActionButton fab_verify;
    private String strOTP = "";
    private String mobile = "", name = "", email = "", password = "", forgot = "";

    private SessionManager session;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otp);

        Common.setSystemBarColor(this, R.color.colorPrimary);

        et_first = findViewById(R.id.et_first);
        et_second = findViewById(R.id.et_second);
        et_third = findViewById(R.id.et_third);
        et_fourth = findViewById(R.id.et_fourth);
        fab_verify = findViewById(R.id.fab_verify);
        // The verify button stays hidden until the fourth field's watcher shows it, so the code
        // cannot be submitted while the display starts empty.
        fab_verify.setVisibility(View.GONE);

        session = new SessionManager(this);
        // Both values come from ForgotPasswordActivity's extras. getStringExtra returns null when
        // an extra is absent.
        mobile = getIntent().getStringExtra("mobile");
        password = getIntent().getStringExtra("password");

        edtTextWatcher();

        fab_verify.setOnClickListener(view -> {
            if (!Common.isNetwork(this)) {
                Common.showMessage(this, "Please check your internet connection");
            } else {
                // The fields are joined in order, so "4", "8", "2", "1" gives "4821". An empty
                // field adds nothing, which makes the string shorter and the comparison below
                // fail.
                strOTP = et_first.getText().toString() + et_second.getText().toString()
                        + et_third.getText().toString() + et_fourth.getText().toString();
                // The entered code is compared with the saved code on the device; the server is
                // called only after they match.
                if (strOTP.equals(session.getString("otpno"))) {
                    LoginRequest loginRequest = new LoginRequest();
                    loginRequest.setUser_Id(mobile);
                    loginRequest.setPassword(password);
                    changePassword(loginRequest);
                } else {
                    Common.showMessage(this, "Please enter valid OTP");
                }
            }
        });

    }


    /**
     * Sends the mobile number as the user id together with the new password. The progress dialog
     * is closed at the start of both callbacks.
     */
    public void changePassword(final LoginRequest loginRequest) {
        Common.showProgressDialog(this);
        final APIService apiService = RetrofitClientInstance.getRetrofitInstance().create(APIService.class);

        Call<AppResponce> call = apiService.changePassword(loginRequest);
        call.enqueue(new Callback<AppResponce>() {
            @Override
            public void onResponse(Call<AppResponce> call, Response<AppResponce> response) {
                Common.closeProgressDialog();
                if (!response.isSuccessful()) {
                    Toast.makeText(OTPActivity.this, "Something went wrong...Please try later!", Toast.LENGTH_SHORT).show();
                } else if (response.body().status) {
                    Common.showMessage(OTPActivity.this, "Password changed, please login");
                    startActivity(new Intent(OTPActivity.this, LoginActivity.class));
                    finish();
                } else {
                    // When the server refuses the change, its own message is shown to the user
                    // instead of a fixed text.
                    Common.showMessage(OTPActivity.this, response.body().getMessage());
                }
            }

            @Override
            public void onFailure(Call<AppResponce> call, Throwable t) {
                Common.closeProgressDialog();
                Toast.makeText(OTPActivity.this, "Something went wrong...Please try later!", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Each of the four fields gets its own watcher, and the watchers are chained by focus. A field
     * that reaches one character passes focus to the next field. A field that drops to any other
     * length passes focus to the previous field. Only the fourth watcher shows the verify button;
     * the others hide it.
     */
    private void edtTextWatcher() {
        et_first.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The first field has no earlier field to move back to, so it has no else branch
                // and only moves forward.
                if (et_first.getText().toString().length() == 1) {
                    et_second.requestFocus();
                    fab_verify.animate().alpha(0);
                    fab_verify.setVisibility(View.GONE);

                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        et_second.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Any length other than 1, such as deleting back to empty, sends focus back to the
                // first field and hides the button again.
                if (et_second.getText().toString().length() == 1) {
                    et_third.requestFocus();
                    fab_verify.animate().alpha(0);
                    fab_verify.setVisibility(View.GONE);
                } else {
                    et_first.requestFocus();
                    fab_verify.animate().alpha(0);
                    fab_verify.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        et_third.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (et_third.getText().toString().length() == 1) {
                    et_fourth.requestFocus();
                    fab_verify.animate().alpha(0);
                    fab_verify.setVisibility(View.GONE);
                } else {
                    et_second.requestFocus();
                    fab_verify.animate().alpha(0);
                    fab_verify.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        et_fourth.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // A complete fourth digit hides the keyboard so the now-visible verify button is
                // not covered.
                if (et_fourth.getText().toString().length() == 1) {
                    Common.hideKeyboard(OTPActivity.this);
                    fab_verify.animate().alpha(1);
                    fab_verify.setVisibility(View.VISIBLE);
                } else {
                    // Clearing the last digit moves back to the third field and hides the button,
                    // so an incomplete code cannot be submitted.
                    et_third.requestFocus();
                    fab_verify.setVisibility(View.GONE);
                    fab_verify.animate().alpha(0);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }


}
