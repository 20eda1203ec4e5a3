/*
 * Shows a card's icons as swipeable pages. setIconModel installs a new pager adapter that splits
 * the icons into pages of numColumn each and builds, for each page, a GridView with its own
 * TitleGridAdapter. The holder's root view must be a ViewPager.
 */
package com.lanvitor.fengche.sdk.mainmodule.home.viewholder;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.lanvitor.fengche.sdk.mainmodule.car.adapter.TitleGridAdapter;
import com.lanvitor.fengche.sdk.mainmodule.network.model.home.IconTextModel;

import java.util.ArrayList;
import java.util.List;

/** The carousel row ("lunxu"): the card's icons, one row of numColumn icons a page. */
public class HomeViewPagerViewHolder extends MultipleViewHolder {
    private final ViewPager viewPager;

    public HomeViewPagerViewHolder(View itemView) {
        super(itemView);
        viewPager = (ViewPager) itemView;
    }

    @Override
    public void setIconModel(IconTextModel iconTextModel) {
        // The column count is clamped to at least 1, so the page count never divides by zero and
        // each page has a column. A null icon list counts as empty.
        final int columns = Math.max(1, iconTextModel.getNumColumn());
        final List<IconTextModel.IconsBean> icons = iconTextModel.getIcons() == null
                ? new ArrayList<IconTextModel.IconsBean>() : iconTextModel.getIcons();
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // Ceiling division: 7 icons in 3 columns give (7+2)/3 = 3 pages, and no icons give
                // 0 pages.
                return (icons.size() + columns - 1) / columns;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                GridView page = new GridView(container.getContext());
                page.setNumColumns(columns);
                TitleGridAdapter adapter = new TitleGridAdapter(container.getContext());
                // In that example, page 2 takes subList(6, min(7, 9)), which is the last icon
                // alone.
                adapter.addIcons(icons.subList(position * columns, Math.min(icons.size(), (position + 1) * columns)));
                page.setAdapter(adapter);
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // The page view is the object returned by instantiateItem, which is why
                // isViewFromObject compares the two directly.
                container.removeView((View) object);
            }
        });
    }
}
