package com.lormevik.photocollage.activity;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import com.lormevik.photocollage.AppApplication;
import com.lormevik.photocollage.module.cutout.DrawView;
import com.lormevik.photocollage.module.editor.EditorView;
import com.lormevik.photocollage.module.editor.mosaic.MosaicView;
import com.lormevik.photocollage.module.flare.FlareScrollLayout;
import com.lormevik.photocollage.module.ucrop.GestureCropImageView;
import com.lormevik.photocollage.widget.gestures.views.GestureFrameLayout;
import app.ui.callback.BaseActivity;
import app.ui.dialog.ConfirmDialog;
import app.ui.dialog.VipPurchaseDialog;
import app.core.common.module.editor.CropSaveCallback;
import app.editor.path.PathStrokeState;
import app.util.AppUtils;
import app.util.ResourceUtils;
import app.core.common.widget.gestures.GestureSettings;
import app.core.common.widget.gestures.GestureStateController;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.operators.observable.ObservableCreate;

import java.util.HashMap;
import java.util.List;

/**
 * This activity hosts the crop, paint, mosaic, filter, flare and cutout tools of the editor, all
 * driven by one click handler. selectedCropIcon and selectedCropText hold the crop ratio button
 * that is currently highlighted, or null before any ratio has been picked.
 */
public final class EditImageActivity extends BaseActivity implements View.OnClickListener {
    public static final int REQUEST_CODE;
    public Uri mUri;
    public boolean isEdited;
    public ImageView selectedCropIcon;
    public TextView selectedCropText;
    public boolean isLoaded;
    public ImageView ivFlare;
    public boolean isAppFilterNeedVip;
    public boolean isSaved;
    public HashMap _$_findViewCache;
    public final int toolCrop;
    public final int toolPaint;
    public final int toolMosaic;
    public final int toolFilter;
    public final int toolFlare;
    public int currentTool;

    public static final class Companion {}

    @Override
    public void onClick(View v) {
        Integer num;
        try {
            // A fast repeated click is ignored before the view id is even read.
            if (ResourceUtils.isFastClick()) {
                return;
            }
            // A null view leaves num null. Every branch below requires num != null, so a click
            // with no view does nothing.
            if (v != null) {
                num = Integer.valueOf(v.getId());
            } else {
                num = null;
            }
            if (num != null && num.intValue() == com.lormevik.photocollage.R.id.ivEditBack) {
                // Once the image has been saved, Back closes at once. Otherwise a discard dialog
                // is shown, and only its confirm action finishes the activity.
                if (this.isSaved) {
                    finish();
                    return;
                }
                ConfirmDialog.ConfirmDialogBuilder confirmDialogBuilder = new ConfirmDialog.ConfirmDialogBuilder();
                confirmDialogBuilder.context = this;
                confirmDialogBuilder.callback = new ConfirmDialog.ConfirmCallback() {
                    @Override
                    public final void onConfirm() {
                        EditImageActivity.this.finish();
                    }
                };
                confirmDialogBuilder.buildDiscardDialog();
                confirmDialogBuilder.show();
            } else if (num != null && num.intValue() == com.lormevik.photocollage.R.id.tvSave) {
                // The purchase callback only refreshes the VIP badge and does not save. The user
                // has to tap Save again after buying.
                if (isVipRequired()) {
                    showPurchaseDialog("Editor_Save_Vip", new VipPurchaseDialog.PurchaseSuccessDoneListener() {
                        @Override
                        public void onPurchaseSuccessDone() {
                            EditImageActivity.this.refreshVipBadge();
                        }
                    });
                    return;
                }
                ((EditorView) _$_findCachedViewById(com.lormevik.photocollage.R.id.evPhoto)).saveImage(true, 0, 0);
            } else if (num != null && num.intValue() == com.lormevik.photocollage.R.id.tvCancelCrop) {
                // Cancel leaves crop mode and resets the ratio to original before reloading from
                // mUri. If mUri is null the editor keeps whatever image it currently shows.
                toggleCropMode(false);
                initCropOriginalView();
                EditorView editorView = (EditorView) _$_findCachedViewById(com.lormevik.photocollage.R.id.evPhoto);
                Uri uri = this.mUri;
                if (uri != null) {
                    editorView.setImageUri(uri);
                }
            } else if (num != null && num.intValue() == com.lormevik.photocollage.R.id.tvApplyCrop) {
                ProgressBar progressBar = (ProgressBar) _$_findCachedViewById(com.lormevik.photocollage.R.id.pbEditor);
                // A visibility of 0 is View.VISIBLE. The bar is shown here, and this method does
                // not hide it on the crop path.
                progressBar.setVisibility(0);
                EditorView editorView2 = (EditorView) _$_findCachedViewById(com.lormevik.photocollage.R.id.evPhoto);
                // Keep the source format: PNG inputs stay PNG, everything else is saved as JPEG
                Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;
                Bitmap.CompressFormat compressFormat2 = editorView2.compressFormat;
                // An explicit compressFormat on the editor takes precedence over the file
                // extension. The extension is checked only when that field is null. A null input
                // URI or an empty resolved path keeps the JPEG default. The path is lower-cased
                // first, so ".PNG" also selects PNG.
                if (compressFormat2 != null) {
                    compressFormat = compressFormat2;
                } else {
                    Uri inputUri = editorView2.inputUri;
                    if (inputUri != null) {
                        AppApplication instance = AppApplication.instance;
                        String imageAbsolutePath = AppUtils.getImageAbsolutePath(instance, inputUri);
                        if (!TextUtils.isEmpty(imageAbsolutePath) && imageAbsolutePath.toLowerCase().endsWith(".png")) {
                            compressFormat = Bitmap.CompressFormat.PNG;
                        }
                    }
                }
                // The crop is compressed at quality 100, with the format chosen above.
                editorView2.cropImageView.cropAndSaveImage(compressFormat, 100, new CropSaveCallback(editorView2));
            } else if (num != null && num.intValue() == com.lormevik.photocollage.R.id.btnCropRotate90) {
                GestureCropImageView gestureCropImageView = ((EditorView) _$_findCachedViewById(com.lormevik.photocollage.R.id.evPhoto)).cropImageView;
                // The pivot is the centre of the current crop rectangle, so a 90 degree turn keeps
                // the image centred under the crop window. Repeated taps keep adding 90 degrees.
                gestureCropImageView.postRotate(90.0f, gestureCropImageView.cropRect.centerX(), gestureCropImageView.cropRect.centerY());
            } else if (num != null && num.intValue() == com.lormevik.photocollage.R.id.btnCropRatioOriginal) {
                initCropOriginalView();
            } else if (num != null && num.intValue() == com.lormevik.photocollage.R.id.btnCropRatio1x1) {
                // Reset the previously selected ratio button before highlighting the new one
                if (Build.VERSION.SDK_INT >= 23) {
                    ImageView imageView = this.selectedCropIcon;
                    if (imageView != null) {
                        imageView.setImageTintList(ColorStateList.valueOf(ResourceUtils.getColor(com.lormevik.photocollage.R.color.colorCropIcon)));
                    }
                    TextView textView = this.selectedCropText;
                    if (textView != null) {
                        textView.setTextColor(ResourceUtils.getColor(com.lormevik.photocollage.R.color.colorCropIcon));
                    }
                }
                // The two numbers follow the button's order: 4x5 passes 4.0f then 5.0f, and 16x9
                // passes 16.0f then 9.0f. Swapping them would give the transposed shape, so new
                // ratio buttons must keep this order.
                h.f.a.b.a aVar = new h.f.a.b.a("", 1.0f, 1.0f);
                EditorView editorView3 = (EditorView) _$_findCachedViewById(com.lormevik.photocollage.R.id.evPhoto);
                editorView3.changeCropRatio(aVar);
                if (Build.VERSION.SDK_INT >= 23) {
                    ImageView imageView2 = (ImageView) _$_findCachedViewById(com.lormevik.photocollage.R.id.ivCrop1x1);
                    imageView2.setImageTintList(ColorStateList.valueOf(ResourceUtils.getColor(com.lormevik.photocollage.R.color.collageFooterSelected)));
                    TextView textView2 = (TextView) _$_findCachedViewById(com.lormevik.photocollage.R.id.tvCrop1x1);
                    textView2.setTextColor(ResourceUtils.getColor(com.lormevik.photocollage.R.color.collageFooterSelected));
                }
                // Remember the newly highlighted icon and label so the next ratio tap can reset
                // exactly these views back to colorCropIcon.
                this.selectedCropIcon = (ImageView) _$_findCachedViewById(com.lormevik.photocollage.R.id.ivCrop1x1);
                this.selectedCropText = (TextView) _$_findCachedViewById(com.lormevik.photocollage.R.id.tvCrop1x1);
            } else if (num != null && num.intValue() == com.lormevik.photocollage.R.id.btnCropRatio4x5) {
                if (Build.VERSION.SDK_INT >= 23) {
                    ImageView imageView3 = this.selectedCropIcon;
                    if (imageView3 != null) {
                        imageView3.setImageTintList(ColorStateList.valueOf(ResourceUtils.getColor(com.lormevik.photocollage.R.color.colorCropIcon)));
                    }
                    TextView textView3 = this.selectedCropText;
                    if (textView3 != null) {
                        textView3.setTextColor(ResourceUtils.getColor(com.lormevik.photocollage.R.color.colorCropIcon));
                    }
                }
                h.f.a.b.a aVar2 = new h.f.a.b.a("", 4.0f, 5.0f);
                EditorView editorView4 = (EditorView) _$_findCachedViewById(com.lormevik.photocollage.R.id.evPhoto);
                editorView4.changeCropRatio(aVar2);
                if (Build.VERSION.SDK_INT >= 23) {
                    ImageView imageView4 = (ImageView) _$_findCachedViewById(com.lormevik.photocollage.R.id.ivCrop4x5);
                    imageView4.setImageTintList(ColorStateList.valueOf(ResourceUtils.getColor(com.lormevik.photocollage.R.color.collageFooterSelected)));
                    TextView textView4 = (TextView) _$_findCachedViewById(com.lormevik.photocollage.R.id.tvCrop4x5);
                    textView4.setTextColor(ResourceUtils.getColor(com.lormevik.photocollage.R.color.collageFooterSelected));
                }
                this.selectedCropIcon = (ImageView) _$_findCachedViewById(com.lormevik.photocollage.R.id.ivCrop4x5);
                this.selectedCropText = (TextView) _$_findCachedViewById(com.lormevik.photocollage.R.id.tvCrop4x5);
            } else if (num != null && num.intValue() == com.lormevik.photocollage.R.id.btnCropRatio2x1) {
                if (Build.VERSION.SDK_INT >= 23) {
                    ImageView imageView5 = this.selectedCropIcon;
                    if (imageView5 != null) {
                        imageView5.setImageTintList(ColorStateList.valueOf(ResourceUtils.getColor(com.lormevik.photocollage.R.color.colorCropIcon)));
                    }
                    TextView textView5 = this.selectedCropText;
                    if (textView5 != null) {
                        textView5.setTextColor(ResourceUtils.getColor(com.lormevik.photocollage.R.color.colorCropIcon));
                    }
                }
                h.f.a.b.a aVar3 = new h.f.a.b.a("", 2.0f, 1.0f);
                EditorView editorView5 = (EditorView) _$_findCachedViewById(com.lormevik.photocollage.R.id.evPhoto);
                editorView5.changeCropRatio(aVar3);
                if (Build.VERSION.SDK_INT >= 23) {
                    ImageView imageView6 = (ImageView) _$_findCachedViewById(com.lormevik.photocollage.R.id.ivCrop2x1);
                    imageView6.setImageTintList(ColorStateList.valueOf(ResourceUtils.getColor(com.lormevik.photocollage.R.color.collageFooterSelected)));
                    TextView textView6 = (TextView) _$_findCachedViewById(com.lormevik.photocollage.R.id.tvCrop2x1);
                    textView6.setTextColor(ResourceUtils.getColor(com.lormevik.photocollage.R.color.collageFooterSelected));
                }
                this.selectedCropIcon = (ImageView) _$_findCachedViewById(com.lormevik.photocollage.R.id.ivCrop2x1);
                this.selectedCropText = (TextView) _$_findCachedViewById(com.lormevik.photocollage.R.id.tvCrop2x1);
            } else if (num != null && num.intValue() == com.lormevik.photocollage.R.id.btnCropRatio9x16) {
                if (Build.VERSION.SDK_INT >= 23) {
                    ImageView imageView7 = this.selectedCropIcon;
                    if (imageView7 != null) {
                        imageView7.setImageTintList(ColorStateList.valueOf(ResourceUtils.getColor(com.lormevik.photocollage.R.color.colorCropIcon)));
                    }
                    TextView textView7 = this.selectedCropText;
                    if (textView7 != null) {
                        textView7.setTextColor(ResourceUtils.getColor(com.lormevik.photocollage.R.color.colorCropIcon));
                    }
                }
                h.f.a.b.a aVar4 = new h.f.a.b.a("", 9.0f, 16.0f);
                EditorView editorView6 = (EditorView) _$_findCachedViewById(com.lormevik.photocollage.R.id.evPhoto);
                editorView6.changeCropRatio(aVar4);
                if (Build.VERSION.SDK_INT >= 23) {
                    ImageView imageView8 = (ImageView) _$_findCachedViewById(com.lormevik.photocollage.R.id.ivCrop9x16);
                    imageView8.setImageTintList(ColorStateList.valueOf(ResourceUtils.getColor(com.lormevik.photocollage.R.color.collageFooterSelected)));
                    TextView textView8 = (TextView) _$_findCachedViewById(com.lormevik.photocollage.R.id.tvCrop9x16);
                    textView8.setTextColor(ResourceUtils.getColor(com.lormevik.photocollage.R.color.collageFooterSelected));
                }
                this.selectedCropIcon = (ImageView) _$_findCachedViewById(com.lormevik.photocollage.R.id.ivCrop9x16);
                this.selectedCropText = (TextView) _$_findCachedViewById(com.lormevik.photocollage.R.id.tvCrop9x16);
            } else if (num != null && num.intValue() == com.lormevik.photocollage.R.id.btnCropRatio16x9) {
                if (Build.VERSION.SDK_INT >= 23) {
                    ImageView imageView9 = this.selectedCropIcon;
                    if (imageView9 != null) {
                        imageView9.setImageTintList(ColorStateList.valueOf(ResourceUtils.getColor(com.lormevik.photocollage.R.color.colorCropIcon)));
                    }
                    TextView textView9 = this.selectedCropText;
                    if (textView9 != null) {
                        textView9.setTextColor(ResourceUtils.getColor(com.lormevik.photocollage.R.color.colorCropIcon));
                    }
                }
                h.f.a.b.a aVar5 = new h.f.a.b.a("", 16.0f, 9.0f);
                EditorView editorView7 = (EditorView) _$_findCachedViewById(com.lormevik.photocollage.R.id.evPhoto);
                editorView7.changeCropRatio(aVar5);
                if (Build.VERSION.SDK_INT >= 23) {
                    ImageView imageView10 = (ImageView) _$_findCachedViewById(com.lormevik.photocollage.R.id.ivCrop16x9);
                    imageView10.setImageTintList(ColorStateList.valueOf(ResourceUtils.getColor(com.lormevik.photocollage.R.color.collageFooterSelected)));
                    TextView textView10 = (TextView) _$_findCachedViewById(com.lormevik.photocollage.R.id.tvCrop16x9);
                    textView10.setTextColor(ResourceUtils.getColor(com.lormevik.photocollage.R.color.collageFooterSelected));
                }
                this.selectedCropIcon = (ImageView) _$_findCachedViewById(com.lormevik.photocollage.R.id.ivCrop16x9);
                this.selectedCropText = (TextView) _$_findCachedViewById(com.lormevik.photocollage.R.id.tvCrop16x9);
            } else if (num != null && num.intValue() == com.lormevik.photocollage.R.id.btnCropRatio3x4) {
                if (Build.VERSION.SDK_INT >= 23) {
                    ImageView imageView11 = this.selectedCropIcon;
                    if (imageView11 != null) {
                        imageView11.setImageTintList(ColorStateList.valueOf(ResourceUtils.getColor(com.lormevik.photocollage.R.color.colorCropIcon)));
                    }
                    TextView textView11 = this.selectedCropText;
                    if (textView11 != null) {
                        textView11.setTextColor(ResourceUtils.getColor(com.lormevik.photocollage.R.color.colorCropIcon));
                    }
                }
                h.f.a.b.a aVar6 = new h.f.a.b.a("", 3.0f, 4.0f);
                EditorView editorView8 = (EditorView) _$_findCachedViewById(com.lormevik.photocollage.R.id.evPhoto);
                editorView8.changeCropRatio(aVar6);
                if (Build.VERSION.SDK_INT >= 23) {
                    ImageView imageView12 = (ImageView) _$_findCachedViewById(com.lormevik.photocollage.R.id.ivCrop3x4);
                    imageView12.setImageTintList(ColorStateList.valueOf(ResourceUtils.getColor(com.lormevik.photocollage.R.color.collageFooterSelected)));
                    TextView textView12 = (TextView) _$_findCachedViewById(com.lormevik.photocollage.R.id.tvCrop3x4);
                    textView12.setTextColor(ResourceUtils.getColor(com.lormevik.photocollage.R.color.collageFooterSelected));
                }
                this.selectedCropIcon = (ImageView) _$_findCachedViewById(com.lormevik.photocollage.R.id.ivCrop3x4);
                this.selectedCropText = (TextView) _$_findCachedViewById(com.lormevik.photocollage.R.id.tvCrop3x4);
            } else if (num != null && num.intValue() == com.lormevik.photocollage.R.id.btnCropRatio4x3) {
                if (Build.VERSION.SDK_INT >= 23) {
                    ImageView imageView13 = this.selectedCropIcon;
                    if (imageView13 != null) {
                        imageView13.setImageTintList(ColorStateList.valueOf(ResourceUtils.getColor(com.lormevik.photocollage.R.color.colorCropIcon)));
                    }
                    TextView textView13 = this.selectedCropText;
                    if (textView13 != null) {
                        textView13.setTextColor(ResourceUtils.getColor(com.lormevik.photocollage.R.color.colorCropIcon));
                    }
                }
                h.f.a.b.a aVar7 = new h.f.a.b.a("", 4.0f, 3.0f);
                EditorView editorView9 = (EditorView) _$_findCachedViewById(com.lormevik.photocollage.R.id.evPhoto);
                editorView9.changeCropRatio(aVar7);
                if (Build.VERSION.SDK_INT >= 23) {
                    ImageView imageView14 = (ImageView) _$_findCachedViewById(com.lormevik.photocollage.R.id.ivCrop4x3);
                    imageView14.setImageTintList(ColorStateList.valueOf(ResourceUtils.getColor(com.lormevik.photocollage.R.color.collageFooterSelected)));
                    TextView textView14 = (TextView) _$_findCachedViewById(com.lormevik.photocollage.R.id.tvCrop4x3);
                    textView14.setTextColor(ResourceUtils.getColor(com.lormevik.photocollage.R.color.collageFooterSelected));
                }
                this.selectedCropIcon = (ImageView) _$_findCachedViewById(com.lormevik.photocollage.R.id.ivCrop4x3);
                this.selectedCropText = (TextView) _$_findCachedViewById(com.lormevik.photocollage.R.id.tvCrop4x3);
            } else if (num != null && num.intValue() == com.lormevik.photocollage.R.id.btnCropRatio2x3) {
                if (Build.VERSION.SDK_INT >= 23) {
                    ImageView imageView15 = this.selectedCropIcon;
                    if (imageView15 != null) {
                        imageView15.setImageTintList(ColorStateList.valueOf(ResourceUtils.getColor(com.lormevik.photocollage.R.color.colorCropIcon)));
                    }
                    TextView textView15 = this.selectedCropText;
                    if (textView15 != null) {
                        textView15.setTextColor(ResourceUtils.getColor(com.lormevik.photocollage.R.color.colorCropIcon));
                    }
                }
                h.f.a.b.a aVar8 = new h.f.a.b.a("", 2.0f, 3.0f);
                EditorView editorView10 = (EditorView) _$_findCachedViewById(com.lormevik.photocollage.R.id.evPhoto);
                editorView10.changeCropRatio(aVar8);
                if (Build.VERSION.SDK_INT >= 23) {
                    ImageView imageView16 = (ImageView) _$_findCachedViewById(com.lormevik.photocollage.R.id.ivCrop2x3);
                    imageView16.setImageTintList(ColorStateList.valueOf(ResourceUtils.getColor(com.lormevik.photocollage.R.color.collageFooterSelected)));
                    TextView textView16 = (TextView) _$_findCachedViewById(com.lormevik.photocollage.R.id.tvCrop2x3);
                    textView16.setTextColor(ResourceUtils.getColor(com.lormevik.photocollage.R.color.collageFooterSelected));
                }
                this.selectedCropIcon = (ImageView) _$_findCachedViewById(com.lormevik.photocollage.R.id.ivCrop2x3);
                this.selectedCropText = (TextView) _$_findCachedViewById(com.lormevik.photocollage.R.id.tvCrop2x3);
            } else if (num != null && num.intValue() == com.lormevik.photocollage.R.id.rlUndoPaint) {
                ((EditorView) _$_findCachedViewById(com.lormevik.photocollage.R.id.evPhoto)).paintView.undo();
            } else if (num != null && num.intValue() == com.lormevik.photocollage.R.id.rlRedoPaint) {
                ((EditorView) _$_findCachedViewById(com.lormevik.photocollage.R.id.evPhoto)).paintView.redo();
            } else if (num != null && num.intValue() == com.lormevik.photocollage.R.id.rlUndoMosaic) {
                EditorView mosaicEditorView = (EditorView) _$_findCachedViewById(com.lormevik.photocollage.R.id.evPhoto);
                MosaicView mosaicView = mosaicEditorView.mosaicView;
                // Undo does nothing when no strokes remain. Otherwise it drops only the most
                // recent stroke, and rebuild runs before invalidate so the redraw shows the state
                // without that stroke.
                if (mosaicView.paths.size() > 0) {
                    List<PathStrokeState> list = mosaicView.paths;
                    list.remove(list.size() - 1);
                    mosaicView.rebuild();
                    mosaicView.invalidate();
                    // Nothing left to undo: let the editor disable its undo button
                    if (mosaicView.paths.size() == 0) {
                        // onHaveMosaicUndo(false) is sent only when both mosaicView.mosaicListener
                        // and the editor's editorListener are set. If either is null the undo
                        // button state is left as it was.
                        MosaicView.OnMosaicChangedListener mosaicListener = mosaicView.mosaicListener;
                        if (mosaicListener != null) {
                            EditorView.EditorListener editorListener = mosaicEditorView.editorListener;
                            if (editorListener != null) {
                                editorListener.onHaveMosaicUndo(false);
                            }
                        }
                    }
                }
            } else if (num != null && num.intValue() == com.lormevik.photocollage.R.id.rlEffectBlur) {
                ((EditorView) _$_findCachedViewById(com.lormevik.photocollage.R.id.evPhoto)).setEffectType(2);
                // Exactly one of the two effect icons is selected at a time. ivFlare is left
                // pointing at whichever effect icon is currently selected.
                ImageView imageView17 = (ImageView) _$_findCachedViewById(com.lormevik.photocollage.R.id.ivEffectMosaic);
                imageView17.setSelected(false);
                ImageView imageView18 = (ImageView) _$_findCachedViewById(com.lormevik.photocollage.R.id.ivEffectBlur);
                imageView18.setSelected(true);
                this.ivFlare = (ImageView) _$_findCachedViewById(com.lormevik.photocollage.R.id.ivEffectBlur);
            } else if (num != null && num.intValue() == com.lormevik.photocollage.R.id.rlEffectMosaic) {
                ((EditorView) _$_findCachedViewById(com.lormevik.photocollage.R.id.evPhoto)).setEffectType(1);
                ImageView imageView19 = (ImageView) _$_findCachedViewById(com.lormevik.photocollage.R.id.ivEffectMosaic);
                imageView19.setSelected(true);
                ImageView imageView20 = (ImageView) _$_findCachedViewById(com.lormevik.photocollage.R.id.ivEffectBlur);
                imageView20.setSelected(false);
                this.ivFlare = (ImageView) _$_findCachedViewById(com.lormevik.photocollage.R.id.ivEffectMosaic);
            } else if (num != null && num.intValue() == com.lormevik.photocollage.R.id.tvCancelMosaic) {
                setMosaicMode(false);
            } else if (num != null && num.intValue() == com.lormevik.photocollage.R.id.tvApplyMosaic) {
                ProgressBar progressBar2 = (ProgressBar) _$_findCachedViewById(com.lormevik.photocollage.R.id.pbEditor);
                progressBar2.setVisibility(0);
                // Save the mosaic result in the background, then load the saved file back into the editor
                ObservableOnSubscribe<String> source = new ObservableOnSubscribe<String>() {
                    @Override
                    public final void subscribe(ObservableEmitter<String> emitter) {
                        EditorView editorView = (EditorView) EditImageActivity.this._$_findCachedViewById(com.lormevik.photocollage.R.id.evPhoto);
                        String path = editorView.saveBitmap(editorView.mosaicView.getResultBitmap(), false);
                        emitter.onNext(path);
                    }
                };
                // Results are observed on the Android main thread, because the consumer hides the
                // progress bar and changes views.
                new ObservableCreate<>(source).subscribeOn(g0.a.q.a.a_4).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String path) throws Exception {
                        ProgressBar progressBar = (ProgressBar) EditImageActivity.this._$_findCachedViewById(com.lormevik.photocollage.R.id.pbEditor);
                        // A visibility of 8 is View.GONE.
                        progressBar.setVisibility(8);
                        // Mosaic mode is left before the new image is loaded, whether or not a
                        // path came back.
                        EditImageActivity.this.setMosaicMode(false);
                        if (path != null) {
                            // Replacing mUri with the saved mosaic file means a later Cancel on
                            // the crop screen reloads this mosaic result, not the image the
                            // activity was opened with.
                            EditImageActivity.this.mUri = Uri.parse(path);
                            EditorView editorView = (EditorView) EditImageActivity.this._$_findCachedViewById(com.lormevik.photocollage.R.id.evPhoto);
                            Uri uri = EditImageActivity.this.mUri;
                            if (uri != null) {
                                editorView.setImageUri(uri);
                            }
                        }
                    }
                });
            } else if (num != null && num.intValue() == com.lormevik.photocollage.R.id.rlApplyFilter) {
                // After a successful purchase only the badge is refreshed, and the filter is not
                // applied until Apply is tapped again.
                if (this.isAppFilterNeedVip) {
                    showPurchaseDialog("Editor_Filter_Vip", new VipPurchaseDialog.PurchaseSuccessDoneListener() {
                        @Override
                        public void onPurchaseSuccessDone() {
                            EditImageActivity.this.refreshVipBadge();
                        }
                    });
                    return;
                }
                // Unlike the flare and cutout paths, this branch does not show pbEditor before
                // starting the task.
                EditTask task2 = new EditTask<>(1, this);
                // Each EditTask code is paired with a different EditTaskConsumer code: 1/2 here,
                // 2/0 for flare, and 0/1 for cutout. Keep each pair exactly as written when
                // editing one of them.
                new ObservableCreate<>(task2).subscribeOn(g0.a.q.a.a_4).observeOn(AndroidSchedulers.mainThread()).subscribe(new EditTaskConsumer(2, this));
            } else if (num != null && num.intValue() == com.lormevik.photocollage.R.id.tvCancelFilter) {
                ((EditorView) _$_findCachedViewById(com.lormevik.photocollage.R.id.evPhoto)).setImageUri(((EditorView) _$_findCachedViewById(com.lormevik.photocollage.R.id.evPhoto)).getImageUri());
                // Cancelling clears the filter VIP flag, so the next Apply filter tap goes
                // straight to the task unless the flag is set again.
                this.isAppFilterNeedVip = false;
                setFilterMode(false);
            } else if (num != null && num.intValue() == com.lormevik.photocollage.R.id.tvCancelFlare) {
                ((EditorView) _$_findCachedViewById(com.lormevik.photocollage.R.id.evPhoto)).setImageUri(((EditorView) _$_findCachedViewById(com.lormevik.photocollage.R.id.evPhoto)).getImageUri());
                setFlareMode(false);
            } else if (num != null && num.intValue() == com.lormevik.photocollage.R.id.rlApplyFlare) {
                FlareScrollLayout flareScrollLayout = (FlareScrollLayout) _$_findCachedViewById(com.lormevik.photocollage.R.id.footerEditFlare);
                // The purchase dialog appears only when the selected flare is marked VIP and the
                // user is not VIP. In every other case the flare is applied at once.
                if (flareScrollLayout.isCurrentVip() && !AppUtils.isVip()) {
                    showPurchaseDialog("editor_flare_vip", new VipPurchaseDialog.PurchaseSuccessDoneListener() {
                        @Override
                        public void onPurchaseSuccessDone() {
                            ((FlareScrollLayout) EditImageActivity.this._$_findCachedViewById(com.lormevik.photocollage.R.id.footerEditFlare)).refreshVipUi();
                        }
                    });
                    return;
                }
                ProgressBar progressBar3 = (ProgressBar) _$_findCachedViewById(com.lormevik.photocollage.R.id.pbEditor);
                progressBar3.setVisibility(0);
                EditTask task3 = new EditTask<>(2, this);
                new ObservableCreate<>(task3).subscribeOn(g0.a.q.a.a_4).observeOn(AndroidSchedulers.mainThread()).subscribe(new EditTaskConsumer(0, this));
            } else if (num != null && num.intValue() == com.lormevik.photocollage.R.id.rlAutoCutout) {
                ((DrawView) _$_findCachedViewById(com.lormevik.photocollage.R.id.dvCutout)).setAction(101);
                ((ImageView) _$_findCachedViewById(com.lormevik.photocollage.R.id.ivAutoCutout)).setColorFilter(0);
                ((ImageView) _$_findCachedViewById(com.lormevik.photocollage.R.id.ivManualCutout)).setColorFilter(ResourceUtils.getColor(com.lormevik.photocollage.R.color.secondGray));
                ((ImageView) _$_findCachedViewById(com.lormevik.photocollage.R.id.ivZoomCutout)).setColorFilter(ResourceUtils.getColor(com.lormevik.photocollage.R.color.secondGray));
                // The auto and manual tools end by resetting the cutout controller. Only the zoom
                // tool skips that and enables pan and zoom instead.
                resetCutoutController();
            } else if (num != null && num.intValue() == com.lormevik.photocollage.R.id.rlManualCutout) {
                ((DrawView) _$_findCachedViewById(com.lormevik.photocollage.R.id.dvCutout)).setAction(102);
                ((ImageView) _$_findCachedViewById(com.lormevik.photocollage.R.id.ivAutoCutout)).setColorFilter(ResourceUtils.getColor(com.lormevik.photocollage.R.color.secondGray));
                ((ImageView) _$_findCachedViewById(com.lormevik.photocollage.R.id.ivManualCutout)).setColorFilter(0);
                ((ImageView) _$_findCachedViewById(com.lormevik.photocollage.R.id.ivZoomCutout)).setColorFilter(ResourceUtils.getColor(com.lormevik.photocollage.R.color.secondGray));
                resetCutoutController();
            } else if (num != null && num.intValue() == com.lormevik.photocollage.R.id.rlZoomCutout) {
                ((DrawView) _$_findCachedViewById(com.lormevik.photocollage.R.id.dvCutout)).setAction(103);
                ((ImageView) _$_findCachedViewById(com.lormevik.photocollage.R.id.ivAutoCutout)).setColorFilter(ResourceUtils.getColor(com.lormevik.photocollage.R.color.secondGray));
                ((ImageView) _$_findCachedViewById(com.lormevik.photocollage.R.id.ivManualCutout)).setColorFilter(ResourceUtils.getColor(com.lormevik.photocollage.R.color.secondGray));
                ((ImageView) _$_findCachedViewById(com.lormevik.photocollage.R.id.ivZoomCutout)).setColorFilter(0);
                // In zoom mode the cutout canvas may be panned and zoomed freely
                GestureFrameLayout gestureFrameLayout = (GestureFrameLayout) _$_findCachedViewById(com.lormevik.photocollage.R.id.gflCutoutLayout);
                // These settings are written on every tap of the zoom tool. Switching to auto or
                // manual relies on resetCutoutController to undo them.
                GestureStateController controller = gestureFrameLayout.getController();
                GestureSettings settings = controller.settings;
                // The maximum zoom is 4.0f, with an overzoom factor of 2.0f.
                settings.maxZoom = 4.0f;
                settings.doubleTapZoom = -1.0f;
                settings.panEnabled = true;
                settings.zoomEnabled = true;
                settings.doubleTapEnabled = true;
                settings.setOverscrollDistance(0.0f, 0.0f);
                settings.overzoomFactor = 2.0f;
            } else if (num != null && num.intValue() == com.lormevik.photocollage.R.id.btnUndoCutout) {
                ((DrawView) _$_findCachedViewById(com.lormevik.photocollage.R.id.dvCutout)).undo();
            } else if (num != null && num.intValue() == com.lormevik.photocollage.R.id.btnRedoCutout) {
                ((DrawView) _$_findCachedViewById(com.lormevik.photocollage.R.id.dvCutout)).redo();
            } else if (num != null && num.intValue() == com.lormevik.photocollage.R.id.ivCloseCutout) {
                setCutoutMode(false);
            } else if (num != null && num.intValue() == com.lormevik.photocollage.R.id.ivConfirmCutout) {
                ProgressBar progressBar4 = (ProgressBar) _$_findCachedViewById(com.lormevik.photocollage.R.id.pbEditor);
                progressBar4.setVisibility(0);
                // The progress bar is shown before the cutout task starts, so the view is already
                // busy while the task runs.
                EditTask task4 = new EditTask<>(0, this);
                new ObservableCreate<>(task4).subscribeOn(g0.a.q.a.a_4).observeOn(AndroidSchedulers.mainThread()).subscribe(new EditTaskConsumer(1, this));
            }
        } catch (Throwable throwable) {
            // Any throwable raised by a handler is passed to rethrow and thrown out of onClick
            // rather than swallowed.
            throw rethrow(throwable);
        }
    }
}
