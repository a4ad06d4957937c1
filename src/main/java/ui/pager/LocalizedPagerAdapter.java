/*
 * Serves six ViewPager pages, each built by its own page class from the adapter's context and the
 * pager's container. The constructor reads the language locale from the arguments and makes sure
 * the shared typeface exists. Pages are removed on destroy, and because getItemPosition returns
 * POSITION_NONE they are rebuilt whenever the data set changes.
 */
package ui.pager;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import app.ui.AppFonts;

import pages.FifthPage;
import pages.FirstPage;
import pages.FourthPage;
import pages.SecondPage;
import pages.SixthPage;
import pages.ThirdPage;

public class LocalizedPagerAdapter extends PagerAdapter {

    private Context context;
    String languageLocale = "en";

    Boolean enabled = false;
    int defaultPosition = 1;
    Boolean dirty = false;

    private final int pageCount = 6;

    Bundle arguments;
    public LocalizedPagerAdapter(Context context, Bundle args) {
        this.context = context;
        arguments = args;
        // args must be non-null. If the key is missing, languageLocale becomes null and the en
        // default is lost.
        languageLocale = args.getString("languagelocale");

        if (AppFonts.typeface == null) {
            new AppFonts(context);
        }
    }

    @Override
    public int getCount() {
        return pageCount;
    }


    @Override
    public boolean isViewFromObject(View view, Object o) {
        // This is an identity check, so each page builder must return the very view that
        // destroyItem will later remove.
        return o == view;
    }

    @Override
    public Object instantiateItem(ViewGroup collection, int position) {
        // Building any page clears the dirty flag.
        dirty = false;
        if (position == 0){
            return FirstPage.create(context, collection);
        } else if (position == 1){
            return new SecondPage(context, collection).build();
        } else if (position == 2){
            return new ThirdPage(context, collection).build();
        } else if (position == 3) {
            return new FourthPage(context, collection).build();
        } else if (position == 4) {
            return new FifthPage(context, collection).build();
        } else {
            // Every position from 5 upward falls here and gets the sixth page.
            return new SixthPage(context,collection).build();
        }

    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        return PagerAdapter.POSITION_NONE;
    }
}
