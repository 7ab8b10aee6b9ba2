/*
 * Shows one shop's name, address, phone number and category, all taken from the fragment's
 * arguments. onCreate copies the argument strings into fields, and onCreateView, which the
 * fragment lifecycle runs after it, writes them into the text views. Without arguments every field
 * stays null.
 */
package com.velvira.b2bapplication.activity.shop;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.velvira.b2bapplication.R;

public class ShopDetailsFragment extends Fragment {

    String shop_name;
    String shop_owner_name;
    String address;
    String catName;
    String email;
    String mobile_no;
    /**
     * txt_time is looked up but never given any text.
     */
    TextView txt_mobileno,txt_address,txt_type,txt_time,txtname;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view= inflater.inflate(R.layout.fragment_shop_details, container, false);

         txtname=view.findViewById(R.id.txtname);
         txt_mobileno=view.findViewById(R.id.txt_mobileno);
         txt_address=view.findViewById(R.id.txt_address);
         txt_type=view.findViewById(R.id.txt_type);
         txt_time=view.findViewById(R.id.txt_time);

         txtname.setText(shop_name);
         txt_address.setText(address);
         // The stored number is shown after a fixed +(91)- prefix.
         txt_mobileno.setText("+(91)-"+mobile_no);
         txt_type.setText(catName);

        return view;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The owner name and email are read here but are not shown anywhere in this view.
        if (getArguments() != null) {
            shop_name = getArguments().getString("shop_name");
            shop_owner_name = getArguments().getString("shop_owner_name");
            address=getArguments().getString("address");
            catName=getArguments().getString("catName");
            email=getArguments().getString("email");
            mobile_no=getArguments().getString("mobile_no");
        }
    }
}
