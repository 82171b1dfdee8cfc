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

    @BindView(R.id.pager)
    QMUIViewPager viewPager;
    @BindView(R.id.tabs)
    QMUITabSegment tabSegment;//底部导航栏
    @BindView(R.id.bannerView)//底部图标banner
            FrameLayout bannerView;

    /**
     * Order must match the tab order built in initTabs: position n in the pager is tab n+1.
     */
    private ArrayList<BaseFragment> fragments;
    /**
     * Not read or written anywhere in this class.
     */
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
        // Applies the fade animation to this activity's entry.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        // Tabs are created and added before initViewPager links the segment to the pager.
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
        // Swiping between pages is turned off.
        viewPager.setSwipeable(false);
        tabSegment.setupWithViewPager(viewPager, false);
    }

    /**
     * 配置tab
     */
    private void initTabs() {
        // One provider is reused for every tab. Each block resets drawables, title and flags
        // before calling a(...), so values from the previous tab are overwritten.
        com.qmuiteam.qmui.widget.tab.QMUITabBuilder viewPovider = tabSegment.tabBuilder();

        viewPovider.setTypeface(null, Typeface.DEFAULT_BOLD);
        viewPovider.setSelectedIconScale(1.0f);
        viewPovider.setTextSize(DisplayUtils.dp2px(MainActivity.this, 11), DisplayUtils.dp2px(MainActivity.this, 11));
        viewPovider.setDynamicChangeIconColor(false);
        viewPovider.setNormalDrawable(ContextCompat.getDrawable(MainActivity.this, R.mipmap.tab1_nor));
        viewPovider.setSelectedDrawable(ContextCompat.getDrawable(MainActivity.this, R.mipmap.tab1_sel));
        viewPovider.setText("首页");
        viewPovider.setDynamicChangeIconColor(false);
        viewPovider.skinChangeWithTintColor(false);
        com.qmuiteam.qmui.widget.tab.QMUITab tab1 = viewPovider.build(MainActivity.this);
        viewPovider.setNormalDrawable(ContextCompat.getDrawable(MainActivity.this, R.mipmap.tab2_nor));
        viewPovider.setSelectedDrawable(ContextCompat.getDrawable(MainActivity.this, R.mipmap.tab2_sel));
        viewPovider.setText("粘土大师");
        viewPovider.setDynamicChangeIconColor(false);
        viewPovider.skinChangeWithTintColor(false);
        com.qmuiteam.qmui.widget.tab.QMUITab tab2 = viewPovider.build(MainActivity.this);
        viewPovider.setNormalDrawable(ContextCompat.getDrawable(MainActivity.this, R.mipmap.tab3_nor));
        viewPovider.setSelectedDrawable(ContextCompat.getDrawable(MainActivity.this, R.mipmap.tab3_sel));
        viewPovider.setText("粘土作品");
        viewPovider.setDynamicChangeIconColor(false);
        viewPovider.skinChangeWithTintColor(false);
        com.qmuiteam.qmui.widget.tab.QMUITab tab3 = viewPovider.build(MainActivity.this);

        viewPovider.setNormalDrawable(ContextCompat.getDrawable(MainActivity.this, R.mipmap.tab4_nor));
        viewPovider.setSelectedDrawable(ContextCompat.getDrawable(MainActivity.this, R.mipmap.tab4_sel));
        viewPovider.setText("工具");
        viewPovider.setDynamicChangeIconColor(false);
        viewPovider.skinChangeWithTintColor(false);
        com.qmuiteam.qmui.widget.tab.QMUITab tab4 = viewPovider.build(MainActivity.this);
        viewPovider.setNormalDrawable(ContextCompat.getDrawable(MainActivity.this, R.mipmap.tab5_nor));
        viewPovider.setSelectedDrawable(ContextCompat.getDrawable(MainActivity.this, R.mipmap.tab5_sel));
        viewPovider.setText("我的");
        viewPovider.setDynamicChangeIconColor(false);
        viewPovider.skinChangeWithTintColor(false);
        com.qmuiteam.qmui.widget.tab.QMUITab tab5 = viewPovider.build(MainActivity.this);
        // Adding order fixes tab positions and must follow the fragment list order.
        tabSegment.addTab(tab1);
        tabSegment.addTab(tab2);
        tabSegment.addTab(tab3);
        tabSegment.addTab(tab4);
        tabSegment.addTab(tab5);
        tabSegment.notifyDataChanged();
    }
    /**
     * Returns the same fragment instances it was given rather than creating new ones, so each page
     * keeps its object.
     */
    private class PageAdapter extends FragmentPagerAdapter {
        private List<BaseFragment> fragments;

        public PageAdapter(FragmentManager fm, List<BaseFragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

    }

    private void initBanner() {
        // With ads disabled, AdManager is never touched and no banner is shown.
        if (AppConfig.adsDisabled) {
            return;
        }
        AdManager adManager = AdManager.getInstance();
        adManager.setActivity(this);
        // Preloading is switched off before the banner request below.
        adManager.setPreload(false);
        showAdAndBanner(bannerView);
    }
}
