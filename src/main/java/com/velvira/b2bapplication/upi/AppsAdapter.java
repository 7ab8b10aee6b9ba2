/*
 * Shows the installed UPI apps in a RecyclerView, one row per ResolveInfo, with the icon and label
 * loaded through the PackageManager when a row is bound. The caller owns the list and the
 * onPaymentMethodClick listener, and each bound row reports its app's package name and row
 * position back through that listener.
 */
package com.velvira.b2bapplication.upi;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velvira.b2bapplication.R;

import java.util.List;

/**
 * Installed UPI apps, one row each with the app's icon and label. A tap hands the app's package
 * name and the row position to the listener.
 */
public class AppsAdapter extends RecyclerView.Adapter<AppsAdapter.AppsHolder> {
    /**
     * Used only to reach the PackageManager when a row is bound.
     */
    private Context context;
    private List<ResolveInfo> appsList;
    private onPaymentMethodClick paymentMethodClick;

    public interface onPaymentMethodClick {
        void onClick(String appUpiPackageName, int itemsPoition);
    }

    public AppsAdapter(Context context, List<ResolveInfo> appsList, onPaymentMethodClick paymentMethodClick) {
        this.context = context;
        this.appsList = appsList;
        this.paymentMethodClick = paymentMethodClick;
    }

    @Override
    public AppsHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view to the list itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_upi_app, parent, false);
        return new AppsHolder(view);
    }

    @Override
    public void onBindViewHolder(AppsHolder holder, int position) {
        // Icon and label are loaded again on every bind rather than kept.
        PackageManager packageManager = context.getPackageManager();
        ResolveInfo resolveInfo = appsList.get(position);
        holder.iv_app_icon.setImageDrawable(resolveInfo.loadIcon(packageManager));
        holder.tv_app_name.setText(resolveInfo.loadLabel(packageManager));
        // The listener is set again on each bind, so a recycled row reports the app it now shows.
        holder.itemView.setOnClickListener((v) -> paymentMethodClick.onClick(resolveInfo.activityInfo.packageName, position));
    }

    @Override
    public int getItemCount() {
        // Size of the caller's list; an empty list shows no rows.
        return appsList.size();
    }

    public class AppsHolder extends RecyclerView.ViewHolder {
        private ImageView iv_app_icon;
        private TextView tv_app_name;

        public AppsHolder(View itemView) {
            super(itemView);
            iv_app_icon = itemView.findViewById(R.id.iv_app_icon);
            tv_app_name = itemView.findViewById(R.id.tv_app_name);
        }
    }
}
