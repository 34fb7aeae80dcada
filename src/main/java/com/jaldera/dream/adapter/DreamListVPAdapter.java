/*
 * Feeds a ViewPager2 from a fragment list set by the caller, where each page is the list entry at
 * its position.
 */
package com.jaldera.dream.adapter;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.List;

public final class DreamListVPAdapter extends FragmentStateAdapter {

    /**
     * Must be assigned before the pager asks for pages; if it is still null, both overrides throw.
     */
    public List<? extends Fragment> items;

    protected DreamListVPAdapter(Fragment fragment) {
        super(fragment);
    }

    @Override
    public Fragment createFragment(int position) {
        return items.get(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
