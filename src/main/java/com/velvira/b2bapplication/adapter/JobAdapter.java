/*
 * Lists job posts (JobAdd) as cards showing the title, a reformatted posted date, the description
 * and the shop name. userType controls the delete icon: for "user" it is hidden. A tap on the icon
 * passes that row's JobAdd to the OnItemClick listener, so setOnItemClick must be called first.
 * The adapter removes nothing itself; whoever handles the click has to change the list and notify
 * the adapter.
 */
package com.velvira.b2bapplication.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velvira.b2bapplication.R;
import com.velvira.b2bapplication.model.JobAdd;
import com.velvira.b2bapplication.utils.Common;

import java.util.ArrayList;

public class JobAdapter extends RecyclerView.Adapter<JobAdapter.JobHolder> {
    private Context context;
    private ArrayList<JobAdd> jobAddArrayList;
    /**
     * Compared with equals on every bind. A null value throws inside the try block, and that row
     * is left unbound.
     */
    private String userType;
    OnItemClick itemClick;

    public void setOnItemClick(OnItemClick itemClick) {
        this.itemClick = itemClick;
    }

    public interface OnItemClick {
        public void itemClick(JobAdd jobAdd);
    }
    public JobAdapter(Context context, ArrayList<JobAdd> jobAddArrayList, String userType) {
        this.context = context;
        this.jobAddArrayList = jobAddArrayList;
        this.userType = userType;
    }
    @Override
    public JobHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_job, parent, false);
        return new JobHolder(view);
    }

    @Override
    public void onBindViewHolder(JobHolder holder, final int position) {
        try {
            // When the list is empty, no fields are bound and no delete listener is attached.
            if (jobAddArrayList.size() > 0) {

                if (userType.equals("user"))
                    holder.img_delete.setVisibility(View.GONE);
                holder.tv_title.setText(jobAddArrayList.get(position).getTitle());
                // The stored posted_date string passes through Common.changeDateFormat before it
                // is displayed.
                holder.tv_date.setText(Common.changeDateFormat(jobAddArrayList.get(position).getPosted_date()));
                holder.tv_description.setText(jobAddArrayList.get(position).getDescription());
                holder.tv_postedby.setText(jobAddArrayList.get(position).getShop_name());
                holder.img_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        String value = holder.img_delete.getTag().toString();
                        itemClick.itemClick(jobAddArrayList.get(position));

                    }
                });

            }

        } catch (Exception e) {
            // Binding errors are only printed, so the holder keeps whatever a previous bind put in
            // it.
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return jobAddArrayList.size();
    }

    public class JobHolder extends RecyclerView.ViewHolder {
        private TextView tv_title, tv_date, tv_description, tv_postedby;
        private ImageView img_delete;

        public JobHolder(View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_date = itemView.findViewById(R.id.tv_date);
            tv_description = itemView.findViewById(R.id.tv_description);
            tv_postedby = itemView.findViewById(R.id.tv_postedby);
            img_delete = itemView.findViewById(R.id.img_delete);

        }
    }
}
