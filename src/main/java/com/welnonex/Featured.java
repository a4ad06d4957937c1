/*
 * Activity that puts a FeaturedFragment into BaseLayout's content frame and marks the featured
 * drawer item each time it resumes.
 */
package com.welnonex;

import android.os.Bundle;

import app.daily2.FeaturedFragment;

/**
 * Shows FeaturedFragment in the shared drawer layout, as Daily shows DailyFragment.
 */
public class Featured extends BaseLayout {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setTitle(R.string.title_activity_featured);
        // Only on first creation; after a rotation the fragment manager restores the fragment, and
        // replacing it again would make a second one.
        if (savedInstanceState == null) {
            FeaturedFragment featuredFragment = new FeaturedFragment();
            getFragmentManager().beginTransaction().replace(R.id.content_frame, featuredFragment).commit();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        navigationView.getMenu().findItem(R.id.nav_featured).setChecked(true);
    }
}
