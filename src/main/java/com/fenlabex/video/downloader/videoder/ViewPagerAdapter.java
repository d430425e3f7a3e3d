package com.fenlabex.video.downloader.videoder;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.actionbarsherlock.app.SherlockFragment;

/**
 * Two pages. Their order must match the tab order in MainActivity, since tab and page share one
 * index.
 */
public class ViewPagerAdapter  extends FragmentPagerAdapter {
    final int PAGE_COUNT = 2;
    
    /** Constructor of the class */
    public ViewPagerAdapter(FragmentManager fm) {
        super(fm);
    }
    /** This method will be invoked when a page is  requested to create */
    @Override
    public Fragment getItem(int position) {
    	// Any index other than 0 or 1 returns null. getCount keeps the pager within that range.
    	SherlockFragment fragment = null;
        switch(position){
        /** Tab1 fragment is going to be called */
        case 0:
        	fragment = new FragmentTab1();
        	break;
        case 1:
        	fragment = new FragmentTab3();
        	break;
        }
        return fragment;
    }
    /** Returns the number of pages */
    @Override
    public int getCount() {
        return PAGE_COUNT;
    }
    

}
