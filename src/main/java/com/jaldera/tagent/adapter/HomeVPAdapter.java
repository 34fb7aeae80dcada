/*
 * Feeds a ViewPager from a caller-supplied list of fragments that setItems replaces in place, with
 * empty page titles. getItemPosition reports POSITION_NONE for fragments no longer in the list, so
 * the pager rebuilds those pages after notifyDataSetChanged.
 */
package com.jaldera.tagent.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class HomeVPAdapter extends FragmentStatePagerAdapter {
    public ArrayList items;

    public HomeVPAdapter(FragmentManager fm) {
        super(fm);
        this.items = new ArrayList();
    }

    public void setItems(List data) {
        // Clears and refills the same list object rather than swapping it, so any holder of the
        // items reference sees the new contents.
        this.items.clear();
        this.items.addAll(data);
        notifyDataSetChanged();
    }

    @Override // androidx.viewpager.widget.PagerAdapter
    public int getCount() {
        return this.items == null ? 0 : this.items.size();
    }

    @Override // androidx.fragment.app.FragmentStatePagerAdapter
    public Fragment getItem(int position) {
        return (Fragment) this.items.get(position);
    }

    @Override // androidx.viewpager.widget.PagerAdapter
    public int getItemPosition(Object object) {
        int index = this.items.indexOf(object);
        return index >= 0 ? index : POSITION_NONE;
    }

    @Override // androidx.viewpager.widget.PagerAdapter
    public CharSequence getPageTitle(int position) {
        return "";
    }
}
