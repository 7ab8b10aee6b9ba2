/*
 * Shows a fixed description of the app in a toolbar screen whose up arrow closes it. onCreate
 * inflates the layout and sets the toolbar's title, font and colours. It then builds one styled
 * text from two spans, a black body and a contact line in the highlight colour, and puts it in a
 * single text view.
 */
package com.velvira.b2bapplication.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Layout;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.velvira.b2bapplication.R;
import com.velvira.b2bapplication.utils.Common;

public class AboutUsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        Toolbar toolbar = findViewById(R.id.toolbar);
        TextView tv_about_us = findViewById(R.id.tv_about_us);

        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle("About Us");

        Common.changeToolbarFont(toolbar, this);
        toolbar.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        Common.setSystemBarColor(this, R.color.black);

        toolbar.setNavigationOnClickListener(view -> finish());

        // Spans are built separately and appended so each keeps its own colour; the builder
        // carries both into the text view as one piece.
        SpannableStringBuilder str = new SpannableStringBuilder();
        SpannableString ss = new SpannableString("\tThis app brings shops and their customers together. Customers find shops by category, see each shop's details, products and photos, and search for shops and jobs.\n" +
                "Shop owners register their shop, keep its categories, products and photos up to date, open or close it with one switch, and post jobs.\n" +
                "Wholesalers and retailers of the same trade find each other: a retail shop sees the wholesalers of its category, and a wholesaler sees the retail shops.\n" +
                "For any question or suggestion write to us at ");
        // The span covers the whole string, from index 0 to its length, so every character of the
        // body is black.
        ss.setSpan(new ForegroundColorSpan(Color.BLACK), 0, ss.length(), 0);
        str.append(ss);

        SpannableString ss1 = new SpannableString("contact@example.com");
        ss1.setSpan(new ForegroundColorSpan(Color.parseColor("#028FD6")), 0, ss1.length(), 0);
        str.append(ss1);

        tv_about_us.setText(str);
        // setJustificationMode exists only from API 26 (Android O); older devices skip it and keep
        // the default left-aligned text.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            tv_about_us.setJustificationMode(Layout.JUSTIFICATION_MODE_INTER_WORD);
        }
    }
}
