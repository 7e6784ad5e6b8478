/*
 * Shows the watermark font picker: a vertical list of fonts, each previewed with a greeting
 * string, with the chosen font passed to one listener. The list is built once, during
 * construction. It holds one entry with an empty path, a fixed set of bundled asset fonts, and any
 * downloaded font packages whose files exist on disk. An add-font card is wired to a separate
 * click handler that receives this layout.
 */
package com.lormevik.photocollage.module.watermark;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lormevik.photocollage.R;
import com.lormevik.photocollage.database.model.FontPackageInfo;

import app.db.manager.FontPackageManager;
import photo.collage.editor.model.FontItem;
import app.util.AppUtils;
import photo.text.ui.FontListAdapter;
import app.storage.paths.StoragePaths;
import app.core.common.module.watermark.AddFontClickListener;
import app.ui.callback.NoOpClickListener;
import app.util.FileUtils;
import app.util.ResourceUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class WatermarkFontLayout extends LinearLayout {
    public static final int defaultValue=0;
    public WatermarkFontListener listener;
    public RecyclerView fontList;
    public FontListAdapter fontAdapter = null;

    public WatermarkFontLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public WatermarkFontLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public final void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_watermark_font,this);
        // The no-op click listener makes the container clickable, so taps on its blank areas are
        // absorbed by the panel.
        findViewById(R.id.llWatermarkFontContainer).setOnClickListener(NoOpClickListener.INSTANCE);

        findViewById(R.id.cvAddTextFont).setOnClickListener(new AddFontClickListener(this));

        fontList= findViewById(R.id.rvFontList);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // The layout manager must be set before loadFonts attaches the adapter, so the list can
        // lay out its rows.
        fontList.setLayoutManager(mLayoutManager);

        loadFonts();
    }

    /**
     * Entries are tagged by source: 0 for the empty-path entry, 1 for paths in the bundled fonts
     * folder, 2 for absolute paths of downloaded fonts. Calling this again builds a fresh list and
     * replaces the adapter.
     */
    public final void loadFonts() {
        ArrayList<FontItem> fonts = new ArrayList<FontItem>();
        // Each font's preview text is taken from a string resource. For example, the two fonts
        // after Roboto-Thin use helloZh, and the Hi- fonts use helloHi.
        String text=ResourceUtils.getString(R.string.helloEn);
        fonts.add(new FontItem("",0,text));
        text= ResourceUtils.getString(R.string.helloEn);
        fonts.add(new FontItem("fonts/DoubleFeature20.ttf",1,text));
        text= ResourceUtils.getString(R.string.helloEn);
        fonts.add(new FontItem("fonts/Sanotra Bold.ttf",1,text));
        text= ResourceUtils.getString(R.string.helloEn);
        fonts.add(new FontItem("fonts/julies.ttf",1,text));
        text= ResourceUtils.getString(R.string.helloEn);
        fonts.add(new FontItem("fonts/OctemberScript.ttf",1,text));
        text= ResourceUtils.getString(R.string.helloEn);
        fonts.add(new FontItem("fonts/ashy.ttf",1,text));
        text= ResourceUtils.getString(R.string.helloEn);
        fonts.add(new FontItem("fonts/pointy.ttf",1,text));
        text= ResourceUtils.getString(R.string.helloEn);
        fonts.add(new FontItem("fonts/tireshop.ttf",1,text));
        text= ResourceUtils.getString(R.string.helloEn);
        fonts.add(new FontItem("fonts/MfStillKindaRidiculous.ttf",1,text));
        text= ResourceUtils.getString(R.string.helloEn);
        fonts.add(new FontItem("fonts/ahundredmiles.ttf",1,text));
        text= ResourceUtils.getString(R.string.helloEn);
        fonts.add(new FontItem("fonts/Binz.ttf",1,text));
        text= ResourceUtils.getString(R.string.helloEn);
        fonts.add(new FontItem("fonts/Blunt.ttf",1,text));
        text= ResourceUtils.getString(R.string.helloEn);
        fonts.add(new FontItem("fonts/FreeUniversal-Bold.ttf",1,text));
        text= ResourceUtils.getString(R.string.helloEn);
        fonts.add(new FontItem("fonts/gtw.ttf",1,text));
        text= ResourceUtils.getString(R.string.helloEn);
        fonts.add(new FontItem("fonts/Jester.ttf",1,text));
        text= ResourceUtils.getString(R.string.helloEn);
        fonts.add(new FontItem("fonts/clementine.ttf",1,text));
        text= ResourceUtils.getString(R.string.helloEn);
        fonts.add(new FontItem("fonts/Laine.ttf",1,text));
        text= ResourceUtils.getString(R.string.helloEn);
        fonts.add(new FontItem("fonts/OldFolksShuffle.ttf",1,text));
        text= ResourceUtils.getString(R.string.helloEn);
        fonts.add(new FontItem("fonts/Pacifico.ttf",1,text));
        text= ResourceUtils.getString(R.string.helloEn);
        fonts.add(new FontItem("fonts/Roboto-Thin.ttf",1,text));
        text= ResourceUtils.getString(R.string.helloZh);
        fonts.add(new FontItem("fonts/maobi.ttf",1,text));
        text= ResourceUtils.getString(R.string.helloZh);
        fonts.add(new FontItem("fonts/hanti.ttf",1,text));
        text= ResourceUtils.getString(R.string.helloHi);
        fonts.add(new FontItem("fonts/Hi-DEVANEW.ttf",1,text));
        text= ResourceUtils.getString(R.string.helloHi);
        fonts.add(new FontItem("fonts/Hi-DVSR0xtt.ttf",1,text));


        text= ResourceUtils.getString(R.string.helloArabic);
        fonts.add(new FontItem("fonts/arabic.ttf",1,text));
        text= ResourceUtils.getString(R.string.helloFrench);
        fonts.add(new FontItem("fonts/french.ttf",1,text));
        text= ResourceUtils.getString(R.string.helloPortuguese);
        fonts.add(new FontItem("fonts/portuguese1.ttf",1,text));
        text= ResourceUtils.getString(R.string.helloSpain);
        fonts.add(new FontItem("fonts/spain.ttf",1,text));
        text= ResourceUtils.getString(R.string.helloHi);
        fonts.add(new FontItem("fonts/india.ttf",1,text));

        // Downloaded packages are added after the bundled fonts, in the order the manager returns
        // them. A package flagged as downloaded whose file is missing is skipped.
        List<FontPackageInfo> allDownloadFonts = FontPackageManager.getInstance().getAllFontPackages();
        if(allDownloadFonts.size() > 0){
            for(FontPackageInfo fi :allDownloadFonts){
                if(fi.getIsDownload()){
                    // The full path is the cache directory path directly followed by "fonts", a
                    // separator and the package's own path. No separator is inserted after the
                    // cache path.
                    String f = StoragePaths.getCacheDirPath() + "fonts" +File.separator +fi.getFontPath();
                    if(FileUtils.INSTANCE.isExist(f)){
                        String t = fi.getShowText();
                        fonts.add(new FontItem(f,2,t));
                    }
                }
            }
        }




        Context context = this.getContext();
        // Picks made before a listener is set are dropped.
        FontListAdapter.FontPickListener fontPickListener = new FontListAdapter.FontPickListener() {
            @Override
            public void onClick(FontItem fontItem) {
                if (listener!=null){
                    listener.onChangeFont(fontItem);
                }

            }
        };
        AppUtils.getScreenWidth();
        // The adapter receives the whole list, with the empty-path entry at position 0.
        fontAdapter = new FontListAdapter(context, fonts, fontPickListener);
        fontList.setAdapter(fontAdapter);
    }

    public void setOnWatermarkFontListener(WatermarkFontListener listener){
        this.listener=listener;
    }

    public interface WatermarkFontListener{
        void onChangeFont(FontItem font);
        void onAddFont();
    }
}
