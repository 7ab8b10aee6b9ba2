/*
 * Shows a fixed privacy policy text in a single TextView under a toolbar whose up arrow closes the
 * screen. The text is built from two styled parts appended in order: the policy body colored
 * black, followed by a contact line in a separate color. Inter-word justification is turned on
 * only on Android O and later, where the platform provides it.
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

public class PrivacyPolicyActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy);
        Toolbar toolbar = findViewById(R.id.toolbar);
        TextView tv_privacy_policy_1 = findViewById(R.id.tv_privacy_policy_1);

        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle("Privacy & Policy");

        Common.changeToolbarFont(toolbar, this);
        toolbar.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        Common.setSystemBarColor(this, R.color.black);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // The builder keeps each appended part's span, so the two parts keep their separate colors
        // in one TextView.
        SpannableStringBuilder str = new SpannableStringBuilder();
        // The leading tab indents the first paragraph. The "\n" breaks give each paragraph its own
        // line, and the final break puts the contact line on a line of its own.
        SpannableString ss = new SpannableString("\tWe respect the privacy of those who visit our App. In accordance with this, we have created this policy in order to demonstrate our privacy commitment to our users\n" +
                "We advise you to read privacy policy carefully. As accessing a mobile application you agree to be bound by the terms and conditions of the Privacy Policy and consent to the collection, storage and use of information relating to you as provided herein.\n" +
                "What this Privacy Policy Covers This Privacy Policy covers our treatment of personally identifiable information that we collect when you are on our mobile app, and when you use our services.\n" +
                "This policy also covers our treatment of any personally identifiable information that third parties share with us. This policy does not apply to the practices of organizations that we do not own or control or to people that we do not employ or manage. Information Collection and Use We collect personally identifiable information when you register on our mobile application when you use our services, and when you visit our pages.\n" +
                "We may also receive personally identifiable information from third parties. When you register with us, we ask for your name, email address, zip code, occupation, industry, and personal interests. Once you register with us and sign in to our services, you are not anonymous to us. We use this information for three general purposes: to customize the content you see, to fulfill your requests for certain services, and to contact you about services.\n" +
                "We also automatically receive and record information on our server logs from your browser including your IP address, cookie information and the page you requested. This information is not linked to your account and will not be used to identify you. Information Sharing and Disclosure We will not sell or rent your personally identifiable information to anyone.\n" +
                "We will send personally identifiable information about you to other companies or people when we have your consent to share the information; we respond to subpoenas, court orders or legal process; or we find that your actions on our mobile application violate the Terms of Service.\n");
        // The span covers the whole body from 0 to its length. Flags 0 means no special span
        // behavior is requested.
        ss.setSpan(new ForegroundColorSpan(Color.BLACK), 0, ss.length(), 0);
        str.append(ss);

        SpannableString ss1 = new SpannableString("contact@example.com");
        // Only the contact line gets this second color, which sets it apart from the black body
        // text above.
        ss1.setSpan(new ForegroundColorSpan(Color.parseColor("#028FD6")), 0, ss1.length(), 0);
        str.append(ss1);
        // The combined builder is set once, after both parts have been appended.
        tv_privacy_policy_1.setText(str);
        // setJustificationMode exists only from API 26. The version guard keeps older devices from
        // calling it, and they show the default alignment instead.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            tv_privacy_policy_1.setJustificationMode(Layout.JUSTIFICATION_MODE_INTER_WORD);
        }
}
}
