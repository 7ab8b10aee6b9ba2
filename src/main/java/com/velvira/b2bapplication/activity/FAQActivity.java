/*
 * Builds the FAQ screen from a fixed table of question and answer pairs. onCreate sets up the
 * toolbar, then walks the table once. Each question is appended bold with a trailing line break,
 * and each answer is followed by a blank line. A contact line ends the text, which is then put
 * into one view.
 */
package com.velvira.b2bapplication.activity;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Layout;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.velvira.b2bapplication.R;
import com.velvira.b2bapplication.utils.Common;

/**
 * Frequently asked questions: each question in the highlight colour, its answer in black.
 */
public class FAQActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_faq);
        Toolbar toolbar = findViewById(R.id.toolbar);
        TextView tv_faq = findViewById(R.id.tv_faq);

        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle("FAQ");

        Common.changeToolbarFont(toolbar, this);
        toolbar.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        Common.setSystemBarColor(this, R.color.black);

        toolbar.setNavigationOnClickListener(view -> finish());

        // Each row needs at least two strings, question then answer; the loop reads only indexes 0
        // and 1, so any extra entries are ignored.
        String[][] faqs = {
                {"How do I find a shop?",
                        "Open Near by Shop or Shop by Category from the menu, or tap a category on the home screen. The search bar on the home screen finds shops by name or category."},
                {"How do I register my shop?",
                        "Tap the add shop button on the home screen, or Sign up on the sign in screen, fill in your shop's details and pay the subscription."},
                {"What does the subscription cost?",
                        "180 for 6 months or 300 for 1 year, paid with a UPI app on your phone. Once the payment succeeds you can sign in and manage your shop."},
                {"I forgot my password. What can I do?",
                        "Tap Forgot Password on the sign in screen and enter your mobile number. Enter the code you receive and choose a new password."},
                {"How do I open or close my shop?",
                        "Sign in and use the switch on the top bar of your shop's home screen."},
                {"How do I post a job?",
                        "Sign in and choose Post Job from the menu. Every user can see your job under Search Jobs."}
        };

        SpannableStringBuilder str = new SpannableStringBuilder();
        for (String[] faq : faqs) {
            // The line break is part of the spanned text, so the colour and bold cover it too, and
            // the answer starts on the next line.
            SpannableString question = new SpannableString(faq[0] + "\n");
            question.setSpan(new ForegroundColorSpan(Color.parseColor("#028FD6")), 0, question.length(), 0);
            question.setSpan(new StyleSpan(Typeface.BOLD), 0, question.length(), 0);
            str.append(question);

            // Two line breaks end each answer, leaving a blank line before the next question; the
            // last answer's gap separates it from the contact line.
            SpannableString answer = new SpannableString(faq[1] + "\n\n");
            answer.setSpan(new ForegroundColorSpan(Color.BLACK), 0, answer.length(), 0);
            str.append(answer);
        }

        // Appended after the loop, so the contact line always comes last, with the contact in the
        // highlight colour after it.
        SpannableString ss = new SpannableString("Other questions: ");
        ss.setSpan(new ForegroundColorSpan(Color.BLACK), 0, ss.length(), 0);
        str.append(ss);

        SpannableString ss1 = new SpannableString("contact@example.com");
        ss1.setSpan(new ForegroundColorSpan(Color.parseColor("#028FD6")), 0, ss1.length(), 0);
        str.append(ss1);

        tv_faq.setText(str);
        // setJustificationMode needs API 26 (Android O); earlier versions keep the default
        // alignment.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            tv_faq.setJustificationMode(Layout.JUSTIFICATION_MODE_INTER_WORD);
        }
    }
}
