/*
 * Main screen with a bottom tab bar, a five-page pager and an optional banner ad. initData plays a
 * fade transition, then builds the tabs, then attaches the pager, then sets up the banner. Tabs
 * are added to tabSegment before setupWithViewPager(viewPager, false) links it to the pager. The
 * false flag keeps the hand-built tabs instead of taking titles from the adapter. Tab i shows
 * fragment i, so both lists must stay in the same order.
 */
package com.calvolin.simulator.niantu;

import android.graphics.Typeface;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import butterknife.BindView;

import com.calvolin.simulator.niantu.base2.AdManager;
import com.calvolin.simulator.niantu.base2.AppConfig;
import com.calvolin.simulator.niantu.base2.BaseActivity;
import com.calvolin.simulator.niantu.fragment.HomeFrament;
import com.calvolin.simulator.niantu.fragment.SettingFragment;
import com.calvolin.simulator.niantu.fragment.Tab2Frament;
import com.calvolin.simulator.niantu.fragment.Tab3Frament;
import com.calvolin.simulator.niantu.fragment.Tab4Frament;
import com.calvolin.simulator.niantu.base.BaseFragment;
import com.qmuiteam.qmui.widget.QMUIViewPager;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;

import lib.ui.core.util.DisplayUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MainActivity extends BaseActivity {

    /**
     * ButterKnife assigns these fields from MainActivity_ViewBinding, so they must not be private.
     */
    @BindView(R.id.pager)
    QMUIViewPager viewPager;
    @BindView(R.id.tabs)
    QMUITabSegment tabSegment;//底部导航栏
    @BindView(R.id.bannerView)//底部图标banner
            FrameLayout bannerView;

    /**
     * Holds the page fragments in tab order. It is null until initViewPager runs.
     */
    private ArrayList<BaseFragment> fragments;
    private Map<String, Fragment> fragmentMap = new HashMap<>();


    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    /**
     * 初始化页面
     */
    @Override
    protected void initData() {
        // Sets the fade animations used for the transition into this screen.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        initTabs();
        initViewPager();
        initBanner();
    }

    /**
     * 初始化viewPager
     */
    private void initViewPager() {
        // Five pages, one per tab. Adding or removing a page needs a matching tab in initTabs.
        fragments = new ArrayList<>();
        fragments.add(new HomeFrament());
        fragments.add(new Tab2Frament());
        fragments.add(new Tab3Frament());
        fragments.add(new Tab4Frament());
        fragments.add(new SettingFragment());
        viewPager.setAdapter(new PageAdapter(getSupportFragmentManager(), fragments));
        // With swiping off, the page changes only when a tab is tapped.
        viewPager.setSwipeable(false);
        tabSegment.setupWithViewPager(viewPager, false);
    }

    /**
     * 配置tab
     */
    private void initTabs() {
        // One provider is reused for every tab. Each block resets drawables, title and flags
        // before calling build(...), so values from the previous tab are overwritten.
        com.qmuiteam.qmui.widget.tab.QMUITabBuilder tabBuilder = tabSegment.tabBuilder();

        // These settings are made once, before the first build, so all five tabs share them: bold
        // text, no icon enlargement when selected, and 11dp text in both states.
        tabBuilder.setTypeface(null, Typeface.DEFAULT_BOLD);
        tabBuilder.setSelectedIconScale(1.0f);
        // dp2px converts 11dp to pixels; the first argument is the normal size and the second the
        // selected size.
        tabBuilder.setTextSize(DisplayUtils.dp2px(MainActivity.this, 11), DisplayUtils.dp2px(MainActivity.this, 11));
        tabBuilder.setDynamicChangeIconColor(false);
        tabBuilder.setNormalDrawable(ContextCompat.getDrawable(MainActivity.this, R.mipmap.tab1_nor));
        tabBuilder.setSelectedDrawable(ContextCompat.getDrawable(MainActivity.this, R.mipmap.tab1_sel));
        tabBuilder.setText("首页");
        tabBuilder.setDynamicChangeIconColor(false);
        tabBuilder.skinChangeWithTintColor(false);
        com.qmuiteam.qmui.widget.tab.QMUITab tab1 = tabBuilder.build(MainActivity.this);
        tabBuilder.setNormalDrawable(ContextCompat.getDrawable(MainActivity.this, R.mipmap.tab2_nor));
        tabBuilder.setSelectedDrawable(ContextCompat.getDrawable(MainActivity.this, R.mipmap.tab2_sel));
        tabBuilder.setText("粘土大师");
        tabBuilder.setDynamicChangeIconColor(false);
        tabBuilder.skinChangeWithTintColor(false);
        com.qmuiteam.qmui.widget.tab.QMUITab tab2 = tabBuilder.build(MainActivity.this);
        tabBuilder.setNormalDrawable(ContextCompat.getDrawable(MainActivity.this, R.mipmap.tab3_nor));
        tabBuilder.setSelectedDrawable(ContextCompat.getDrawable(MainActivity.this, R.mipmap.tab3_sel));
        tabBuilder.setText("粘土作品");
        tabBuilder.setDynamicChangeIconColor(false);
        tabBuilder.skinChangeWithTintColor(false);
        com.qmuiteam.qmui.widget.tab.QMUITab tab3 = tabBuilder.build(MainActivity.this);

        tabBuilder.setNormalDrawable(ContextCompat.getDrawable(MainActivity.this, R.mipmap.tab4_nor));
        tabBuilder.setSelectedDrawable(ContextCompat.getDrawable(MainActivity.this, R.mipmap.tab4_sel));
        tabBuilder.setText("工具");
        tabBuilder.setDynamicChangeIconColor(false);
        tabBuilder.skinChangeWithTintColor(false);
        com.qmuiteam.qmui.widget.tab.QMUITab tab4 = tabBuilder.build(MainActivity.this);
        tabBuilder.setNormalDrawable(ContextCompat.getDrawable(MainActivity.this, R.mipmap.tab5_nor));
        tabBuilder.setSelectedDrawable(ContextCompat.getDrawable(MainActivity.this, R.mipmap.tab5_sel));
        tabBuilder.setText("我的");
        tabBuilder.setDynamicChangeIconColor(false);
        tabBuilder.skinChangeWithTintColor(false);
        com.qmuiteam.qmui.widget.tab.QMUITab tab5 = tabBuilder.build(MainActivity.this);
        // Tabs are added in build order, so index 0 is the home tab and index 4 is the settings
        // tab, matching the fragment list positions.
        tabSegment.addTab(tab1);
        tabSegment.addTab(tab2);
        tabSegment.addTab(tab3);
        tabSegment.addTab(tab4);
        tabSegment.addTab(tab5);
        // Refreshes the segment so the five added tabs are laid out.
        tabSegment.notifyDataChanged();
    }
    /**
     * Serves the fragments already created in initViewPager. The pager position is the list index,
     * and getItem returns the same instance each time it is asked.
     */
    private class PageAdapter extends FragmentPagerAdapter {
        private List<BaseFragment> fragments;

        public PageAdapter(FragmentManager fm, List<BaseFragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public int getCount() {
            // Returns 5 for the list built in initViewPager.
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

    }

    /**
     * When ads are disabled this returns early and bannerView stays empty. Otherwise it gives the
     * shared AdManager this activity with preloading off, then lets showAdAndBanner fill
     * bannerView.
     */
    private void initBanner() {
        if (AppConfig.adsDisabled) {
            return;
        }
        AdManager adManager = AdManager.getInstance();
        adManager.setActivity(this);
        adManager.setPreload(false);
        showAdAndBanner(bannerView);
    }
}
