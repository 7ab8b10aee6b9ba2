/*
 * Lets a user who forgot their password enter a mobile number and a new password, then sends the
 * number with a four-digit code generated on the device. The click handler runs its checks in a
 * fixed order and reports only the first one that fails before calling getOTP. When the server
 * reports success, the code is saved in the session under "otpno" and the number and password are
 * passed to OTPActivity. OTPActivity compares the digits the user types against that saved code
 * before changing the password. A failed call shows a toast and leaves this screen open.
 */
package com.velvira.b2bapplication.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.velvira.b2bapplication.R;
import com.velvira.b2bapplication.model.AppResponce;
import com.velvira.b2bapplication.model.OTPRequest;
import com.velvira.b2bapplication.network.APIService;
import com.velvira.b2bapplication.network.RetrofitClientInstance;
import com.velvira.b2bapplication.session.SessionManager;
import com.velvira.b2bapplication.utils.Common;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.security.SecureRandom;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ForgotPasswordActivity extends AppCompatActivity {

    private EditText et_mobile, et_password, et_confirm_password;
    private FloatingActionButton fab_next;
    private SessionManager session;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);

        fab_next = findViewById(R.id.fab_next);
        et_mobile = findViewById(R.id.et_mobile);

        et_password = findViewById(R.id.et_password);
        et_confirm_password = findViewById(R.id.et_confirm_password);

        Common.setSystemBarColor(this, R.color.colorPrimary);
        session = new SessionManager(this);

        fab_next.setOnClickListener(view -> {
            if (Common.isNetwork(this)) {

                // Starting empty gives a length of 0, so the retry loop below always calls
                // generateOTP at least once.
                String OTP = "";

                if (et_mobile.getText().toString().equals("")) {
                    Common.showMessage(this, "Please enter your mobile no.");
                } else if (et_mobile.getText().toString().length() < 10) {
                    Common.showMessage(this, "Please enter valid mobile no.");
                } else if (et_password.getText().toString().equals("")) {
                    Common.showMessage(this, "Please enter new password");
                } else if (!et_password.getText().toString().equals(et_confirm_password.getText().toString())) {
                    Common.showMessage(this, "Password does not match");
                } else {
                    try {
                        // retry until the generated code has exactly four digits
                        while (OTP.length() != 4) {
                            OTP = generateOTP();
                        }
                        OTPRequest otpRequest = new OTPRequest();
                        otpRequest.setMobile_number(et_mobile.getText().toString());
                        otpRequest.setOTP(OTP);
                        getOTP(otpRequest);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Common.showMessage(this, "Something went wrong, please try after some time");
                    }
                }
            } else {
                Common.showMessage(this, "Please check your internet connection");
            }
        });
    }

    /**
     * nextInt(9999) returns 0 to 9998, and adding 1 gives 1 to 9999. The number becomes a plain
     * decimal string without zero padding, so 7 gives "7" and 4821 gives "4821". The loop in the
     * click handler keeps only four-character results, which are 1000 to 9999.
     */
    public String generateOTP() {
        SecureRandom generator = new SecureRandom();
        int otp = generator.nextInt(9999) + 1;
        return otp + "";
    }

    public void getOTP(final OTPRequest otpRequest) {
        // The dialog is shown before the call is queued and closed at the start of both callbacks,
        // so it goes away whatever the outcome.
        Common.showProgressDialog(this);
        final APIService apiService = RetrofitClientInstance.getRetrofitInstance().create(APIService.class);

        Call<AppResponce> call = apiService.getOTP(otpRequest);
        call.enqueue(new Callback<AppResponce>() {
            @Override
            public void onResponse(Call<AppResponce> call, Response<AppResponce> response) {
                Common.closeProgressDialog();
                // The body is read only after isSuccessful is true. A successful reply whose
                // status is false only closes the dialog and shows no message.
                if (response.isSuccessful() && response.body().status) {
                    Intent intent = new Intent(ForgotPasswordActivity.this, OTPActivity.class);
                    intent.putExtra("mobile", et_mobile.getText().toString());
                    intent.putExtra("password", et_password.getText().toString());
                    // The code is written to the session before OTPActivity starts, because that
                    // screen reads "otpno" when the user taps verify.
                    session.addString("otpno", otpRequest.getOTP());
                    startActivity(intent);
                    // Finishing removes this screen from the back stack, so pressing back on the
                    // code screen does not return here.
                    finish();
                }
            }

            @Override
            public void onFailure(Call<AppResponce> call, Throwable t) {
                Common.closeProgressDialog();
                Toast.makeText(ForgotPasswordActivity.this, "Something went wrong...Please try later!", Toast.LENGTH_SHORT).show();
            }
        });
    }

}
