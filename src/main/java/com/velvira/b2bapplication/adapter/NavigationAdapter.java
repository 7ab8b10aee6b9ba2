/*
 * Builds a list of menu rows from Navigation items, each with a name, an icon resource and a
 * selected flag. The constructor casts the given Context to onNavigationClick, so the adapter can
 * only be created with a context that implements that interface; any other context throws
 * ClassCastException. A tap reports the item's name and index to that context. The adapter never
 * changes the selected flags itself, so the highlight moves only when they are updated outside and
 * the adapter is refreshed.
 */
package com.velvira.b2bapplication.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velvira.b2bapplication.R;
import com.velvira.b2bapplication.model.Navigation;

import java.util.ArrayList;

public class NavigationAdapter extends RecyclerView.Adapter<NavigationAdapter.NavigationHolder> {
    private Context context;
    private ArrayList<Navigation> navigationArrayList;
    private onNavigationClick navigationClick;
    public interface onNavigationClick{
        void navigationClick(String name,int pos);
    }

    public NavigationAdapter(Context context, ArrayList<Navigation> navigationArrayList) {
        this.navigationArrayList = navigationArrayList;
        this.context=context;
        // The click target is always the context passed to the constructor; no setter replaces it.
        navigationClick=(onNavigationClick) context;
    }

    @Override
    public NavigationHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view=LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_navigation,parent,false);
        return new NavigationHolder(view);
    }

    @Override
    public void onBindViewHolder(NavigationHolder holder, int i) {
        holder.tv_navigation_item.setText(navigationArrayList.get(i).getName());
        // getImageId has to be a drawable resource id. It is applied as the icon view's
        // background, not as its image.
        holder.iv_navigation_item.setBackgroundResource(navigationArrayList.get(i).getImageId());
        // The highlight colour is set only for selected items. Unselected rows get the layout's
        // background (none) back, also when a highlighted row is reused.
        if(navigationArrayList.get(i).getSelected())
        {
            holder.ll_navigation.setBackgroundColor(Color.parseColor("#e94044"));
        }
        else
            holder.ll_navigation.setBackground(null);
        // The name and index i are captured at bind time. For example, tapping the third row sends
        // that item's name with 2.
        holder.itemView.setOnClickListener((v)-> {
            navigationClick.navigationClick(navigationArrayList.get(i).getName(),i);

        });


    }

    @Override
    public int getItemCount() {
        return navigationArrayList.size();
    }



    public class NavigationHolder extends RecyclerView.ViewHolder {
        private TextView tv_navigation_item;
        private ImageView iv_navigation_item;
        private LinearLayout ll_navigation;

        public NavigationHolder(View itemView) {
            super(itemView);
            tv_navigation_item = itemView.findViewById(R.id.tv_navigation_item);
            iv_navigation_item = itemView.findViewById(R.id.iv_navigation_item);
            ll_navigation = itemView.findViewById(R.id.ll_navigation);
        }
    }
}
