/*
 * Picture tab: a horizontal strip of four title tabs above a pager of four picture-grid pages,
 * plus a DIY button. Selecting a tab moves the pager to the page that matches its title. Swiping
 * is disabled, so the strip is the only way to change pages. The DIY button sets pendingAction and
 * calls exit(); onAdFinished later opens PictureEditorActivity with type 0 if that flag is set,
 * then clears it.
 */
package com.calvolin.simulator.niantu.fragment;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.calvolin.simulator.niantu.R;
import com.calvolin.simulator.niantu.activity.PictureEditorActivity;
import com.calvolin.simulator.niantu.adapter.TabAdapter;
import com.calvolin.simulator.niantu.base.BaseFragment;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.widget.QMUIViewPager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Tab2Frament extends com.calvolin.simulator.niantu.base2.BaseFragment {
    @BindView(R.id.btnList)
    RecyclerView btnList;
    @BindView(R.id.pager)
    QMUIViewPager pager;
    @BindView(R.id.diy)
    QMUIAlphaImageButton diy;

    private ArrayList<BaseFragment> fragments;
    private TabAdapter tabAdapter;
    /**
     * The titles are in page order: page i holds the grid for tabTitles[i], and onTabSelected maps
     * each title back to that index.
     */
    private String[] tabTitles = new String[]{
            "身体",
            "表情",
            "眼睛",
            "背景",
    };
    /**
     * 1 means the editor should open after onAdFinished; -1 means nothing is pending.
     */
    private int pendingAction = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tab2;
    }

    @Override
    protected void initViews() {
        // setupPager replaces this list with the four pages.
        fragments = new ArrayList<>();
        tabAdapter = new TabAdapter(Arrays.asList(tabTitles));
        btnList.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        btnList.setAdapter(tabAdapter);

        // The pager gets its adapter here, before setCurrentItem(0) selects the first page.
        setupPager();
        pager.setCurrentItem(0);
        tabAdapter.setOnTabSelectedListener(new TabAdapter.OnTabSelectedListener() {
            @Override
            public void onTabSelected(String tab) {
                // A null title is ignored, and so is any title the switch does not list.
                if (tab == null) {
                    return;
                }
                switch (tab) {
                    case "身体":
                        pager.setCurrentItem(0);
                        break;
                    case "表情":
                        pager.setCurrentItem(1);
                        break;
                    // The third and fourth titles map to pages 2 and 3, in the order the pages are
                    // added in setupPager.
                    case "背景":
                        pager.setCurrentItem(3);
                        break;
                    case "眼睛":
                        pager.setCurrentItem(2);
                        break;
                }
            }
        });
        diy.setOnClickListener((v) -> {
            onDiyClick(v);
        });
    }

    private void setupPager() {
        fragments = new ArrayList<>();
        fragments.add(new ShareFragment());
        fragments.add(new ShareFragment2());
        fragments.add(new ShareFragment3());
        fragments.add(new ShareFragment4());

        // The child fragment manager nests the pages inside this fragment.
        FragmentsPagerAdapter adapter = new FragmentsPagerAdapter(getChildFragmentManager(), fragments);
        pager.setAdapter(adapter);
        // Pages change only through the tab strip.
        pager.setSwipeable(false);
    }

    /**
     * Serves the page instances built in setupPager, by position, from the list passed in.
     */
    private class FragmentsPagerAdapter extends FragmentPagerAdapter {
        private List<BaseFragment> fragments;

        public FragmentsPagerAdapter(FragmentManager fm, List<BaseFragment> fragments) {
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

    private void onDiyClick(View v) {
        pendingAction = 1;
        exit();
    }

    @Override
    protected void onAdFinished() {
        diy.post(new Runnable() {
            @Override
            public void run() {
                // Only the DIY flag triggers the launch, and the type extra is fixed at 0.
                if (pendingAction == 1) {
                    Intent intent = new Intent(getContext(), PictureEditorActivity.class);
                    intent.putExtra("type", 0);
                    startActivity(intent);
                }
                // Reset after each run, so a repeated onAdFinished does not reopen the editor.
                pendingAction = -1;
            }
        });
    }
}
