/*
 * Help screen that shows two pages, FAQ and contact, in a ViewPager and keeps them in step with a
 * segmented control. Tapping a segment button moves the pager to that page. Scrolling the pager
 * checks the segment child at the same position. Positions 0 and 1 must mean the same page in the
 * click handler, the adapter's list and the segment's child order.
 */
package com.elviren.app.locator.settings;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elviren.app.locator.Base.BaseActivity;
import com.elviren.app.locator.Constant.L;
import com.elviren.app.locator.Fragment.ContactFragment;
import com.elviren.app.locator.Fragment.FaqFragment;
import com.elviren.app.locator.R;
import com.elviren.app.locator.view.NavigationBar;

import info.hoang8f.android.segmented.SegmentedGroup;

import java.util.ArrayList;
import java.util.List;

public class HelpActivity extends BaseActivity {
    @BindView(R.id.navigationBar)
    NavigationBar navigationBar;
    @BindView(R.id.segment)
    SegmentedGroup segment;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    private static final int NUM_ITEMS = 2;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
        ButterKnife.bind(this);

        initWidgets();
    }

    private void initWidgets() {
        initNavigationItems();
        initViewPager();
    }

    private void initNavigationItems() {
        navigationBar.setText(R.id.title, R.string.help);
    }

    private void initViewPager() {
        MyAdapter adapter = new MyAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                L.d("index = " + position);
                // During a drag, position is the leftmost visible page, so the checked segment
                // follows that page until scrolling settles. It assumes the segment's children sit
                // in page order.
                segment.check(segment.getChildAt(position).getId());
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @OnClick({R.id.faq, R.id.contact})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.faq:
                // FAQ is position 0 and contact is position 1, matching the order in
                // MyAdapter.getItem.
                viewPager.setCurrentItem(0);
                break;
            case R.id.contact:
                viewPager.setCurrentItem(1);
                break;
        }
    }

    public static class MyAdapter extends FragmentPagerAdapter {
        public MyAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // Must equal the number of fragments built in getItem, or a position past the list
            // would throw.
            return NUM_ITEMS;
        }

        @Override
        public Fragment getItem(int position) {
            // Builds both fragments on each call and returns one. FragmentPagerAdapter calls
            // getItem only for a position it holds no fragment for yet.
            List<Fragment> fragments = new ArrayList<>();
            fragments.add(new FaqFragment());
            fragments.add(new ContactFragment());
            return fragments.get(position);
        }
    }
}
