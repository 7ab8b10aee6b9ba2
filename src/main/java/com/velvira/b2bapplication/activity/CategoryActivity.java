/*
 * Shows the categories passed in by the caller as a two-column grid. onCreate sets up the toolbar,
 * parses the "json" extra into a JSONArray and hands it to CategoryAdapter. If parsing fails the
 * grid gets no adapter and stays empty.
 */
package com.velvira.b2bapplication.activity;

import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velvira.b2bapplication.R;
import com.velvira.b2bapplication.adapter.CategoryAdapter;
import com.velvira.b2bapplication.utils.Common;

import org.json.JSONArray;

/**
 * Every category, from the JSON array passed as the "json" extra. A tap opens that category's
 * shops.
 */
public class CategoryActivity extends AppCompatActivity {

    /**
     * Used only inside onCreate.
     */
    private RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle("Categories");
        Common.changeToolbarFont(toolbar, CategoryActivity.this);
        Common.setSystemBarColor(CategoryActivity.this, R.color.black);
        toolbar.setNavigationOnClickListener(v -> finish());

        recyclerView = findViewById(R.id.recyclerView);

        try {
            // The extra is null when the home page has not loaded yet; the list then stays empty.
            JSONArray jarray = new JSONArray(getIntent().getStringExtra("json"));
            // Two columns per row, so with five categories the grid shows three rows, the last
            // holding one cell.
            recyclerView.setLayoutManager(new GridLayoutManager(CategoryActivity.this, 2));
            recyclerView.setAdapter(new CategoryAdapter(CategoryActivity.this, jarray));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
