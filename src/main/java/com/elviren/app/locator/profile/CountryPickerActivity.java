/*
 * Builds the country list once in onCreate, shows it as a single-choice list and returns the name
 * that is tapped. initData must run before initWidgets because the adapter receives mdata itself,
 * and the click handler reads names back from it by position. The result carries the display name,
 * not the ISO code, so the caller receives text in the current language.
 */
package com.elviren.app.locator.profile;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.elviren.app.locator.Base.BaseActivity;
import com.elviren.app.locator.MyUtils.InsetDivider;
import com.elviren.app.locator.R;
import com.elviren.app.locator.adapter.BaseCheckAdapter;
import com.elviren.app.locator.view.NavigationBar;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * The ISO countries Locale knows, named in the app's language and sorted. A tap
 * returns that name as "country" with RESULT_OK (ProfileModifyActivity, REQUEST_LOCAL).
 */
public class CountryPickerActivity extends BaseActivity {

    /**
     * Only initData fills this list, and nothing changes it afterwards, so a list position maps
     * straight to the name at that index.
     */
    private final List<String> mdata = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_type);
        initData();
        initWidgets();
    }

    private void initData() {
        // The app's configured locale sets both the names and their order; for example, under
        // German the code DE yields Deutschland.
        Locale language = getResources().getConfiguration().locale;
        for (String code : Locale.getISOCountries()) {
            // A locale with an empty language and only a country code lets getDisplayCountry name
            // the country in the chosen language.
            mdata.add(new Locale("", code).getDisplayCountry(language));
        }
        // The Collator sorts by the language's rules, so under German, Österreich falls among the
        // O names instead of after Z, where a plain String sort would put it.
        Collections.sort(mdata, Collator.getInstance(language));
    }

    private void initWidgets() {
        NavigationBar navigationBar = findViewById(R.id.navigationBar);
        navigationBar.setText(R.id.title, R.string.country);
        RecyclerView recyleView = findViewById(R.id.recyleView);
        recyleView.setLayoutManager(new LinearLayoutManager(this));
        BaseCheckAdapter adapter = new BaseCheckAdapter(mdata);
        // no row ticked: the caller does not say which country is set
        adapter.setSelectedPosition(-1);
        adapter.setOnItemClickListener((baseQuickAdapter, view, position) -> {
            // position indexes mdata directly, which works because the adapter shows that same
            // list unchanged.
            setResult(Activity.RESULT_OK, new Intent().putExtra("country", mdata.get(position)));
            finish();
        });
        recyleView.setAdapter(adapter);
        recyleView.addItemDecoration(new InsetDivider.Builder(this).orientation(RecyclerView.VERTICAL)
                .dividerHeight(getResources().getDimensionPixelSize(R.dimen.line_height))
                .color(getResources().getColor(R.color.lineColor))
                .insets(getResources().getDimensionPixelOffset(R.dimen.tl_line_lOffset), 0)
                .overlay(true)
                .build());
    }
}
