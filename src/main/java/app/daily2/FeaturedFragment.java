/*
 * Shows featured cards in the same tabbed pager layout as the daily screen, using
 * FeaturedCardsAdapter with the fragment arguments. The same tab styling applies, with a
 * transparent indicator and white dividers, and the shared layout's share bar is hidden.
 */
package app.daily2;

import android.app.Fragment;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.tools.slidingTab.SlidingTabLayout;
import com.welnonex.R;

import ui.pager.FeaturedCardsAdapter;

public class FeaturedFragment extends Fragment {

    ViewPager pager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.custom_tabs, container, false);

        return rootView;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        pager = view.findViewById(R.id.pager);
        // The adapter builds the pages from the fragment arguments, and the first page is
        // selected.
        pager.setAdapter(new FeaturedCardsAdapter(getActivity(), getArguments()));
        pager.setCurrentItem(0);

        //Setup highlight color stripe
        SlidingTabLayout mSlidingTabLayout = view.findViewById(R.id.sliding_tabs);
        mSlidingTabLayout.setSmoothScrollingEnabled(true);
        mSlidingTabLayout.setViewPager(pager, getActivity().getApplicationContext(), "featuredtabtitle");
        mSlidingTabLayout.setCustomTabColorizer(new SlidingTabLayout.TabColorizer() {
            @Override
            public int getIndicatorColor(int position) {
                return Color.TRANSPARENT;
            }

            @Override
            public int getDividerColor(int position) {
                return Color.WHITE;
            }
        });

        // The custom_tabs layout contains a share bar; GONE removes it and the space it took,
        // since this screen wires no share buttons.
        LinearLayout sBar = view.findViewById(R.id.share_bar);
        sBar.setVisibility(View.GONE);


    }



}
