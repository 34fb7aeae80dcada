/*
 * ViewPager2 adapter over a caller-supplied list of ready-made fragments; createFragment returns
 * the fragment at the requested position and the page count is the list size.
 */
package com.jaldera.tagent.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.List;

public final class PicturePagerAdapter extends FragmentStateAdapter {
    public final FragmentActivity activity;
    public final List pictures;

    public PicturePagerAdapter(FragmentActivity fa, List pictures) {
        super(fa);
        this.activity = fa;
        this.pictures = pictures;
    }

    @Override // androidx.viewpager2.adapter.FragmentStateAdapter
    public Fragment createFragment(int position) {
        // Elements must be Fragment instances, or the cast fails with ClassCastException.
        return (Fragment) this.pictures.get(position);
    }

    @Override // androidx.viewpager2.adapter.FragmentStateAdapter
    public int getItemCount() {
        return this.pictures.size();
    }
}
