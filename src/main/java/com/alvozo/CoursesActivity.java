/*
 * Sets up a back button and a three-page swipeable pager with a tab strip above it. The inherited
 * onCreate has already read bCurrentUser from the launching intent, so it can be checked right
 * after super.onCreate; when it is null, Shared is asked to open the sign-in screen.
 * SectionsPagerAdapter supplies one fragment and one title per page. The tab strip is bound only
 * after the adapter is attached to the pager.
 */
package com.alvozo;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.TypedValue;
import android.view.View;

import com.common.Shared;
import com.lorvovel.GrindTextView;
import com.lorvovel.GrindViewPager;
import com.lorvovel.PagerSlidingTabStripPlayed;
import com.elvorix.PlayedCouresesFragment;
import com.elvorix.RecentFragment;
import com.elvorix.SetupCourseFragment;

public class CoursesActivity extends BaseActivity {

    protected static final String ACTIVITY_NAME = "CoursesActivity";

    SectionsPagerAdapter mSectionsPagerAdapter;

    GrindViewPager mViewPager;
    private PagerSlidingTabStripPlayed tabs;
    private Drawable oldBackground = null;

    private int currentColor = 0xFF666666;

    GrindTextView tvBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_courses);

        // bCurrentUser is set by BaseActivity only when the intent extras carry a User under
        // User.BUNDLE_KEY.
        if (bCurrentUser == null) {
            Shared.getInstance().callAndMakeTopIntent("SignInActivity", bContext);
        }

        mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());
        mViewPager = (GrindViewPager) findViewById(R.id.pager);
        tvBack = (GrindTextView) findViewById(R.id.tvBack);
        tvBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mViewPager.setAdapter(mSectionsPagerAdapter);
        // Keeps up to three pages on each side of the current one alive; with only three pages,
        // every page stays created once visited.
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.setPagingEnabled(true);

        tabs = (PagerSlidingTabStripPlayed) findViewById(R.id.tabs);
        // Converts 4 dp to pixels for this screen's density, e.g. at density 2.0 this gives 8 px,
        // truncated to an int.
        final int pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
        mViewPager.setPageMargin(pageMargin);

        // Done last so the strip is bound to a pager that already has its adapter.
        tabs.setViewPager(mViewPager);

    }

    /**
     * A state pager adapter may destroy fragments of far-off pages, keeping their saved state, and
     * calls getItem again to rebuild them.
     */
    public class SectionsPagerAdapter extends FragmentStatePagerAdapter {
        /**
         * getString works here because this is an inner class of the activity; the array length
         * also sets the page count.
         */
        private final String[] TITLES = {
                "Played Rounds",
                getString(R.string.course_tab1_lable),
                getString(R.string.course_tab2_lable)};

        public SectionsPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public Fragment getItem(int i) {
            // Positions match the TITLES order; any position outside 0 to 2 gets null.
            switch (i) {
                case 0:
                    return PlayedCouresesFragment.newInstance("PlayedCouresesFragment", "Instance 1");
                case 1:
                    return RecentFragment.newInstance("RecentFragment", "Instance 1");
                case 2:
                    return SetupCourseFragment.newInstance("SetupCourseFragment", "Instance 1");
            }

            return null;
        }

        @Override
        public int getCount() {
            return TITLES.length;
        }

        @Override
        public int getItemPosition(Object object) {

            return super.getItemPosition(object);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // There is no bounds check, so position must be below getCount().
            return TITLES[position];
        }

    }
}
