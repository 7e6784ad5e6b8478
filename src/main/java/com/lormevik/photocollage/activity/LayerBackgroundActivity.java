/*
 * Builds a fixed list of backgrounds, shows it in a three-column grid of square cells, and turns a
 * tap into a background for the poster. The list holds two pictures copied from the assets into
 * the cache directory, five colours and two diagonal gradients. A tapped colour or gradient goes
 * straight to startEdit, while a tapped picture goes to LayerBackgroundClickListener. That
 * listener also gets the picture built in onActivityResult from a crop result under
 * requestCodeCrop. startEdit reads the size fields that onCreate fills from the extras, so
 * onCreate must run before any tap.
 */
package com.lormevik.photocollage.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Shader;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lormevik.photocollage.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;

import app.photo.editor.model.BackgroundBean;
import app.ui.callback.BaseActivity;
import app.ui.callback.LayerBackgroundClickListener;
import app.util.AppUtils;
import photo.text.ui.GradientData;

/**
 * Picks the background of a layer poster: pictures (type 1), colours (2) and gradients (3). The
 * poster editor opens with it, or, when this screen was opened to change the background
 * (extra_is_change_bg), it is handed back as result_bg_bean. A picture that is not used as it is
 * goes through RatioCropActivity first.
 */
public final class LayerBackgroundActivity extends BaseActivity {
    /**
     * True when the screen was opened to change a background, so startEdit returns the bean
     * instead of opening the editor.
     */
    public boolean isForResult;
    /**
     * Requested size in pixels; 0, also read when the extra is absent, makes startEdit fall back
     * to a size based on the screen width.
     */
    public int targetWidth;
    public int targetHeight;
    /**
     * Request code handed to LayerPosterEditActivity.start.
     */
    public final int requestCodeEdit = 38;
    /**
     * onActivityResult acts only on results that carry this code.
     */
    public final int requestCodeCrop = 39;
    /**
     * Copied into the bean built from a crop result; nothing in this class assigns it.
     */
    public float cropRatio;
    /**
     * The adapter reads this list by position, so its order is the grid's order: two pictures,
     * five colours, two gradients.
     */
    public final ArrayList<BackgroundBean> backgrounds = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_layer_background);
        isForResult = getIntent().getBooleanExtra("extra_is_change_bg", false);
        targetWidth = getIntent().getIntExtra("extra_bg_width", 0);
        targetHeight = getIntent().getIntExtra("extra_bg_height", 0);
        findViewById(R.id.ivLayerBgBack).setOnClickListener(v -> finish());

        // Pictures: one that fills the poster at any ratio, one cropped to a ratio first
        BackgroundBean stripes = new BackgroundBean();
        // Type 1 marks a picture; the grid decodes bgPath for it and sends its taps to the picture
        // listener.
        stripes.type = 1;
        stripes.isFillBg = true;
        stripes.skipCrop = true;
        stripes.bgPath = copyAsset("layerbg/layerbg_stripes.png");
        backgrounds.add(stripes);
        BackgroundBean landscape = new BackgroundBean();
        landscape.type = 1;
        landscape.bgPath = copyAsset("layerbg/layerbg_landscape.png");
        backgrounds.add(landscape);
        // Color.parseColor throws on a malformed string, so these literals must stay in #RRGGBB
        // form.
        for (String color : new String[]{"#FFFFFF", "#000000", "#E53935", "#1E88E5", "#FDD835"}) {
            BackgroundBean bean = new BackgroundBean();
            bean.type = 2;
            bean.color = Color.parseColor(color);
            backgrounds.add(bean);
        }
        for (String[] pair : new String[][]{{"#FF9A9E", "#FAD0C4"}, {"#A1C4FD", "#C2E9FB"}}) {
            BackgroundBean bean = new BackgroundBean();
            bean.type = 3;
            bean.gradientData = new GradientData(1, 0F, 0F, 1F, 1F, Color.parseColor(pair[0]), Color.parseColor(pair[1]), Shader.TileMode.CLAMP);
            backgrounds.add(bean);
        }

        RecyclerView list = (RecyclerView) findViewById(R.id.rvLayerBackground);
        list.setLayoutManager(new GridLayoutManager(this, 3));
        // Three square cells fill a row; a 1080-pixel-wide screen gives 360-pixel cells.
        int itemSize = AppUtils.getScreenWidth() / 3;
        // One listener instance serves every picture cell.
        LayerBackgroundClickListener pictureListener = new LayerBackgroundClickListener(this);
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                ImageView image = new ImageView(parent.getContext());
                image.setLayoutParams(new RecyclerView.LayoutParams(itemSize, itemSize));
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                image.setPadding(6, 6, 6, 6);
                // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass.
                return new RecyclerView.ViewHolder(image) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                BackgroundBean bean = backgrounds.get(position);
                ImageView image = (ImageView) holder.itemView;
                if (bean.type == 1) {
                    // Decodes the whole file on each bind; decodeFile returns null when the file
                    // cannot be read, leaving the cell empty.
                    image.setImageBitmap(BitmapFactory.decodeFile(bean.bgPath));
                } else if (bean.type == 2) {
                    // The image is cleared so that the background colour shows through.
                    image.setImageDrawable(null);
                    image.setBackgroundColor(bean.color);
                } else {
                    // The preview runs from the top-left to the bottom-right corner between the
                    // gradient's two colours.
                    image.setImageDrawable(new GradientDrawable(GradientDrawable.Orientation.TL_BR,
                            new int[]{bean.gradientData.startColor, bean.gradientData.endColor}));
                }
                // Pictures go through the list's click callback; colours and gradients are used
                // as they are.
                image.setOnClickListener(v -> {
                    // bean is captured at bind time, so a recycled cell acts on the entry it shows
                    // now.
                    if (bean.type == 1) {
                        pictureListener.onClick(bean);
                    } else {
                        startEdit(bean);
                    }
                });
            }

            @Override
            public int getItemCount() {
                return backgrounds.size();
            }
        });
    }

    /**
     * Gives the background the target size (the screen width and 4:3 of it by default), then
     * hands it back or opens the poster editor with it, and closes.
     */
    public void startEdit(BackgroundBean bean) {
        // With no size extras on a 1080-pixel-wide screen the bean gets 1080 by 1440; integer
        // division truncates, so a width of 1081 gives a height of 1441.
        bean.width = targetWidth != 0 ? targetWidth : AppUtils.getScreenWidth();
        bean.height = targetHeight != 0 ? targetHeight : AppUtils.getScreenWidth() * 4 / 3;
        // The size is written into the passed bean itself, so the returned or edited bean carries
        // it.
        if (isForResult) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putSerializable("result_bg_bean", bean);
            intent.putExtras(bundle);
            setResult(RESULT_OK, intent);
        } else {
            LayerPosterEditActivity.start(this, bean, requestCodeEdit);
        }
        // Both paths close this screen, so leaving the editor does not return to this list.
        finish();
    }

    /**
     * A cropped picture is used as it is, with the ratio of the crop.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // data can be null when the crop screen closes without a result intent, and it is checked
        // before the path is read.
        if (requestCode == requestCodeCrop && resultCode == RESULT_OK && data != null) {
            String path = data.getStringExtra("extra_photo_path");
            // An empty or missing path ends here, and nothing is used.
            if (TextUtils.isEmpty(path)) {
                return;
            }
            BackgroundBean bean = new BackgroundBean();
            bean.type = 1;
            bean.skipCrop = true;
            bean.bgPath = path;
            bean.cropRatio = cropRatio;
            // A new listener is made here because the one created in onCreate is local to that
            // method.
            new LayerBackgroundClickListener(this).onClick(bean);
        }
    }

    // The pictures are files for the crop screen and the editor: copied from the assets once
    private String copyAsset(String assetPath) {
        // The cache file keeps the asset's relative path, so layerbg/layerbg_stripes.png lands in
        // a layerbg folder under the cache directory.
        File file = new File(getCacheDir(), assetPath);
        // An existing file is reused as it is, so the copy runs again only after the cache has
        // been cleared.
        if (!file.exists()) {
            file.getParentFile().mkdirs();
            try (InputStream in = getAssets().open(assetPath); FileOutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int n;
                // read returns -1 at the end of the stream, which ends the loop; each pass copies
                // at most 8192 bytes.
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            } catch (Exception e) {
                // A failure is only logged, and the path is returned either way.
                e.printStackTrace();
            }
        }
        return file.getAbsolutePath();
    }
}
