package com.velvira.b2bapplication.activity.shop;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velvira.b2bapplication.R;
import com.velvira.b2bapplication.activity.LoginActivity;
import com.velvira.b2bapplication.model.NormalResponse;
import com.velvira.b2bapplication.model.Payment;
import com.velvira.b2bapplication.network.APIService;
import com.velvira.b2bapplication.network.RetrofitClientInstance;
import com.velvira.b2bapplication.upi.AppsAdapter;
import com.velvira.b2bapplication.utils.Common;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ShopPaymentActivity extends AppCompatActivity implements AppsAdapter.onPaymentMethodClick {
    private View bottom_sheet;
    private BottomSheetBehavior mBehavior;
    private BottomSheetDialog mBottomSheetDialog;
    List<ResolveInfo> intentList;
    RadioGroup radio_group;
    /**
     * Defaults match the six-month option; onCheckedChanged always rewrites both fields together,
     * so they describe the same plan.
     */
    String  amount="180", subsc_type="6 Months";
    private DecimalFormat decimalFormat;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_payment);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        bottom_sheet = findViewById(R.id.bottom_sheet);
        radio_group = findViewById(R.id.radio_group);
        mBehavior = BottomSheetBehavior.from(bottom_sheet);
        decimalFormat = new DecimalFormat("#0.00");
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle("Payment");
        Common.changeToolbarFont(toolbar, this);
        Common.setSystemBarColor(this,R.color.black);
        toolbar.setNavigationOnClickListener(view -> finish());
        findViewById(R.id.btn_continue).setOnClickListener(view -> {
            if(Common.isNetwork(this)){
                showBottomSheetDialog(this);
            }
            else{
                Common.showMessage(this,"Please check your internet connection and try later.");
            }
        });
        radio_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group,int checkedId) {
                // Two separate checks on the checked id; an id that matches neither leaves the
                // previous plan in place.
                if(R.id.radio_month == checkedId) {
                    amount = "180";
                    subsc_type ="6 Months";
                }
                if(R.id.radio_year == checkedId) {
                    amount = "300";
                    subsc_type ="1 Year";
                }
            }
        });
    }

    private void showBottomSheetDialog(Context context) {
        View view = getLayoutInflater().inflate(R.layout.apps_bottomsheet, null);
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        View cancelPaymentButton = view.findViewById(R.id.cancelPaymentButton);
        cancelPaymentButton.setOnClickListener(v -> mBottomSheetDialog.dismiss());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);

        if (mBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            mBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("upi").authority("pay");
        Uri uri = builder.build();

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(uri);
        mBottomSheetDialog = new BottomSheetDialog(context);
        mBottomSheetDialog.setContentView(view);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mBottomSheetDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        if (intent.resolveActivity(getPackageManager()) != null) {
            intentList = getPackageManager().queryIntentActivities(intent, 0);
            recyclerView.setAdapter(new AppsAdapter(context, intentList, this::onClick));
            mBottomSheetDialog.show();
        } else {
            Toast.makeText(ShopPaymentActivity.this, "No UPI app found! Please Install to Proceed!", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Starts the chosen UPI app with a pay Uri carrying payee, name, note, reference, amount and
     * INR currency. setPackage sends it straight to that app instead of a chooser. Only the am
     * value changes between calls, taken from the selected plan, and request code 100 routes the
     * reply to onActivityResult.
     */
    @Override
    public void onClick(String appUpiPackageName, int itemsPoition) {

        Uri.Builder builder = Uri.parse("upi://pay").buildUpon();
        builder.appendQueryParameter("pa", "payee@example")
                .appendQueryParameter("pn", "0000000000")
                .appendQueryParameter("tn", "Jane Doe")
                .appendQueryParameter("tr", "261433")
                .appendQueryParameter("am", amount)
                .appendQueryParameter("cu", "INR");

        Uri uri = builder.build();

        Intent upiPayIntent = new Intent(Intent.ACTION_VIEW);
        upiPayIntent.setData(uri);
        upiPayIntent.setPackage(appUpiPackageName);
        startActivityForResult(upiPayIntent, 100);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        switch (requestCode) {

            case 100:
                try {
                    // UPI apps return their outcome as a query-style string in the "response"
                    // extra; a null intent or a missing extra passes null on, which
                    // upiPaymentDataOperation treats as a cancellation.
                    String text = intent == null ? null : intent.getStringExtra("response");
                    Log.d("resultffffffff", intent + "      " + text);
                    ArrayList<String> dataList = new ArrayList<>();
                    dataList.add(text);
                    upiPaymentDataOperation(dataList);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                break;
        }
    }

    /**
     * Splits the reply on "&" and then on "=", matching Status, ApprovalRefNo and txnRef
     * case-insensitively. Example: "txnId=1&Status=SUCCESS&ApprovalRefNo=9" gives status "success"
     * and approvalRefNo "9". When both ApprovalRefNo and txnRef appear, the later one wins.
     */
    private void upiPaymentDataOperation(ArrayList<String> data) {
        // Dismissed first so the picker is gone whatever the outcome; it is non-null here because
        // onClick is only reachable from the sheet.
        mBottomSheetDialog.dismiss();
        String str = "";

        if (Common.isNetwork(this)) {
            String paymentCancelled = "";
            String response = data.get(0);
            Log.d("UPIPAY", "upiPaymentDataOperation: " + response);
            // A null reply becomes "discard", which splits into a single segment with no "=", so
            // paymentCancelled is set and status stays empty, giving the cancelled branch.
            if (response == null) response = "discard";
            String status = "";
            String approvalRefNo = "";
            String[] equalStr = response.split("&");
            for (int i = 0; i < equalStr.length; i++) {
                String[] paymentStatus = equalStr[i].split("=");
                // Any segment without "=" marks the payment as cancelled, but a success status
                // found in another segment still wins because status is checked first.
                if (paymentStatus.length >= 2) {
                    if (paymentStatus[0].toLowerCase().equals("Status".toLowerCase())) {
                        status = paymentStatus[1].toLowerCase();
                    } else if (paymentStatus[0].toLowerCase().equals("ApprovalRefNo".toLowerCase()) || paymentStatus[0].toLowerCase().equals("txnRef".toLowerCase())) {
                        approvalRefNo = paymentStatus[1];
                    }
                } else {
                    paymentCancelled = "Payment cancelled by user.";
                }
            }

            if (status.equals("success")) {
                str = "Transaction successful.";

                try{
                   Payment payment = new Payment();
                   payment.setPaid_amount(amount);
                   payment.setPay_mode("UPI");
                   payment.setSubscription_type(subsc_type);
                   // The registration id comes from the "id" extra of the Intent that started this
                   // activity, and pay_status is the lowercased "success".
                   payment.setReg_id(getIntent().getStringExtra("id"));
                   payment.setPayment_date(Common.getCurrentDateTime());
                   payment.setPay_status(status);
                   payment.setPay_reference(approvalRefNo);
                   submitPayment(payment);
                  }
                  catch (Exception e){
                   e.printStackTrace();
                 }
                Toast.makeText(ShopPaymentActivity.this, str, Toast.LENGTH_SHORT).show();
                Log.d("UPI", "responseStr: " + approvalRefNo);
            } else if ("Payment cancelled by user.".equals(paymentCancelled)) {
                str = "Payment cancelled by user.";
                Toast.makeText(ShopPaymentActivity.this, str, Toast.LENGTH_SHORT).show();
            } else {
                str = "Transaction failed.Please try again";
                Toast.makeText(ShopPaymentActivity.this, str, Toast.LENGTH_SHORT).show();
            }
        } else {
            str = "Internet connection is not available. Please check and try again";
            Toast.makeText(ShopPaymentActivity.this, str, Toast.LENGTH_SHORT).show();
        }
    }
    /**************************************
     * Submit Payment
     **************************************/
    private void submitPayment(Payment payment) {
        // The dialog is closed in both callbacks. Only a successful response whose status is the
        // string "true" moves on to login and finishes this screen; any other result leaves the
        // user here with no message.
        Common.showProgressDialog(this);
        APIService apiService = RetrofitClientInstance.getRetrofitInstance().create(APIService.class);
        Call<NormalResponse> responseCall = apiService.submitPayment(payment);
        responseCall.enqueue(new Callback<NormalResponse>() {
            @Override
            public void onResponse(Call<NormalResponse> call, Response<NormalResponse> response) {
                Common.closeProgressDialog();
                    if(response.isSuccessful()){
                        if(response.body().getStatus().equals("true")){
                            Common.showMessage(ShopPaymentActivity.this,"Please login to manage your shop");
                            startActivity(new Intent(ShopPaymentActivity.this, LoginActivity.class));
                            finish();
                        }
                    }
            }

            @Override
            public void onFailure(Call<NormalResponse> call, Throwable t) {
                Common.closeProgressDialog();
            }
        });
    }

}
