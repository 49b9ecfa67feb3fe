/*
 * Shows four language rows with a check mark on the current one. Picking another row switches the
 * app locale, restarts the other open activities, and closes this screen once the session is
 * refreshed. onCreate runs initData before initWidgets because the adapter is built from both the
 * labels and the starting selection. selectedPosition is shared by the adapter setup and the click
 * listener, and it indexes both the label list and Utils.getLocals().
 */
package com.elviren.app.locator.settings;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elviren.app.locator.Base.BaseActivity;
import com.elviren.app.locator.Constant.L;
import com.elviren.app.locator.MyApplication;
import com.elviren.app.locator.MyUtils.InsetDivider;
import com.elviren.app.locator.MyUtils.Utils;
import com.elviren.app.locator.R;
import com.elviren.app.locator.adapter.LanguageAdapter;
import com.elviren.app.locator.api.RequestCallBack;
import com.elviren.app.locator.manager.LocalManager;
import com.elviren.app.locator.model.apimodel.ApiModel;
import com.elviren.app.locator.view.NavigationBar;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import retrofit2.Call;

public class LanguageListActivity extends BaseActivity {

    @BindView(R.id.navigationBar)
    NavigationBar navigationBar;
    @BindView(R.id.recyleView)
    RecyclerView recycleView;

    /**
     * Row labels. Their order must match Utils.getLocals(), because one click position is used to
     * index both.
     */
    private List mdata = new ArrayList();
    LanguageAdapter mAdapter;
    /**
     * Index of the checked row. initData sets it to -1, as indexOf reports, when the current
     * locale is not among Utils.getLocals(); a tap on any row then counts as a change.
     */
    private int selectedPosition = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_type);
        ButterKnife.bind(this);
        initData();
        initWidgets();
    }

    private void initData() {

        mdata = Arrays.asList(getString(R.string.cn), getString(R.string.en), getString(R.string.de), getString(R.string.fr));
        selectedPosition = Arrays.asList(Utils.getLocals()).indexOf(Utils.getLocal(this));
    }

    private void initWidgets() {

        initNavigationItems();
        initRecycleView();
    }

    private void initNavigationItems() {

        navigationBar.setText(R.id.title, R.string.language_settings);
    }

    private void initRecycleView() {

        recycleView.setLayoutManager(new LinearLayoutManager(this));

        mAdapter = new LanguageAdapter(mdata);
        mAdapter.setSelectedPosition(selectedPosition);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping the row that is already checked does nothing: the locale stays the same
                // and no session refresh is sent.
                if (selectedPosition == position) {
                    return;
                }
                L.d("onItemClick: ");
                // The old row's view can be null, for example when that row is off screen or
                // selectedPosition is -1, so it is checked before it is hidden.
                View checkView = adapter.getViewByPosition(recycleView, selectedPosition, R.id.checkView);
                if (checkView != null) {
                    checkView.setVisibility(View.INVISIBLE);
                }
                adapter.getViewByPosition(recycleView, position, R.id.checkView).setVisibility(View.VISIBLE);
                // The check mark is moved by hand on the bound views, and the new index is stored
                // so the next tap compares against it.
                selectedPosition = position;
                updateLanguage(position);

                // refresh session
                Utils.refreshSessionWithCallBack(new RequestCallBack<ApiModel>(){
                    @Override
                    public void onSuc(Call<ApiModel> call, ApiModel response) {
                        super.onSuc(call, response);
                        // The screen closes only after a successful session refresh. That refresh
                        // also runs when updateLanguage returned early because the language was
                        // unchanged.
                        finish();
                    }
                });

            }
        });

        recycleView.setAdapter(mAdapter);

        InsetDivider divider = new InsetDivider.Builder(this)
                .orientation(RecyclerView.VERTICAL)
                .dividerHeight(getResources().getDimensionPixelSize(R.dimen.line_height))
                .color(getResources().getColor(R.color.lineColor))
                .insets(getResources().getDimensionPixelOffset(R.dimen.tl_line_lOffset), 0)
                .overlay(true)
                .build();
        recycleView.addItemDecoration(divider);
    }

    /**
     * 更新语言环境
     */
    private void updateLanguage(int position) {
        // 与当前language相同时不再更变
        String lastLanguage = LocalManager.getCurrentLanguage(getApplicationContext());
        // Only the part of the locale entry before the first underscore is kept and compared with
        // the stored language, so two entries with the same language part count as no change.
        String language = Utils.getLocals()[position].split("_")[0];
        if (language != null && language.equals(lastLanguage)) {
            return;
        }
        // The new language is set in LocalManager and also passed to the library BaseActivity.
        LocalManager.setNewLocale(getApplicationContext(), language);
        com.yongchun.library.view.BaseActivity.setLanguage(language);
        //restart all other activitys

        List<Activity> activities = new ArrayList<>(MyApplication.getActivityStack());
        // The shared activity stack is copied and this screen is removed from the copy. This
        // screen is therefore not restarted, and the loop never walks the shared stack while
        // activities finish.
        activities.remove(this);
        for (Activity activity : activities) {
            // Each other activity is finished and started again with its own intent so that it is
            // rebuilt under the new locale. Starting from an activity that is finishing still
            // works, because finish only schedules the close.
            Intent intent = activity.getIntent();
            activity.finish();
            activity.startActivity(intent);
        }
    }
}
