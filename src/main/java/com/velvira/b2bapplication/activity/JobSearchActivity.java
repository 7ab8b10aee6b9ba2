/*
 * Fetches the job list from the server and shows it in a vertical RecyclerView. onCreate sets up
 * the toolbar, whose up arrow finishes the screen. It then requests the list only when a network
 * is available, and otherwise shows a message. getJobDetails queues the call and builds the
 * adapter when a non-empty list arrives.
 */
package com.velvira.b2bapplication.activity;

import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velvira.b2bapplication.R;
import com.velvira.b2bapplication.adapter.JobAdapter;
import com.velvira.b2bapplication.model.JobAdd;
import com.velvira.b2bapplication.network.APIService;
import com.velvira.b2bapplication.network.RetrofitClientInstance;
import com.velvira.b2bapplication.session.SessionManager;
import com.velvira.b2bapplication.utils.Common;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class JobSearchActivity extends AppCompatActivity {

    private RecyclerView recyclerView;
    private SessionManager session;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_job_search);
        Toolbar toolbar = findViewById(R.id.toolbar);

        toolbar.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle("Search Job");

        Common.changeToolbarFont(toolbar, this);
        Common.setSystemBarColor(this, R.color.black);

        toolbar.setNavigationOnClickListener(view -> finish());

        recyclerView = findViewById(R.id.recyclerView);
        session = new SessionManager(this);
        if (Common.isNetwork(this)) {
            getJobDetails();
        } else {
            Common.showMessage(this, "Please check your internet connection");
        }
    }

    /**
     * Runs the job request asynchronously. The progress dialog is closed at the start of both
     * callbacks, so it does not stay on screen after a reply or a failure.
     */
    void getJobDetails() {
        Common.showProgressDialog(this);
        final APIService apiService = RetrofitClientInstance.getRetrofitInstance().create(APIService.class);
        Call<ArrayList<JobAdd>> call = apiService.getJob();
        call.enqueue(new Callback<ArrayList<JobAdd>>() {
            @Override
            public void onResponse(Call<ArrayList<JobAdd>> call, Response<ArrayList<JobAdd>> response) {
                Common.closeProgressDialog();
                if (response.isSuccessful()) {
                    ArrayList<JobAdd> jobList = response.body();
                    // An empty list leaves the RecyclerView with no layout manager or adapter. The
                    // screen stays blank and no message is shown.
                    if (jobList.size() > 0) {
                        recyclerView.setLayoutManager(new LinearLayoutManager(JobSearchActivity.this, RecyclerView.VERTICAL, false));
                        // The layout manager and the adapter are set together inside the callback,
                        // so the list gets both only once data exists. The string "user" is passed
                        // to JobAdapter as its third argument.
                        recyclerView.setAdapter(new JobAdapter(JobSearchActivity.this, jobList, "user"));
                    }
                } else {
                    Common.showMessage(JobSearchActivity.this, "Server error occurred, please try after some time.");
                }
            }

            @Override
            public void onFailure(Call<ArrayList<JobAdd>> call, Throwable t) {
                Common.closeProgressDialog();
                // The stack trace goes to the log before the same generic server-error message
                // used for HTTP errors is shown.
                t.printStackTrace();
                Common.showMessage(JobSearchActivity.this, "Server error occurred, please try after some time.");
            }
        });
    }

}
