package com.dorlatix.mustafa.schoolagenda.forViewPager;

import android.support.v4.app.Fragment;

/**
 * One page of a ViewPager: its fragment and its tab title.
 */
public class MyViewPagerFragmentsDetails {
    private Fragment fragment;
    private String title;

    public MyViewPagerFragmentsDetails(Fragment fragment, String title) {
        this.fragment = fragment;
        this.title = title;
    }

    public Fragment getFragment() {
        return fragment;
    }

    public String getTitle() {
        return title;
    }
}
