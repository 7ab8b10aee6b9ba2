/*
 * Shows a shop's posted jobs in a list and lets the user add new jobs or delete existing ones
 * through the backend API. onCreate reads the shop id from the session's stored "shop" JSON and
 * loads the list through getJobDetails. The floating button opens an add dialog whose submit
 * builds a JobAdd for addJob, and tapping a list item goes through itemClick and a confirmation
 * alert to deleteJob. A successful add or delete reloads the list through getJobDetails, and the
 * shared progress dialog is closed by whichever callback ends the chain. shop_id is set once in
 * onCreate and read by every later request.
 */
package com.velvira.b2bapplication.activity.shop;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velvira.b2bapplication.R;
import com.velvira.b2bapplication.adapter.JobAdapter;
import com.velvira.b2bapplication.model.AppResponce;
import com.velvira.b2bapplication.model.JobAdd;
import com.velvira.b2bapplication.model.NormalResponse;
import com.velvira.b2bapplication.network.APIService;
import com.velvira.b2bapplication.network.RetrofitClientInstance;
import com.velvira.b2bapplication.session.SessionManager;
import com.velvira.b2bapplication.utils.Common;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PostJobActivity extends AppCompatActivity implements JobAdapter.OnItemClick {
    /**
     * Kept as the string read from the session JSON: it is sent as-is in each JobAdd and parsed
     * with Long.parseLong for every list fetch.
     */
    private String shop_id;
    private SessionManager session;
    private RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_job);

        Toolbar toolbar=findViewById(R.id.toolbar);
        toolbar.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        setSupportActionBar(toolbar);

        ActionBar actionBar=getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle("Post Job");
        Common.changeToolbarFont(toolbar,this);
        Common.setSystemBarColor(this,R.color.black);

        toolbar.setNavigationOnClickListener(view -> {
            finish();
        });

        session=new SessionManager(this);
        recyclerView=findViewById(R.id.recyclerView);

        try{
            // The session stores the shop as a JSON string, and shop_regId inside it identifies
            // this shop. If parsing fails, the exception is caught here, shop_id stays unset and
            // the list is never requested.
            JSONObject jsonObject=new JSONObject(session.getString("shop"));
            shop_id=jsonObject.getString("shop_regId");

            // The progress dialog is shown only when a request is actually sent, because
            // getJobDetails closes it in each of its callbacks.
            if (Common.isNetwork(this))
            {
                Common.showProgressDialog(this);
                getJobDetails(Long.parseLong(shop_id));
            }else
                Common.showMessage(this,"Please check your internet connection and try again.");


        } catch (JSONException e) {
            e.printStackTrace();
        }

        findViewById(R.id.fab).setOnClickListener(view -> {
           showCustomDialog();
        });

    }
    /**
     * Builds a fresh add-job dialog on each tap. It is not cancelable, so only the submit and
     * cancel buttons close it.
     */
    private void showCustomDialog() {
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_add_job);
        dialog.setCancelable(false);

        // A transparent window background means only what the dialog_add_job layout draws is
        // visible around the form.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        final EditText titleEditText=dialog.findViewById(R.id.et_title);
        final EditText descriptionEditText=dialog.findViewById(R.id.et_description);

        // Offline, the dialog stays open with the typed text so the user can retry. Online, title
        // and description are sent exactly as typed, together with today's date from
        // Common.getCurrentDate and this shop's id.
        dialog.findViewById(R.id.btn_submit).setOnClickListener((view)-> {

            if (Common.isNetwork(this))
            {
                JobAdd jobAdd=new JobAdd();
                jobAdd.setDescription(descriptionEditText.getText().toString());
                jobAdd.setTitle(titleEditText.getText().toString());
                jobAdd.setPosted_date(Common.getCurrentDate());
                jobAdd.setShop_id(shop_id);
                addJob(jobAdd);

                // Dismissed right after the request is queued, without waiting for the server's
                // answer; the outcome is reported later by addJob's callbacks.
                dialog.dismiss();
            }else
                Common.showMessage(this,"Please check your internet connection and try again later.");
        });
        dialog.findViewById(R.id.btn_cancel).setOnClickListener((view)-> {
            dialog.dismiss();
        });

        // Copies the window's current attributes and sets only the width and height to
        // WRAP_CONTENT, so the other window settings keep their values.
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(dialog.getWindow().getAttributes());
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // The size is applied after show(), once the dialog's window is on screen.
        dialog.show();
        dialog.getWindow().setAttributes(layoutParams);
    }

    /**
     * Posts the job and handles the reply. Every outcome first closes the progress dialog. Only an
     * HTTP success whose body status is the string "true" shows the success message and reloads
     * the list. Any other status shows "Something went wrong." An unsuccessful HTTP response only
     * closes the dialog and shows nothing.
     */
    void addJob(JobAdd jobAdd)
    {
        RetrofitClientInstance.getRetrofitInstance().create(APIService.class).
                addJob(jobAdd).enqueue(new Callback<NormalResponse>() {
            @Override
            public void onResponse(Call<NormalResponse> call, Response<NormalResponse> response) {
                Common.closeProgressDialog();
                if (response.isSuccessful()) {
                    if (response.body().getStatus().equals("true")) {
                        Common.showMessage(PostJobActivity.this, "Job added successfully.");
                        try {
                            // The progress dialog is reopened because the reload's callbacks close
                            // it again.
                            Common.showProgressDialog(PostJobActivity.this);
                            getJobDetails(Long.parseLong(shop_id));
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    } else
                    {
                        Common.showMessage(PostJobActivity.this, "Something went wrong.");
                    }
                }
            }

            @Override
            public void onFailure(Call<NormalResponse> call, Throwable t) {
                Common.closeProgressDialog();
                Common.showMessage(PostJobActivity.this, "Server error occurred, please try after some time.");
            }
        });
    }

    /**
     * Callers show the progress dialog first, and every outcome here closes it. The list always
     * shows the answer, so a deleted last job leaves it empty.
     */
    void getJobDetails(long shop_id)
    {
        // Each call asks the server for the full job list of the given shop and rebuilds the list
        // from that reply.
        RetrofitClientInstance.getRetrofitInstance().create(APIService.class).getJob(shop_id).enqueue(new Callback<ArrayList<JobAdd>>() {
            @Override
            public void onResponse(Call<ArrayList<JobAdd>> call, Response<ArrayList<JobAdd>> response) {
                Common.closeProgressDialog();
                if (response.isSuccessful())
                {
                    ArrayList<JobAdd> data=response.body();
                    // A null body leaves the adapter and list already on screen unchanged.
                    if (data != null)
                    {
                        // A new adapter replaces the old one on each load. The activity registers
                        // itself as the click handler, so a tap on an item reaches itemClick.
                        JobAdapter jobAdapter=new JobAdapter(PostJobActivity.this,data,"Admin");
                        jobAdapter.setOnItemClick(PostJobActivity.this::itemClick);
                        recyclerView.setLayoutManager(new LinearLayoutManager(PostJobActivity.this, LinearLayoutManager.VERTICAL, false));
                        recyclerView.setAdapter(jobAdapter);
                    }

                }else {
                    // An HTTP error keeps the previous list on screen and only shows this message.
                    Common.showMessage(PostJobActivity.this, "Server error occurred, please try after some time.");
                }
            }

            @Override
            public void onFailure(Call<ArrayList<JobAdd>> call, Throwable t) {
                Common.closeProgressDialog();
                t.printStackTrace();
                Common.showMessage(PostJobActivity.this, "Server error occurred, please try after some time.");
            }
        });
    }

    /**
     * Expects the progress dialog to be open already, because showAlertDialog opens it before
     * calling here. On success the dialog stays open and getJobDetails closes it after reloading.
     * A failed status or a network failure closes it here and shows a toast.
     */
    public void deleteJob(long job_id)
    {
        RetrofitClientInstance.getRetrofitInstance().create(APIService.class).
                deleteJob(job_id).enqueue(new Callback<AppResponce>() {
            @Override
            public void onResponse(Call<AppResponce> call, Response<AppResponce> response) {
                // status is a boolean field of AppResponce, unlike the string "true" that addJob
                // compares against.
                if (response.isSuccessful() && response.body().status){
                    getJobDetails(Long.parseLong(shop_id));
                }else
                {
                    Common.closeProgressDialog();
                    Toast.makeText(PostJobActivity.this, "Something went wrong...Please try later!", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<AppResponce> call, Throwable t) {
                Common.closeProgressDialog();
                Toast.makeText(PostJobActivity.this, "Something went wrong...Please try later!", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Asks for confirmation before a delete. OK closes the alert and, when the network is up,
     * opens the progress dialog and calls deleteJob; CANCEL only closes the alert.
     */
    private void showAlertDialog(long job_id) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this,R.style.Theme_MaterialComponents_BottomSheetDialog1);
        builder.setTitle("Confirmation Alert");
        builder.setMessage("Are you sure ? You want to delete !");
        builder.setPositiveButton("OK", (dialog, which) -> {
            dialog.cancel();

            if(Common.isNetwork(this))
            {
                Common.showProgressDialog(this);
                deleteJob(job_id);
            }else
                Common.showMessage(this,"Please connect to internet & try again later");

        });

        builder.setNegativeButton("CANCEL", (dialog, which) -> {
            dialog.cancel();
        });
        // Not cancelable, so tapping outside or pressing back cannot dismiss the alert without
        // choosing one of its buttons.
        builder.setCancelable(false);
        builder.show();
    }


    /**
     * Called by JobAdapter when a job row is tapped; only the job's id is passed on to the
     * confirmation step.
     */
    @Override
    public void itemClick(JobAdd item) {
        showAlertDialog(item.getJob_id());
    }
}
