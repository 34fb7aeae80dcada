/*
 * Feeds a ViewPager from a fragment list. loadBot rebuilds the list as a single
 * RecallBotCenterFragment carrying the bot id and, when given, the serialized bean. updateBot
 * keeps the list and asks the current fragment to show new details. Page titles depend on
 * position: 0 gets the about string and any other index gets the memories string.
 */
package com.jaldera.tagent.adapter;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.jaldera.tagent.R;
import com.jaldera.tagent.bean.IntelligentPeopleBean;
import com.jaldera.tagent.fragment.RecallBotCenterFragment;

import resource.ResUtils;

import java.util.ArrayList;
import java.util.List;

public class BotCenterPageAdapter extends FragmentStatePagerAdapter {
    public RecallBotCenterFragment currentFragment;
    public List fragments;

    public BotCenterPageAdapter(FragmentManager fm) {
        super(fm);
        this.fragments = new ArrayList();
    }

    public void loadBot(String botId, IntelligentPeopleBean loveCharacter) {
        // A fresh list replaces the old one, so getItemPosition no longer finds the previous
        // fragment and notifyDataSetChanged lets the pager drop it.
        this.fragments = new ArrayList();
        this.currentFragment = new RecallBotCenterFragment();
        Bundle bundle = new Bundle();
        bundle.putString("botId", botId);
        if (loveCharacter != null) {
            bundle.putSerializable("botBean", loveCharacter);
        }
        this.currentFragment.setArguments(bundle);
        this.fragments.add(this.currentFragment);
        notifyDataSetChanged();
    }

    public void updateBot(int position, String botId, IntelligentPeopleBean loveCharacter) {
        // Null before the first loadBot, in which case nothing is shown.
        RecallBotCenterFragment recallBotCenterFragment = this.currentFragment;
        if (recallBotCenterFragment != null) {
            recallBotCenterFragment.showDescribe(botId, loveCharacter);
        }
    }

    @Override // androidx.viewpager.widget.PagerAdapter
    public int getCount() {
        return this.fragments == null ? 0 : this.fragments.size();
    }

    @Override // androidx.fragment.app.FragmentStatePagerAdapter
    public Fragment getItem(int position) {
        return (Fragment) this.fragments.get(position);
    }

    @Override // androidx.viewpager.widget.PagerAdapter
    public int getItemPosition(Object object) {
        // Fragments absent from the current list return POSITION_NONE, which makes the pager
        // remove and recreate that page after a data change.
        int index = this.fragments == null ? -1 : this.fragments.indexOf(object);
        return index >= 0 ? index : POSITION_NONE;
    }

    @Override // androidx.viewpager.widget.PagerAdapter
    public CharSequence getPageTitle(int position) {
        int resId = position == 0 ? R.string.app_about : R.string.app_memories;
        return ResUtils.getString(resId);
    }
}
