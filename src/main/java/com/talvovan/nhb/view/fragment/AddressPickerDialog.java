/*
 * Bottom-anchored dialog that walks an organisation tree one level at a time, with one tab and one
 * AddressListFragment page per level. A choice in a page comes back to addAddressFragment, which
 * relabels that level's tab, drops deeper tabs and pages, and appends a page for the chosen
 * entry's children. A choice on level 3 goes to the outer callback and closes the dialog instead.
 * Tabs and pages follow each other through two listeners, each detached while the other side is
 * moved so neither calls the other back.
 */
package com.talvovan.nhb.view.fragment;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.talvovan.nhb.R;
import com.talvovan.nhb.bean.OrgStructureBean;
import com.talvovan.nhb.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class AddressPickerDialog extends DialogFragment {

    @Bind(R.id.tv_cancel)
    TextView tvCancel;
    @Bind(R.id.layout_tab)
    TabLayout layoutTab;
    @Bind(R.id.view_pager)
    ViewPager viewPager;

    /**
     * Pages in level order, with page i listing level i; trimmed and extended in
     * addAddressFragment, then copied into the adapter.
     */
    private List<Fragment> mFragmentList = new ArrayList<>();
    private DynamicFragmentAdapter mAdapter;
    private TabLayout.BaseOnTabSelectedListener mOnTabSelectedListener = new TabLayout.BaseOnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            LogUtils.e("onTabSelected：" + tab.getPosition());
            setCurrentItem(tab.getPosition());
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {

        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }
    };

    private ViewPager.OnPageChangeListener mOnPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            LogUtils.e("onPageSelected：" + position);
            setTabSelect(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };
    private OnChooseOrgCallBack mOnChooseOrgCallBack;

    public AddressPickerDialog(OnChooseOrgCallBack onChooseOrgCallBack) {
        mOnChooseOrgCallBack = onChooseOrgCallBack;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.DialogDef);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_address_choose, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * The dialog window exists by onStart, so its attributes are set here: bottom of the screen,
     * full width.
     */
    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    private void initView() {
        initTabLayout();
        initViewPager();
        tvCancel.setOnClickListener(v -> dismiss());
    }

    private void initTabLayout() {
        addChooseTab();
        layoutTab.addOnTabSelectedListener(mOnTabSelectedListener);
    }

    private void initViewPager() {
        mAdapter = new DynamicFragmentAdapter(getChildFragmentManager());
        viewPager.setAdapter(mAdapter);
        // Keeps up to three pages on each side alive; levels 0 to 3 make at most four pages, so
        // swiping destroys none.
        viewPager.setOffscreenPageLimit(3);
        viewPager.addOnPageChangeListener(mOnPageChangeListener);
        addAddressFragment(-1, null);
    }

    /**
     * Example: with tabs for levels 0 to 2 and a new choice on level 0, the loop removes two tabs
     * and tab 0 takes the chosen name. A choose tab is then added, the page list is cut to one
     * page, and a level 1 page for the chosen code is appended and shown.
     */
    private void addAddressFragment(int lastIndex, OrgStructureBean lastOrgStructureBean) {
        if (lastIndex == 3) {
            if (mOnChooseOrgCallBack != null) {
                mOnChooseOrgCallBack.onChooseOrg(lastIndex, lastOrgStructureBean);
            }
            dismiss();
            return;
        }
        if (lastOrgStructureBean != null) {
            // Removing at lastIndex repeatedly shifts later tabs down, so tabs before lastIndex
            // stay and one tab is left at lastIndex to relabel.
            while (layoutTab.getTabCount() > lastIndex + 1) {
                layoutTab.removeTabAt(lastIndex);
            }
            layoutTab.getTabAt(lastIndex).setText(lastOrgStructureBean.getName());
            addChooseTab();
            // Keeps pages 0 to lastIndex so the new page lands at lastIndex + 1, matching its tab.
            mFragmentList = mFragmentList.subList(0, lastIndex + 1);
            LogUtils.e("mFragmentList：" + mFragmentList.size());
        }
        String orgCode = lastOrgStructureBean == null ? "" : lastOrgStructureBean.getOrgCode();
        // The page's callback re-enters this method, so each choice builds the next level.
        AddressListFragment fragment = new AddressListFragment(lastIndex + 1, orgCode, (index, data) -> addAddressFragment(index, data));
        LogUtils.e("fragment：" + fragment.toString());
        fragment.forceRefresh(orgCode);
        mFragmentList.add(fragment);
        mAdapter.updateData(mFragmentList);
        // Uses the pager directly, not setCurrentItem below, so the page listener stays attached
        // and selects the matching tab.
        viewPager.setCurrentItem(mFragmentList.size() - 1);
    }

    /**
     * Detaching the tab listener keeps this selection from calling setCurrentItem back.
     */
    public void setTabSelect(int position) {
        layoutTab.removeOnTabSelectedListener(mOnTabSelectedListener);
        layoutTab.getTabAt(position).select();
        layoutTab.addOnTabSelectedListener(mOnTabSelectedListener);
    }

    /**
     * Mirror of setTabSelect: the pager moves without reselecting the tab.
     */
    public void setCurrentItem(int position) {
        viewPager.removeOnPageChangeListener(mOnPageChangeListener);
        viewPager.setCurrentItem(position);
        viewPager.addOnPageChangeListener(mOnPageChangeListener);
    }

    public void addChooseTab() {
        TabLayout.Tab tab = layoutTab.newTab();
        tab.setText("请选择");
        layoutTab.addTab(tab);
    }


    /**
     * Pager adapter over a page list that can shrink and grow; it adds and removes fragments
     * itself on the given manager where the base class would keep the wrong one.
     */
    public class DynamicFragmentAdapter extends FragmentStatePagerAdapter {

        private List<Fragment> mFragments = new ArrayList<>();
        private FragmentManager mFragmentManager;

        public DynamicFragmentAdapter(FragmentManager fm) {
            super(fm);
            mFragmentManager = fm;
        }

        /**
         * Copies the list, so the pager sees later changes only after another call; null is
         * ignored.
         */
        public void updateData(List<Fragment> mList) {
            if (mList == null) {
                return;
            }
            mFragments.clear();
            mFragments.addAll(mList);
            notifyDataSetChanged();
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public Parcelable saveState() {
            return null;
        }

        /**
         * A listed, added fragment keeps its index; any other gets POSITION_NONE, so
         * notifyDataSetChanged destroys its page.
         */
        @Override
        public int getItemPosition(Object object) {
            if (((Fragment) object).isAdded() && mFragments.contains(object)) {
                return mFragments.indexOf(object);
            }
            return POSITION_NONE;
        }

        /**
         * The base class may return the fragment it last held at this position; if that is not the
         * listed one, the listed fragment is added to the container at once.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Fragment instantiateItem = (Fragment) super.instantiateItem(container, position);
            Fragment targetFragment = mFragments.get(position);
            if (instantiateItem == targetFragment) {
                return instantiateItem;
            }
            mFragmentManager.beginTransaction().add(container.getId(), targetFragment).commitNowAllowingStateLoss();
            return targetFragment;
        }

        /**
         * Listed fragments go through the base class; dropped ones are removed from the manager at
         * once.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            Fragment targetFragment = (Fragment) object;
            if (mFragments.contains(targetFragment)) {
                super.destroyItem(container, position, targetFragment);
            } else {
                mFragmentManager.beginTransaction().remove(targetFragment).commitNowAllowingStateLoss();
            }
        }
    }

    public interface OnChooseOrgCallBack {
        void onChooseOrg(int index, OrgStructureBean data);
    }
}
