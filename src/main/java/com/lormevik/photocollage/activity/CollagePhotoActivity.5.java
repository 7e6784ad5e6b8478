package com.lormevik.photocollage.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Shader;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.lormevik.photocollage.R;
import com.lormevik.photocollage.database.model.BackgroundPackageInfo;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.operators.observable.ObservableCreate;
import app.ui.callback.BaseActivity;
import photo.collage.app.model.CollagePhotoBean;
import photo.collage.app.model.BackgroundItem;
import photo.text.ui.GradientData;
import app.util.AppUtils;
import photo.collage.app.db.DbBackgroundPackageService;
import app.storage.paths.StoragePaths;
import app.util.FileUtils;
import app.util.ResourceUtils;
import app.common.AnimationUtil;

import kotlin.Pair;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlin.text.StringsKt;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public final class CollagePhotoActivity extends BaseActivity implements View.OnClickListener {

    public final int initialWidth;
    public final int paddingBottom;

    public ArrayList<CollagePhotoBean> collagePhotoBeans;

    public static final class Launcher {
        public Launcher(DefaultConstructorMarker marker) {}

        /**
         * Both arguments must be non-null; a null throws before any Intent is built. The extra
         * keys must match the ones this activity reads back, and the result comes back to the
         * caller's onActivityResult under requestCode.
         */
        public final void start(Activity activity, ArrayList<String> selectedPhotos, int requestCode, boolean isFreestyle) {
            if (activity == null) {
                Intrinsics.throwParameterIsNullException("activity");
                throw null;
            }
            if (selectedPhotos == null) {
                Intrinsics.throwParameterIsNullException("selectedPhotos");
                throw null;
            }
            Intent intent = new Intent(activity, CollagePhotoActivity.class);
            intent.putStringArrayListExtra("extra_selected_photo", selectedPhotos);
            intent.putExtra("extra_is_freestyle", isFreestyle);
            activity.startActivityForResult(intent, requestCode);
        }
    }

    public int selectedPage;
    /** True once {@link #initBackgroundPicker()} has filled the background list. */
    public boolean isLocked;

    public final int flareVipRequestCode;

    public final void initBackgroundPicker() {
        // A second call returns at once. The flag is set right after subscribing, before the
        // background list arrives, so a call made while the list is still loading also returns
        // here.
        if (isLocked) return;

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, 1, false);
        // This replaces the orientation passed to the constructor, so the list scrolls
        // horizontally.
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        RecyclerView rvBackground = (RecyclerView) _$_findCachedViewById(com.lormevik.photocollage.R.id.rvBackground);
        // Throws if the layout has no rvBackground view, so this must run after the content view
        // is set.
        Intrinsics.checkExpressionValueIsNotNull(rvBackground, "rvBackground");
        rvBackground.setLayoutManager(layoutManager);

        // The top-level row list is shared. The worker-thread callback fills it before emitting,
        // and BackgroundListConsumer receives the same holder, so the list is complete by the time
        // the emitted map reaches the main thread.
        Ref.ObjectRef ref = new Ref.ObjectRef();
        ref.element = new ArrayList();

        ObservableOnSubscribe<Map<String, ArrayList<BackgroundItem>>> source = new ObservableOnSubscribe<Map<String, ArrayList<BackgroundItem>>>() {
            @Override
            public final void subscribe(ObservableEmitter<Map<String, ArrayList<BackgroundItem>>> emitter) {
                if (emitter == null) {
                    Intrinsics.throwParameterIsNullException("emitter");
                    throw null;
                }

                // Every group list starts with a back-arrow entry at index 0, so real backgrounds
                // in a group start at index 1. Its last argument is 2 for the image and color
                // groups, 3 for the gradient group and 4 for downloaded packages.
                ArrayList<BackgroundItem> unicons = new ArrayList<>();
                unicons.add(new BackgroundItem(R.mipmap.ic_arrow_back, Boolean.TRUE, 2));
                unicons.add(new BackgroundItem(R.drawable.bg_unicon_01, true));
                unicons.add(new BackgroundItem(R.drawable.bg_unicon_02, true));
                unicons.add(new BackgroundItem(R.drawable.bg_unicon_03, true));
                unicons.add(new BackgroundItem(R.drawable.bg_unicon_04, true));
                unicons.add(new BackgroundItem(R.drawable.bg_unicon_05, true));
                unicons.add(new BackgroundItem(R.drawable.bg_unicon_06, true));
                unicons.add(new BackgroundItem(R.drawable.bg_unicon_07, true));
                unicons.add(new BackgroundItem(R.drawable.bg_unicon_08, true));
                unicons.add(new BackgroundItem(R.drawable.bg_unicon_09, true));
                unicons.add(new BackgroundItem(R.drawable.bg_unicon_10, true));
                unicons.add(new BackgroundItem(R.drawable.bg_unicon_11, true));
                unicons.add(new BackgroundItem(R.drawable.bg_unicon_12, true));
                unicons.add(new BackgroundItem(R.drawable.bg_unicon_13, true));
                unicons.add(new BackgroundItem(R.drawable.bg_unicon_14, true));
                unicons.add(new BackgroundItem(R.drawable.bg_unicon_15, true));
                unicons.add(new BackgroundItem(R.drawable.bg_unicon_16, true));
                unicons.add(new BackgroundItem(R.drawable.bg_unicon_17, true));
                unicons.add(new BackgroundItem(R.drawable.bg_unicon_18, true));
                unicons.add(new BackgroundItem(R.drawable.bg_unicon_19, true));
                unicons.add(new BackgroundItem(R.drawable.bg_unicon_20, true));
                unicons.add(new BackgroundItem(R.drawable.bg_unicon_21, true));

                ArrayList<BackgroundItem> emojis = new ArrayList<>();
                emojis.add(new BackgroundItem(R.mipmap.ic_arrow_back, Boolean.TRUE, 2));
                emojis.add(new BackgroundItem(R.drawable.bg_emoji_01, true));
                emojis.add(new BackgroundItem(R.drawable.bg_emoji_02, true));
                emojis.add(new BackgroundItem(R.drawable.bg_emoji_03, true));
                emojis.add(new BackgroundItem(R.drawable.bg_emoji_04, true));
                emojis.add(new BackgroundItem(R.drawable.bg_emoji_05, true));
                emojis.add(new BackgroundItem(R.drawable.bg_emoji_06, true));
                emojis.add(new BackgroundItem(R.drawable.bg_emoji_07, true));
                emojis.add(new BackgroundItem(R.drawable.bg_emoji_08, true));
                emojis.add(new BackgroundItem(R.drawable.bg_emoji_09, true));
                emojis.add(new BackgroundItem(R.drawable.bg_emoji_10, true));
                emojis.add(new BackgroundItem(R.drawable.bg_emoji_11, true));
                emojis.add(new BackgroundItem(R.drawable.bg_emoji_12, true));

                ArrayList<BackgroundItem> watercolors = new ArrayList<>();
                watercolors.add(new BackgroundItem(R.mipmap.ic_arrow_back, Boolean.TRUE, 2));
                watercolors.add(new BackgroundItem(R.drawable.bg_watercolor_01, true));
                watercolors.add(new BackgroundItem(R.drawable.bg_watercolor_02, true));
                watercolors.add(new BackgroundItem(R.drawable.bg_watercolor_03, true));
                watercolors.add(new BackgroundItem(R.drawable.bg_watercolor_04, true));
                watercolors.add(new BackgroundItem(R.drawable.bg_watercolor_05, true));
                watercolors.add(new BackgroundItem(R.drawable.bg_watercolor_06, true));
                watercolors.add(new BackgroundItem(R.drawable.bg_watercolor_07, true));
                watercolors.add(new BackgroundItem(R.drawable.bg_watercolor_08, true));
                watercolors.add(new BackgroundItem(R.drawable.bg_watercolor_09, true));
                watercolors.add(new BackgroundItem(R.drawable.bg_watercolor_10, true));
                watercolors.add(new BackgroundItem(R.drawable.bg_watercolor_11, true));
                watercolors.add(new BackgroundItem(R.drawable.bg_watercolor_13, true));
                watercolors.add(new BackgroundItem(R.drawable.bg_watercolor_14, true));
                watercolors.add(new BackgroundItem(R.drawable.bg_watercolor_15, true));
                watercolors.add(new BackgroundItem(R.drawable.bg_watercolor_16, true));
                watercolors.add(new BackgroundItem(R.drawable.bg_watercolor_17, true));
                watercolors.add(new BackgroundItem(R.drawable.bg_watercolor_18, true));
                watercolors.add(new BackgroundItem(R.drawable.bg_watercolor_19, true));
                watercolors.add(new BackgroundItem(R.drawable.bg_watercolor_20, true));
                watercolors.add(new BackgroundItem(R.drawable.bg_watercolor_21, true));
                watercolors.add(new BackgroundItem(R.drawable.bg_watercolor_22, true));
                watercolors.add(new BackgroundItem(R.drawable.bg_watercolor_23, true));
                watercolors.add(new BackgroundItem(R.drawable.bg_watercolor_24, true));

                ArrayList<BackgroundItem> gradientImages = new ArrayList<>();
                gradientImages.add(new BackgroundItem(R.mipmap.ic_arrow_back, Boolean.TRUE, 2));
                gradientImages.add(new BackgroundItem(R.drawable.bg_gradient1, false));
                gradientImages.add(new BackgroundItem(R.drawable.bg_gradient2, false));
                gradientImages.add(new BackgroundItem(R.drawable.bg_gradient3, false));
                gradientImages.add(new BackgroundItem(R.drawable.bg_gradient4, false));
                gradientImages.add(new BackgroundItem(R.drawable.bg_gradient5, false));
                gradientImages.add(new BackgroundItem(R.drawable.bg_gradient6, false));
                gradientImages.add(new BackgroundItem(R.drawable.bg_gradient7, false));
                gradientImages.add(new BackgroundItem(R.drawable.bg_gradient8, false));
                gradientImages.add(new BackgroundItem(R.drawable.bg_gradient9, false));
                gradientImages.add(new BackgroundItem(R.drawable.bg_gradient10, false));
                gradientImages.add(new BackgroundItem(R.drawable.bg_gradient12, false));
                gradientImages.add(new BackgroundItem(R.drawable.bg_gradient13, false));
                gradientImages.add(new BackgroundItem(R.drawable.bg_gradient17, false));
                gradientImages.add(new BackgroundItem(R.drawable.bg_gradient18, false));

                // Each key here must equal the groupKey of one picker entry set further down.
                // Otherwise tapping that picker finds no list in the map.
                Pair<String, ArrayList<BackgroundItem>>[] pairs = new Pair[6];

                // There are 95 colors, so the color group holds 96 entries once the back arrow is
                // counted.
                String[] colorList = new String[] {
                        "#BBBBBB", "#4E4E4E", "#212121", "#F8D8CF", "#EEAEA0", "#DB6564", "#EA3223", "#BB4047", "#FDF2CE", "#F9E483", "#E9B168",
                        "#EC854D", "#DB4D29", "#FCF1F1", "#FAE2E4", "#F2A8B9", "#ED719E", "#E74478", "#E4D6E6", "#AF6BAB", "#99448A", "#5D2987",
                        "#A5D1F5", "#8AADE5", "#3761A4", "#163084", "#161E7D", "#B3E5F4", "#95E1FB", "#4EAECC", "#3C8ABB", "#1C447A", "#E1EDE9",
                        "#B8CFC5", "#67AD9D", "#43867C", "#2E644F", "#D6E4AC", "#B1CC8E", "#A5AE4D", "#718139", "#718039", "#405F36", "#E2D9C3",
                        "#CDC5C2", "#D3C398", "#6C4833", "#3C312A", "#A7A7A7", "#905754", "#DFD6D7", "#CAC0D2", "#A07E80", "#D4D3CF", "#787283",
                        "#695155", "#666563", "#EEE5F9", "#E9D1D5", "#DDCDD1", "#C4C9DD", "#929493", "#7F7D60", "#E2E4E1", "#8896A3", "#ECECEC",
                        "#99A38E", "#BEC0BF", "#B9C4B4", "#A1A7B8", "#FEFAF7", "#7F8872", "#EE7869", "#EB4875", "#F2A566", "#5AA1D2", "#7587EA",
                        "#6FD785", "#EBC6CD", "#4599E8", "#3377A2", "#9E86ED", "#79E0D2", "#ECC251", "#E3562B", "#5FCE93", "#E75650", "#44497E",
                        "#691564", "#7B9B47", "#CBE185", "#102C3A", "#F6C443", "#841E3F", "#EC6342"
                };
                ArrayList<BackgroundItem> colors = new ArrayList<>();
                colors.add(new BackgroundItem(R.mipmap.ic_arrow_back, Boolean.TRUE, 2));
                for (String color: colorList) {
                    // parseColor takes #RRGGBB with an implied opaque alpha, so "#BBBBBB" becomes
                    // 0xFFBBBBBB. A malformed string throws, which ends this source without
                    // emitting, and the background list is never delivered.
                    BackgroundItem backgroundItem = new BackgroundItem(Color.parseColor(color));
                    backgroundItem.type = 1;
                    backgroundItem.isGroup = false;
                    colors.add(backgroundItem);
                }
                pairs[0] = new Pair<>("local_color_picker", colors);

                ArrayList<BackgroundItem> gradient = new ArrayList<>();
                gradient.add(new BackgroundItem(R.mipmap.ic_arrow_back, Boolean.TRUE, 3));
                BackgroundItem bg1 = new BackgroundItem(Color.WHITE, Boolean.FALSE, 3);
                // CLAMP extends the end colors past the gradient's end points instead of repeating
                // the gradient.
                bg1.gradient = new GradientData(1, 0F, 0F, 1F, 1F, Color.parseColor("#D7FFFE"), Color.parseColor("#FFFEFF"), Shader.TileMode.CLAMP);
                BackgroundItem bg2 = new BackgroundItem(Color.WHITE, Boolean.FALSE, 3);
                bg2.gradient = new GradientData(1, 0F, 0F, 1F, 1F, Color.parseColor("#FFE6FA"), Color.parseColor("#E3FDF5"), Shader.TileMode.CLAMP);
                BackgroundItem bg3 = new BackgroundItem(Color.WHITE, Boolean.FALSE, 3);
                bg3.gradient = new GradientData(1, 2F, 0F, 2F, 1F, ResourceUtils.getColor(R.color.lineGradient1Start), ResourceUtils.getColor(R.color.lineGradient1End), Shader.TileMode.CLAMP);
                BackgroundItem bg4 = new BackgroundItem(Color.WHITE, Boolean.FALSE, 3);
                bg4.gradient = new GradientData(1, 2F, 0F, 2F, 1F, ResourceUtils.getColor(R.color.lineGradient2Start), ResourceUtils.getColor(R.color.lineGradient2End), Shader.TileMode.CLAMP);
                BackgroundItem bg5 = new BackgroundItem(Color.WHITE, Boolean.FALSE, 3);
                bg5.gradient = new GradientData(1, 2F, 0F, 2F, 1F, ResourceUtils.getColor(R.color.lineGradient6Start), ResourceUtils.getColor(R.color.lineGradient6End), Shader.TileMode.CLAMP);
                BackgroundItem bg6 = new BackgroundItem(Color.WHITE, Boolean.FALSE, 3);
                bg6.gradient = new GradientData(1, 2F, 0F, 2F, 1F, ResourceUtils.getColor(R.color.lineGradient4Start), ResourceUtils.getColor(R.color.lineGradient4End), Shader.TileMode.CLAMP);
                BackgroundItem bg7 = new BackgroundItem(Color.WHITE, Boolean.FALSE, 3);
                bg7.gradient = new GradientData(1, 0F, 2F, 1F, 2F, Color.parseColor("#24C6DC"), Color.parseColor("#DD2476"), Shader.TileMode.CLAMP);
                BackgroundItem bg8 = new BackgroundItem(Color.WHITE, Boolean.FALSE, 3);
                bg8.gradient = new GradientData(1, 0F, 2F, 1F, 2F, Color.parseColor("#84fab0"), Color.parseColor("#8fd3f4"), Shader.TileMode.CLAMP);
                BackgroundItem bg9 = new BackgroundItem(Color.WHITE, Boolean.FALSE, 3);
                bg9.gradient = new GradientData(1, 0F, 0F, 1F, 1F, Color.parseColor("#43e97b"), Color.parseColor("#38f9d7"), Shader.TileMode.CLAMP);
                BackgroundItem bg10 = new BackgroundItem(Color.WHITE, Boolean.FALSE, 3);
                bg10.gradient = new GradientData(1, 2F, 0F, 2F, 1F, Color.parseColor("#cd9cf2"), Color.parseColor("#f6f3ff"), Shader.TileMode.CLAMP);
                BackgroundItem bg11 = new BackgroundItem(Color.WHITE, Boolean.FALSE, 3);
                bg11.gradient = new GradientData(1, 2F, 0F, 2F, 1F, Color.parseColor("#f43b47"), Color.parseColor("#453a94"), Shader.TileMode.CLAMP);
                BackgroundItem bg12 = new BackgroundItem(Color.WHITE, Boolean.FALSE, 3);
                bg12.gradient = new GradientData(1, 2F, 0F, 2F, 1F, Color.parseColor("#0250c5"), Color.parseColor("#d43f8d"), Shader.TileMode.CLAMP);
                BackgroundItem bg13 = new BackgroundItem(Color.WHITE, Boolean.FALSE, 3);
                bg13.gradient = new GradientData(1, 2F, 0F, 2F, 1F, Color.parseColor("#ff0844"), Color.parseColor("#ffb199"), Shader.TileMode.CLAMP);
                BackgroundItem bg14 = new BackgroundItem(Color.WHITE, Boolean.FALSE, 3);
                bg14.gradient = new GradientData(1, 2F, 0F, 2F, 1F, Color.parseColor("#ee9ca7"), Color.parseColor("#ffdde1"), Shader.TileMode.CLAMP);
                BackgroundItem bg15 = new BackgroundItem(Color.WHITE, Boolean.FALSE, 3);
                bg15.gradient = new GradientData(1, 2F, 0F, 2F, 1F, Color.parseColor("#f09819"), Color.parseColor("#ff5858"), Shader.TileMode.CLAMP);
                BackgroundItem bg16 = new BackgroundItem(Color.WHITE, Boolean.FALSE, 3);
                bg16.gradient = new GradientData(1, 0F, 0F, 1F, 1F, Color.parseColor("#f4d03f"), Color.parseColor("#16a085"), Shader.TileMode.CLAMP);
                BackgroundItem bg17 = new BackgroundItem(Color.WHITE, Boolean.FALSE, 3);
                bg17.gradient = new GradientData(1, 2F, 0F, 2F, 1F, Color.parseColor("#68e0cf"), Color.parseColor("#209cff"), Shader.TileMode.CLAMP);
                BackgroundItem bg18 = new BackgroundItem(Color.WHITE, Boolean.FALSE, 3);
                bg18.gradient = new GradientData(1, 2F, 0F, 2F, 1F, Color.parseColor("#f9f047"), Color.parseColor("#0fd850"), Shader.TileMode.CLAMP);
                BackgroundItem bg19 = new BackgroundItem(Color.WHITE, Boolean.FALSE, 3);
                bg19.gradient = new GradientData(1, 0F, 2F, 1F, 2F, Color.parseColor("#7ac5d8"), Color.parseColor("#eea2a2"), Shader.TileMode.CLAMP);
                BackgroundItem bg20 = new BackgroundItem(Color.WHITE, Boolean.FALSE, 3);
                bg20.gradient = new GradientData(1, 0F, 0F, 1F, 1F, Color.parseColor("#eef1f5"), Color.parseColor("#e6e9f0"), Shader.TileMode.CLAMP);
                BackgroundItem bg21 = new BackgroundItem(Color.WHITE, Boolean.FALSE, 3);
                bg21.gradient = new GradientData(1, 2F, 0F, 2F, 1F, Color.parseColor("#e7f0fd"), Color.parseColor("#accbee"), Shader.TileMode.CLAMP);
                BackgroundItem bg22 = new BackgroundItem(Color.WHITE, Boolean.FALSE, 3);
                bg22.gradient = new GradientData(1, 0F, 0F, 1F, 1F, Color.parseColor("#fbfcdb"), Color.parseColor("#e9defa"), Shader.TileMode.CLAMP);
                BackgroundItem bg23 = new BackgroundItem(Color.WHITE, Boolean.FALSE, 3);
                bg23.gradient = new GradientData(1, 2F, 0F, 2F, 1F, Color.parseColor("#020f75"), Color.parseColor("#fcc5e4"), Shader.TileMode.CLAMP);
                BackgroundItem bg24 = new BackgroundItem(Color.WHITE, Boolean.FALSE, 3);
                bg24.gradient = new GradientData(1, 2F, 0F, 2F, 1F, Color.parseColor("#f7c978"), Color.parseColor("#3f51b1"), Shader.TileMode.CLAMP);
                BackgroundItem bg25 = new BackgroundItem(Color.WHITE, Boolean.FALSE, 3);
                bg25.gradient = new GradientData(1, 0F, 0F, 1F, 1F, Color.parseColor("#686868"), Color.parseColor("#929292"), Shader.TileMode.CLAMP);
                BackgroundItem bg26 = new BackgroundItem(Color.WHITE, Boolean.FALSE, 3);
                bg26.gradient = new GradientData(1, 0F, 0F, 1F, 1F, Color.parseColor("#8989ba"), Color.parseColor("#a7a6cb"), Shader.TileMode.CLAMP);
                // The order of these adds is the order shown in the gradient group, after the back
                // arrow.
                gradient.add(bg1);
                gradient.add(bg2);
                gradient.add(bg3);
                gradient.add(bg4);
                gradient.add(bg5);
                gradient.add(bg6);
                gradient.add(bg7);
                gradient.add(bg8);
                gradient.add(bg9);
                gradient.add(bg10);
                gradient.add(bg11);
                gradient.add(bg12);
                gradient.add(bg13);
                gradient.add(bg14);
                gradient.add(bg15);
                gradient.add(bg16);
                gradient.add(bg17);
                gradient.add(bg18);
                gradient.add(bg19);
                gradient.add(bg20);
                gradient.add(bg21);
                gradient.add(bg22);
                gradient.add(bg23);
                gradient.add(bg24);
                gradient.add(bg25);
                gradient.add(bg26);
                pairs[1] = new Pair<>("local_gradient", gradient);

                pairs[2] = new Pair<>("local_image1", unicons);
                pairs[3] = new Pair<>("local_image2", emojis);
                pairs[4] = new Pair<>("local_image3", watercolors);
                pairs[5] = new Pair<>("local_image4", gradientImages);

                // This map is mutable because downloaded packages are added to it below under
                // their own names.
                Map<String, ArrayList<BackgroundItem>> map = AppUtils.mutableMapOf(pairs);

                // Top-level row order is fixed: this default white entry (type 5) first, then the
                // source photo if there is one, then white, black and the six group pickers, then
                // one icon per downloaded package.
                BackgroundItem defaultItem = new BackgroundItem(Color.WHITE);
                defaultItem.isGroup = false;
                defaultItem.type = 5;
                ((ArrayList) ref.element).add(defaultItem);

                // Only a collage built from exactly one photo offers that photo as a background.
                // This runs on the worker thread, so collagePhotoBeans must already be set when
                // the method is called.
                if (collagePhotoBeans.size() == 1) {
                    BackgroundItem photo = new BackgroundItem(Color.WHITE);
                    photo.isGroup = false;
                    photo.type = 4;
                    CollagePhotoBean sourcePhoto = collagePhotoBeans.get(0);
                    Intrinsics.checkExpressionValueIsNotNull(sourcePhoto, "collagePhotoBeans[0]");
                    Uri sourcePhotoUri = sourcePhoto.uri;
                    // With a null uri the entry is still added, but imagePath stays unset.
                    if (sourcePhotoUri != null) {
                        photo.imagePath = AppUtils.getImageAbsolutePath(CollagePhotoActivity.this, sourcePhotoUri);
                    }
                    ((ArrayList) ref.element).add(photo);
                }

                ArrayList<BackgroundItem> defaultColors = new ArrayList<>();
                // Type 1 matches the entries in the full color group, so these two act as plain
                // color swatches, not groups.
                BackgroundItem white = new BackgroundItem(ResourceUtils.getColor(R.color.white), Boolean.FALSE, 1);
                white.isGroup = false;
                BackgroundItem black = new BackgroundItem(ResourceUtils.getColor(R.color.black), Boolean.FALSE, 1);
                black.isGroup = false;
                // A picker entry opens the map list whose key equals its groupKey.
                BackgroundItem colorPicker = new BackgroundItem(R.drawable.ic_bg_picker);
                colorPicker.isGroup = true;
                colorPicker.groupKey = "local_color_picker";
                BackgroundItem gradientPicker = new BackgroundItem(R.drawable.ic_gradient_picker);
                gradientPicker.isGroup = true;
                gradientPicker.groupKey = "local_gradient";
                BackgroundItem unicornPicker = new BackgroundItem(R.drawable.ic_bg_unicorn);
                unicornPicker.isGroup = true;
                unicornPicker.groupKey = "local_image1";
                BackgroundItem emojiPicker = new BackgroundItem(R.drawable.ic_bg_emoji);
                emojiPicker.isGroup = true;
                emojiPicker.groupKey = "local_image2";
                BackgroundItem watercolorPicker = new BackgroundItem(R.drawable.ic_bg_watercolor);
                watercolorPicker.isGroup = true;
                watercolorPicker.groupKey = "local_image3";
                BackgroundItem gradientImagePicker = new BackgroundItem(R.drawable.ic_bg_gradient_image);
                gradientImagePicker.isGroup = true;
                gradientImagePicker.groupKey = "local_image4";
                defaultColors.add(white);
                defaultColors.add(black);
                defaultColors.add(colorPicker);
                defaultColors.add(gradientPicker);
                defaultColors.add(unicornPicker);
                defaultColors.add(emojiPicker);
                defaultColors.add(watercolorPicker);
                defaultColors.add(gradientImagePicker);

                if (defaultColors.size() > 0) {
                    ((ArrayList) ref.element).addAll(defaultColors);
                }

                // Because of subscribeOn, this database read runs on the worker scheduler, not the
                // main thread.
                DbBackgroundPackageService dbService = DbBackgroundPackageService.getInstance();
                Intrinsics.checkExpressionValueIsNotNull(dbService, "DbBackgroundPackageService.getInstance()");
                ArrayList<BackgroundPackageInfo> packageList = (ArrayList) dbService.getAllBackgroundPackages();

                if (!packageList.isEmpty()) {
                    String sPath;
                    ArrayList<BackgroundItem> listSubItem;
                    BackgroundItem backgroundItem;
                    Iterator it = packageList.iterator();
                    while (it.hasNext()) {
                        BackgroundPackageInfo bgPackage = (BackgroundPackageInfo) it.next();
                        Intrinsics.checkExpressionValueIsNotNull(bgPackage, "bgPackage");
                        String packageName = bgPackage.getName();
                        // Packages with a null or empty name are skipped, since their directory
                        // path and map key would be meaningless.
                        if (!TextUtils.isEmpty(packageName)) {
                            // No separator is inserted before "backgrounds", so the cache
                            // directory path must end with one. For example, "/c/" and a package
                            // named "p" give "/c/backgrounds/p/".
                            sPath = StoragePaths.getCacheDirPath()
                                    + "backgrounds"
                                    + File.separator + packageName
                                    + File.separator;
                            if (FileUtils.Companion.isExist(sPath)) {
                                // list() returns null if the path is not a directory or cannot be
                                // read. A null or empty listing adds nothing for this package.
                                String[] listFileBg = new File(sPath).list();
                                if (listFileBg != null && listFileBg.length > 0) {
                                    listSubItem = new ArrayList<>();
                                    listSubItem.add(new BackgroundItem(R.mipmap.ic_arrow_back,
                                            Boolean.TRUE, 4));
                                    // The icon entry is rebuilt for each package. Resetting it
                                    // here keeps a previous package's icon from being added under
                                    // this package.
                                    backgroundItem = null;
                                    // a package counts as unlocked for one day after its unlock time
                                    boolean isUnlock = (System.currentTimeMillis() - bgPackage.getUnlockTime()) < TimeUnit.DAYS.toMillis(1);
                                    for (String bg : listFileBg) {
                                        Intrinsics.checkExpressionValueIsNotNull(bg, "bg");
                                        // The match is case-sensitive. Any file whose name
                                        // contains "icon" becomes the package's top-level entry,
                                        // and every other file becomes a background in the group.
                                        // If several names match, the last one listed wins, and
                                        // File.list gives no fixed order.
                                        if (StringsKt.contains(bg, "icon", false)) {
                                            backgroundItem = new BackgroundItem(Color.WHITE);
                                            backgroundItem.isGroup = true;
                                            backgroundItem.type = 4;
                                            backgroundItem.imagePath = AnimationUtil.concat(sPath, bg);
                                            String packageName3 = bgPackage.getName();
                                            Intrinsics.checkExpressionValueIsNotNull(packageName3, "bgPackage.name");
                                            backgroundItem.groupKey = packageName3;
                                            // Only the icon entry carries the VIP and allow-unlock
                                            // flags. The sub-items carry flatness and the unlock
                                            // state.
                                            backgroundItem.isFlat = bgPackage.getIsFlat();
                                            backgroundItem.isNeedVip = bgPackage.getIsNeedVip();
                                            backgroundItem.isAllowUnlock = bgPackage.getIsAllowUnlock();
                                            StringBuilder sb = new StringBuilder();
                                            sb.append("Background Item ");
                                            sb.append(bgPackage.getName());
                                            sb.append(", isAllowUnlock ");
                                            sb.append(bgPackage.getIsAllowUnlock());
                                            Log.d("Background Item", sb.toString());
                                            // The comparison is strict, so exactly 86,400,000 ms
                                            // after the unlock time the package reads as locked
                                            // again. All files of one package share the same value
                                            // because it is computed once per package.
                                            backgroundItem.isUnlocked = isUnlock;
                                        } else {
                                            BackgroundItem item = new BackgroundItem(Color.WHITE);
                                            item.type = 4;
                                            item.isSelected = false;
                                            item.isGroup = false;
                                            item.isFlat = bgPackage.getIsFlat();
                                            // imagePath is the directory path with the file name
                                            // appended. This works because sPath already ends with
                                            // a separator.
                                            item.imagePath = AnimationUtil.concat(sPath, bg);
                                            String packageName5 = bgPackage.getName();
                                            Intrinsics.checkExpressionValueIsNotNull(packageName5, "bgPackage.name");
                                            item.groupKey = packageName5;
                                            item.isUnlocked = isUnlock;
                                            listSubItem.add(item);
                                        }
                                    }

                                    // A package without an icon file contributes nothing: no
                                    // top-level entry, and its backgrounds are dropped.
                                    if (backgroundItem != null) {
                                        ((ArrayList) ref.element).add(backgroundItem);
                                        String packageName6 = bgPackage.getName();
                                        Intrinsics.checkExpressionValueIsNotNull(packageName6, "bgPackage.name");
                                        // put replaces any existing entry with the same key, so a
                                        // package named like a built-in "local_" group replaces
                                        // that group's list.
                                        map.put(packageName6, listSubItem);
                                    }
                                }

                            }

                        }

                    }
                }

                // This emits once and never calls onComplete, so the consumer must not wait for
                // completion.
                emitter.onNext(map);
            }
        };
        // The list is built on the worker scheduler and delivered on the main thread, so the
        // consumer can touch views directly.
        new ObservableCreate<>(source)
                .subscribeOn(g0.a.q.a.a_4)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BackgroundListConsumer(this, ref));
        // This is set synchronously, before the worker finishes, so the guard at the top holds
        // from the first call onward.
        isLocked = true;
    }
}
