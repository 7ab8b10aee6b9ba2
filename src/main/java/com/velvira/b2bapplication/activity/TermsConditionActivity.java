/*
 * Shows a fixed terms text in one TextView, built as a colored heading followed by a colored
 * description, under a toolbar whose back arrow finishes the activity.
 */
package com.velvira.b2bapplication.activity;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Layout;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.velvira.b2bapplication.R;
import com.velvira.b2bapplication.utils.Common;

public class TermsConditionActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_terms_condition);
        Toolbar toolbar = findViewById(R.id.toolbar);
        TextView tv_terms_1 = findViewById(R.id.tv_terms_1);


        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle("Terms & Condition");
        Common.changeToolbarFont(toolbar, TermsConditionActivity.this);
        toolbar.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        Common.setSystemBarColor(this, R.color.black);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });



        // Each piece gets its span before being appended, so the builder keeps each color confined
        // to its own piece.
        SpannableStringBuilder builder = new SpannableStringBuilder();

        String heading1 = "\tMilky 99 ";

        SpannableString str1 = new SpannableString(heading1);
        final int color = Color.parseColor("#028FD6");
        // End index 10 is the length of heading1 (tab, five letters, space, two digits, space), so
        // the color covers the whole heading.
        str1.setSpan(new ForegroundColorSpan(color), 0, 10, 0);
        builder.append(str1);

        String desc1 = "Is the licensed owner of the brand Milky 99 and the mobile app Milky 99 respects your privacy. This Privacy Policy provides succinctly the manner your data is collected and used by Milky 99 on the Mobile Application. As a visitor to Mobile app Customer you are advised to please read the Privacy Policy carefully. By accessing the services provided by the mobile application you agree to the collection and use of your data by Milky 99 in the manner provided in this Privacy Policy.";

        SpannableString str2 = new SpannableString(desc1);
        final int color2 = Color.parseColor("#000000");
        // The end index is a fixed number; setSpan throws if it passes the string's length, so
        // shortening desc1 requires lowering this value too.
        str2.setSpan(new ForegroundColorSpan(color2), 0, 482, 0);
        builder.append(str2);
        tv_terms_1.setText(builder);


        // setJustificationMode exists only from API 26 (O); on older versions the text keeps its
        // default alignment.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            tv_terms_1.setJustificationMode(Layout.JUSTIFICATION_MODE_INTER_WORD);
        }


    }
}
