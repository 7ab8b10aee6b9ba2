/*
 * Fragment that shows the shop review screen by inflating a fixed layout, with no state of its
 * own.
 */
package com.velvira.b2bapplication.activity.shop;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.velvira.b2bapplication.R;

public class ShopReviewFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Passing false attaches the view to container later, when the fragment is added, instead
        // of right away.
        return inflater.inflate(R.layout.fragment_shop_review, container, false);
    }
}
