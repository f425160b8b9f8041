/*
 * Feeds a ViewPager from a list of page descriptors, taking each position's fragment and tab title
 * from the same list entry. FragmentPagerAdapter calls getItem only for positions it holds no
 * fragment for, so the fragments in the list are the ones shown.
 */
package com.dorlatix.mustafa.schoolagenda.forViewPager.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.dorlatix.mustafa.schoolagenda.forViewPager.MyViewPagerFragmentsDetails;

import java.util.ArrayList;

/**
 * The dashboard's pages, in list order, each with its title on its tab.
 */
public class SectionsPagerAdapterDashboard extends FragmentPagerAdapter {
    /**
     * List order is page order, and positions index it directly.
     */
    private ArrayList<MyViewPagerFragmentsDetails> pages;

    public SectionsPagerAdapterDashboard(FragmentManager fm, ArrayList<MyViewPagerFragmentsDetails> pages) {
        super(fm);
        this.pages = pages;
    }

    @Override
    public Fragment getItem(int position) {
        return pages.get(position).getFragment();
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return pages.get(position).getTitle();
    }
}
