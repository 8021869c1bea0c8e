/*
 * Main screen with four tabs. Each label in tabViews switches content through selectTab. Each
 * tab's fragment is created once and tagged. Only the chosen one stays attached in fl_content, and
 * the others are detached. The chosen index survives recreation through the saved state, and
 * restored fragments are found again by their tags. Activity results are also passed to
 * UMShareAPI, which is released in onDestroy.
 */
package com.dorvirel.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dorvirel.R;
import com.dorvirel.fragment.BookCityTabFragment;
import com.dorvirel.fragment.HomeTabFragment;
import com.dorvirel.fragment.PersonalTabFragment;
import com.dorvirel.fragment.StudyTabFragment;
import com.umeng.socialize.UMShareAPI;

/**
 * 主界面：首页、书城、学习、我的四个标签页
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Both are set in onCreate to the running instance, for other code to reach.
     */
    public static MainActivity instance;
    public static Context context;

    /**
     * Index-aligned with tabFragments, tabViews and createTab. Index 0 is home and index 3 is
     * personal.
     */
    private static final String[] TAB_TAGS = {"tab_home", "tab_book_city", "tab_study", "tab_personal"};
    private static final String CURRENT_TAB = "current_tab";

    @InjectView(R.id.tv_tab_home)
    TextView tvTabHome;
    @InjectView(R.id.tv_tab_book_city)
    TextView tvTabBookCity;
    @InjectView(R.id.tv_tab_study)
    TextView tvTabStudy;
    @InjectView(R.id.tv_tab_personal)
    TextView tvTabPersonal;

    private TextView[] tabViews;
    private Fragment[] tabFragments = new Fragment[4];
    /**
     * Starts at -1, so the first selectTab call never returns early.
     */
    private int currentTab = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The tabs inflate their *_v19 layouts from API 19 on, which leave room for a translucent
        // status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(R.layout.activity_main);
        ButterKnife.inject(this);
        instance = this;
        context = this;
        initUI();

        // With no saved state, the screen opens on home.
        int tab = 0;
        if (savedInstanceState != null) {
            // Fragments restored by the FragmentManager are reused, not created again.
            FragmentManager fragmentManager = getSupportFragmentManager();
            for (int i = 0; i < TAB_TAGS.length; i++) {
                tabFragments[i] = fragmentManager.findFragmentByTag(TAB_TAGS[i]);
            }
            // The value saved by onSaveInstanceState, falling back to home if absent.
            tab = savedInstanceState.getInt(CURRENT_TAB, 0);
        }
        selectTab(tab);
    }

    private void initUI() {
        // The order must match TAB_TAGS and the indices used in onClick.
        tabViews = new TextView[]{tvTabHome, tvTabBookCity, tvTabStudy, tvTabPersonal};
        for (TextView tabView : tabViews) {
            tabView.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_tab_home:
                selectTab(0);
                break;
            case R.id.tv_tab_book_city:
                selectTab(1);
                break;
            case R.id.tv_tab_study:
                selectTab(2);
                break;
            case R.id.tv_tab_personal:
                selectTab(3);
                break;
            default:
                break;
        }
    }

    /**
     * Keeps one instance per tab. The other tabs are detached: their views are destroyed and they
     * are paused, so only the shown tab is resumed and registered with EventBus.
     */
    private void selectTab(int index) {
        // Tapping the tab already shown does nothing.
        if (index == currentTab) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Detaches every other tab that exists, not just the previous one. This covers restored
        // fragments that may still be attached.
        for (int i = 0; i < tabFragments.length; i++) {
            if (i != index && tabFragments[i] != null) {
                transaction.detach(tabFragments[i]);
            }
        }
        // On first use the tab is created and added under its tag, so it can be found after
        // recreation. Later uses only reattach it. For example, the first tap on study adds a
        // StudyTabFragment tagged "tab_study".
        if (tabFragments[index] == null) {
            tabFragments[index] = createTab(index);
            transaction.add(R.id.fl_content, tabFragments[index], TAB_TAGS[index]);
        } else {
            transaction.attach(tabFragments[index]);
        }
        transaction.commit();
        // Set only after commit, so a repeated tap on the same tab hits the early return.
        currentTab = index;

        // Only the chosen label is selected and drawn in the highlight colour. All others are
        // grey.
        for (int i = 0; i < tabViews.length; i++) {
            tabViews[i].setSelected(i == index);
            tabViews[i].setTextColor(Color.parseColor(i == index ? "#e01b2b" : "#666666"));
        }
    }

    /**
     * Index 0 and any unknown index both give the home tab.
     */
    private Fragment createTab(int index) {
        switch (index) {
            case 1:
                return new BookCityTabFragment();
            case 2:
                return new StudyTabFragment();
            case 3:
                return new PersonalTabFragment();
            default:
                return new HomeTabFragment();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the shown tab for restoration in onCreate.
        outState.putInt(CURRENT_TAB, currentTab);
    }

    /**
     * super passes the results of the tabs' startActivityForResult on to them; sharing runs on
     * this activity, so UMShareAPI gets the result too.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * super passes the permission results of the tabs' requests on to them.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the share API held for this activity.
        UMShareAPI.get(this).release();
    }
}
