package com.velvira.b2bapplication.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.velvira.b2bapplication.R;
import com.velvira.b2bapplication.session.SessionManager;
import com.velvira.b2bapplication.utils.Common;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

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
        fab_verify.setVisibility(View.GONE);

        session = new SessionManager(this);

        edtTextWatcher();

        fab_verify.setOnClickListener(view -> {
            if (!Common.isNetwork(this)) {
                Common.showMessage(this, "Please check your internet connection");
            }
        });

    }


    private void edtTextWatcher() {
        et_first.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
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
                if (et_fourth.getText().toString().length() == 1) {
                    Common.hideKeyboard(OTPActivity.this);
                    fab_verify.animate().alpha(1);
                    fab_verify.setVisibility(View.VISIBLE);
                } else {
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
