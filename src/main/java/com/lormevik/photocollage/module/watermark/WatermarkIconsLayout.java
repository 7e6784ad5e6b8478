/*
 * Builds the watermark icon panel as a two-page pager: page 0 is a four-column grid of icons, page
 * 1 a set of four layout-style tiles. Icon taps reach one listener as a resource id. The style
 * tiles and the two tab headers each get their own click handler, which receives this layout. A
 * page-change listener keeps the underline under the selected tab in step with the pager.
 */
package com.lormevik.photocollage.module.watermark;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.lormevik.photocollage.R;
import com.lormevik.photocollage.widget.ScrollViewPager;

import app.ui.adapter.TabPagerAdapter;
import app.ui.callback.NoOpClickListener;
import app.core.common.module.watermark.IconsTabClickListener;
import app.core.common.module.watermark.StyleLeftImageRightTextClickListener;
import app.core.common.module.watermark.StyleLeftTextRightImageClickListener;
import app.core.common.module.watermark.StyleTabClickListener;
import app.core.common.module.watermark.StyleUpImageDownTextClickListener;
import app.core.common.module.watermark.StyleUpTextDownImageClickListener;
import app.core.common.module.watermark.WatermarkIconAdapter;

import java.util.ArrayList;

public class WatermarkIconsLayout extends LinearLayout {
    public static final int defaultValue=0;
    public WatermarkIconListener listener;
    public ScrollViewPager pager;
    public View iconsLine;
    public View styleLine;


    public WatermarkIconsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public WatermarkIconsLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public final void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_watermark_icons, this);
        // Giving the container a click listener makes it clickable, so taps on empty parts of the
        // panel are consumed here.
        findViewById(R.id.llWatermarkIconsContainer).setOnClickListener(NoOpClickListener.INSTANCE);

        pager = this.findViewById(R.id.vpWatermarkIcons);
        iconsLine = findViewById(R.id.selectedIconsLine);
        styleLine = findViewById(R.id.selectedStyleLine);
        // Order matters: onPageSelected treats position 0 as the icon grid and any other position
        // as the style page.
        ArrayList<View> pages = new ArrayList<View>();
        RecyclerView iconList = new RecyclerView(context, null);
        // GridLayoutManager extends LinearLayoutManager, so it can be held as one. With vertical
        // orientation the four columns stay fixed and the grid scrolls downward.
        LinearLayoutManager mLayoutManager = new GridLayoutManager(getContext(), 4);
        mLayoutManager.setOrientation(RecyclerView.VERTICAL);

        iconList.setLayoutManager(mLayoutManager);
        // Icon taps made before a listener is set are ignored.
        WatermarkIconAdapter watermarkIconAdapter = new WatermarkIconAdapter(getContext(), new WatermarkIconAdapter.OnIconClickListener() {
            @Override
            public void onIconClick(int resId) {
                if (listener != null) {
                    listener.onChangeIcon(resId);
                }
            }
        });
        iconList.setAdapter(watermarkIconAdapter);
        watermarkIconAdapter.notifyDataSetChanged();


        // Inflated with no parent because the pager hosts it, so the root's layout_ attributes are
        // not applied at inflation.
        View style=LayoutInflater.from(context).inflate(R.layout.layout_watermark_style, null);
        // Each of the four tiles has its own handler class, which is given this layout to act on.
        style.findViewById(R.id.rlStyleUpImageDownText).setOnClickListener(new StyleUpImageDownTextClickListener(this));
        style.findViewById(R.id.rlStyleUpTextDownImage).setOnClickListener(new StyleUpTextDownImageClickListener(this));
        style.findViewById(R.id.rlStyleLeftImageRightText).setOnClickListener(new StyleLeftImageRightTextClickListener(this));
        style.findViewById(R.id.rlStyleLeftTextRightImage).setOnClickListener(new StyleLeftTextRightImageClickListener(this));

        pages.add(iconList);
        pages.add(style);
        TabPagerAdapter adapter = new TabPagerAdapter(pages);
        pager.setAdapter(adapter);

        findViewById(R.id.llIndexWatermarkIcons).setOnClickListener(new IconsTabClickListener(this));
        findViewById(R.id.llIndexWatermarkStyle).setOnClickListener(new StyleTabClickListener(this));
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // INVISIBLE rather than GONE keeps each underline's space, so the tab row does not
                // shift when the selection moves.
                if (position == 0) {
                    iconsLine.setVisibility(VISIBLE);
                    styleLine.setVisibility(INVISIBLE);
                } else {
                    iconsLine.setVisibility(INVISIBLE);
                    styleLine.setVisibility(VISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    public void setOnWatermarkIconListener(WatermarkIconListener listener) {
        this.listener = listener;
    }

    public interface WatermarkIconListener {
        void onChangeIcon(int resId);

        void onChageStyle(int resId);
    }
}
