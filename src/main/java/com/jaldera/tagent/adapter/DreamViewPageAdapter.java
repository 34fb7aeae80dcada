/*
 * Feeds a ViewPager with two list fragments that loadFragments builds for one human id. Position 0
 * is a DreamCardListFragment with listType 1, and position 1 is a DreamCardListUnCloseFragment
 * with listType 0. Each fragment gets its own Bundle with the id, the list type and, when
 * non-null, the serialized bean. Titles follow the same order: Opened, then Unopened.
 */
package com.jaldera.tagent.adapter;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.jaldera.tagent.bean.IntelligentPeopleBean;
import com.jaldera.tagent.fragment.DreamCardListFragment;
import com.jaldera.tagent.fragment.DreamCardListUnCloseFragment;

import java.util.ArrayList;
import java.util.List;

public class DreamViewPageAdapter extends FragmentStatePagerAdapter {
    public List fragments;

    public DreamViewPageAdapter(FragmentManager fm) {
        super(fm);
        this.fragments = new ArrayList();
    }

    public void loadFragments(int human_id, IntelligentPeopleBean loveCharacter) {
        // Replaces the list instead of clearing it, so each call builds two new fragments and then
        // notifies the pager.
        this.fragments = new ArrayList();
        Fragment fragment1 = new DreamCardListFragment();
        Bundle bundle1 = new Bundle();
        bundle1.putInt("humanId", human_id);
        bundle1.putInt("listType", 1);
        if (loveCharacter != null) {
            bundle1.putSerializable("botBean", loveCharacter);
        }
        fragment1.setArguments(bundle1);
        this.fragments.add(fragment1);
        Fragment fragment = new DreamCardListUnCloseFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("humanId", human_id);
        bundle.putInt("listType", 0);
        if (loveCharacter != null) {
            bundle.putSerializable("botBean", loveCharacter);
        }
        fragment.setArguments(bundle);
        this.fragments.add(fragment);
        notifyDataSetChanged();
    }

    @Override // androidx.viewpager.widget.PagerAdapter
    public int getCount() {
        // Returns 0 until loadFragments has run, since the constructor starts with an empty list.
        return this.fragments == null ? 0 : this.fragments.size();
    }

    @Override // androidx.fragment.app.FragmentStatePagerAdapter
    public Fragment getItem(int position) {
        return (Fragment) this.fragments.get(position);
    }

    @Override // androidx.viewpager.widget.PagerAdapter
    public CharSequence getPageTitle(int position) {
        // Any position other than 0 is titled Unopened.
        String pageTitle = position == 0 ? "Opened" : "Unopened";
        return pageTitle;
    }
}
