package com.lormevik.photocollage.activity;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.net.Uri;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import com.lormevik.photocollage.R;
import com.lormevik.photocollage.module.editor.EditorView;
import com.lormevik.photocollage.module.frame.FrameScrollLayout;
import com.lormevik.photocollage.module.paint.BrushConfigLayout;
import com.lormevik.photocollage.module.paint.PaintDrawView;
import com.lormevik.photocollage.module.sticker.StickerScrollLayout;
import com.lormevik.photocollage.module.text.DrawEditTextLayout;
import com.lormevik.photocollage.module.text.TextSettingLayout;
import app.ui.callback.BaseActivity;
import app.ui.dialog.PurchaseSuccessDialog;
import app.ui.dialog.VipPurchaseDialog;
import app.util.AppUtils;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.operators.observable.ObservableCreate;
import java.util.HashMap;

public final class EditImageActivity extends BaseActivity implements View.OnClickListener {

    public static final int REQUEST_CODE;

    public Uri imageUri;

    /**
     * Panel state flags. setTextEditMode reads filterShown, glitchShown and textSettingShown to
     * decide whether the footer and header reappear.
     */
    public boolean filterShown;
    public boolean paintShown;
    public boolean glitchShown;
    public boolean colorChanged;
    public boolean cutoutShown;
    public boolean textEditShown;
    public boolean textSettingShown;

    public VipPurchaseDialog filterLoader;
    public PurchaseSuccessDialog flareLoader;

    public HashMap _$_findViewCache;

    public final int panelMinHeight;
    public final int footerHeight;
    public final int cutoutPadding;
    public final int subMenuHeight;

    /**
     * A value above -1 names the open sub menu. switchSubMenu compares against it to toggle and
     * hides that view before showing another.
     */
    public int currentIndex;

    // Index of the frame sub menu
    public final int defaultStep;

    public FrameCallback frameCallback;
    public final EditorListener editorListener;

    /**
     * Shows or hides the text editing layer. While it shows, the footer is gone and the header is
     * invisible but still keeps its space.
     */
    public final void setTextEditMode(boolean mode) {
        if (mode) {
            RelativeLayout textContainer = (DrawEditTextLayout) this._$_findCachedViewById(R.id.dlEditorTextContainer);
            textContainer.setVisibility(View.VISIBLE);
            HorizontalScrollView footer = (HorizontalScrollView) this._$_findCachedViewById(R.id.hsvEditorFooter);
            footer.setVisibility(View.GONE);
            RelativeLayout header = (RelativeLayout) this._$_findCachedViewById(R.id.rlHeaderEdit);
            header.setVisibility(View.INVISIBLE);
            ((DrawEditTextLayout) this._$_findCachedViewById(R.id.dlEditorTextContainer)).onShow(true);
            textEditShown = true;
        } else {
            RelativeLayout textBlock = (DrawEditTextLayout) this._$_findCachedViewById(R.id.dlEditorTextContainer);
            textBlock.setVisibility(View.GONE);
            ((DrawEditTextLayout) this._$_findCachedViewById(R.id.dlEditorTextContainer)).onShow(false);
            // The footer and header come back only when neither the filter nor the glitch panel is
            // open. The footer also stays hidden while the text settings panel is up, so closing
            // text edit does not cover that panel.
            if (!filterShown && !glitchShown) {
                HorizontalScrollView footer = (HorizontalScrollView) this._$_findCachedViewById(R.id.hsvEditorFooter);
                footer.setVisibility(textSettingShown ? View.GONE : View.VISIBLE);
                RelativeLayout tools = (RelativeLayout) this._$_findCachedViewById(R.id.rlHeaderEdit);
                tools.setVisibility(View.VISIBLE);
            }
            textEditShown = false;
        }
    }

    /**
     * Shows the text settings panel with a 500 ms slide-up and hides the footer and its divider.
     * Closing restores both and calls close() on the panel.
     */
    public final void setTextSettingMode(boolean mode) {
        if (mode) {
            textSettingShown = true;
            View vLineFooter = _$_findCachedViewById(R.id.vLineFooter);
            vLineFooter.setVisibility(View.GONE);
            HorizontalScrollView hsvEditorFooter = (HorizontalScrollView) this._$_findCachedViewById(R.id.hsvEditorFooter);
            hsvEditorFooter.setVisibility(View.GONE);
            // Slide the text settings panel up from the bottom
            TranslateAnimation slideUp = new TranslateAnimation(1, 0.0F, 1, 0.0F, 1, 1.0F, 1, 0.0F);
            slideUp.setDuration(500L);
            LinearLayout llBottomTextSetting = (TextSettingLayout) this._$_findCachedViewById(R.id.llBottomTextSetting);
            llBottomTextSetting.setVisibility(View.VISIBLE);
            ((TextSettingLayout) this._$_findCachedViewById(R.id.llBottomTextSetting)).startAnimation(slideUp);
            ((TextSettingLayout) this._$_findCachedViewById(R.id.llBottomTextSetting)).setVip(AppUtils.isVip());
            hideSubMenu();
        } else {
            textSettingShown = false;
            LinearLayout llBottomTextSetting = (TextSettingLayout) this._$_findCachedViewById(R.id.llBottomTextSetting);
            llBottomTextSetting.setVisibility(View.GONE);
            View vLineFooter = _$_findCachedViewById(R.id.vLineFooter);
            vLineFooter.setVisibility(View.VISIBLE);
            HorizontalScrollView hsvEditorFooter = (HorizontalScrollView) this._$_findCachedViewById(R.id.hsvEditorFooter);
            hsvEditorFooter.setVisibility(View.VISIBLE);
            ((TextSettingLayout) this._$_findCachedViewById(R.id.llBottomTextSetting)).close();
        }
    }

    /**
     * To open/close paint panel
     */
    public final void setPaintMode(boolean mode) {
        // Entering paint mode hides the footer and header, hands the brush panel the image area
        // height and a listener for brush events, and marks paintShown.
        if (mode) {
            HorizontalScrollView footer = (HorizontalScrollView) this._$_findCachedViewById(R.id.hsvEditorFooter);
            footer.setVisibility(View.GONE);
            LinearLayout bottomPaint = (LinearLayout) this._$_findCachedViewById(R.id.llBottomPaint);
            bottomPaint.setVisibility(View.VISIBLE);
            RelativeLayout header = (RelativeLayout) this._$_findCachedViewById(R.id.rlHeaderEdit);
            header.setVisibility(View.GONE);
            ((BrushConfigLayout) this._$_findCachedViewById(R.id.brushLayout)).showPaintPanel();
            BrushConfigLayout brushLayout = (BrushConfigLayout) this._$_findCachedViewById(R.id.brushLayout);
            EditorView editorView = (EditorView) this._$_findCachedViewById(R.id.evPhoto);
            brushLayout.setBitmapHeight(editorView.getAreaImageHeight());
            ((BrushConfigLayout) this._$_findCachedViewById(R.id.brushLayout)).setOnBrushConfigChangeListener(new BrushConfigLayout.OnBrushConfigChangeListener() {
                @Override
                public void onEndChange() {
                    RelativeLayout sizeShow = (RelativeLayout) EditImageActivity.this._$_findCachedViewById(R.id.rlBrushSizeShow);
                    sizeShow.setVisibility(View.GONE);
                }

                @Override
                public void onApplyPaint() {
                    ProgressBar progressBar = (ProgressBar) EditImageActivity.this._$_findCachedViewById(R.id.pbEditor);
                    progressBar.setVisibility(View.VISIBLE);
                    // Save the drawing off the main thread, then reload the result into the editor
                    ObservableOnSubscribe<String> source = new ObservableOnSubscribe<String>() {
                        @Override
                        public final void subscribe(ObservableEmitter<String> emitter) {
                            EditorView editorView = (EditorView) EditImageActivity.this._$_findCachedViewById(R.id.evPhoto);
                            String path = editorView.saveBitmap(editorView.paintView.getDrawBitmap(), true);
                            emitter.onNext(path);
                        }
                    };
                    // The save runs on the scheduler given to subscribeOn. observeOn moves the
                    // result back to the main thread because the consumer touches views.
                    Observable<String> paint = new ObservableCreate<>(source).subscribeOn(g0.a.q.a.a_4)
                            .observeOn(AndroidSchedulers.mainThread());

                    Consumer<String> onSaved = new Consumer<String>() {
                        @Override
                        public final void accept(String it) throws Exception {
                            // Paint mode is closed and the progress bar hidden even if no path
                            // arrives. The image is replaced only when a path is given.
                            EditImageActivity.this.setPaintMode(false);
                            ProgressBar bar = (ProgressBar) EditImageActivity.this._$_findCachedViewById(R.id.pbEditor);
                            bar.setVisibility(View.GONE);
                            if (it != null) {
                                EditImageActivity.this.imageUri = Uri.parse(it);
                                EditorView editorView = (EditorView) EditImageActivity.this._$_findCachedViewById(R.id.evPhoto);
                                Uri uri = EditImageActivity.this.imageUri;
                                if (uri != null) {
                                    editorView.setImageUri(uri);
                                }
                            }
                        }
                    };

                    paint.subscribe(onSaved);
                }

                @Override
                public void onRedo() {
                    ((EditorView) EditImageActivity.this._$_findCachedViewById(R.id.evPhoto)).paintView.redo();
                }

                @Override
                public void onCancelPaint() {
                    PaintDrawView paintView = ((EditorView) EditImageActivity.this._$_findCachedViewById(R.id.evPhoto)).paintView;
                    // Both stacks are cleared so the next paint session starts with no strokes and
                    // no redo history.
                    paintView.drawPaths.clear();
                    // undonePaths is the redo stack, so it is cleared along with the drawn paths.
                    paintView.undonePaths.clear();
                    EditImageActivity.this.setPaintMode(false);
                }

                @Override
                public void onUndo() {
                    ((EditorView) EditImageActivity.this._$_findCachedViewById(R.id.evPhoto)).paintView.undo();
                }

                @Override
                public void onSizeChanged(int size) {
                    ((EditorView) EditImageActivity.this._$_findCachedViewById(R.id.evPhoto)).setPaintSize(size);
                    // The preview is 10 px larger than the brush on each axis, e.g. size 40 gives
                    // a 50 x 50 box. Rule 13 is RelativeLayout.CENTER_IN_PARENT, which keeps it
                    // centred as it grows.
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(size + 10, size + 10);
                    params.addRule(13);
                    View brushSize = EditImageActivity.this._$_findCachedViewById(R.id.rlBrushSize);
                    brushSize.setLayoutParams(params);
                }

                @Override
                public void onStartChange() {
                    RelativeLayout sizeShow = (RelativeLayout) EditImageActivity.this._$_findCachedViewById(R.id.rlBrushSizeShow);
                    sizeShow.setVisibility(View.VISIBLE);
                }

                @Override
                public void onVipItemClick(String name) {
                    // The purchase key is the brush item name with the "edit_draw_" prefix, e.g.
                    // "edit_draw_" + "neon" gives "edit_draw_neon".
                    EditImageActivity.this.showPurchaseDialog("edit_draw_" + name, new VipPurchaseDialog.Listener() {
                        @Override
                        public void onPurchaseSuccessDone() {
                            ((BrushConfigLayout) EditImageActivity.this._$_findCachedViewById(R.id.brushLayout)).showVipUi();
                        }
                    });
                }

                @Override
                public void onChangeBrushType(int index) {
                    ((EditorView) EditImageActivity.this._$_findCachedViewById(R.id.evPhoto)).setBrushType(index);
                }

                @Override
                public void onChangeLineType(int index) {
                    ((EditorView) EditImageActivity.this._$_findCachedViewById(R.id.evPhoto)).setLineType(index);
                }

                @Override
                public void onChangeImageType(int index) {
                    ((EditorView) EditImageActivity.this._$_findCachedViewById(R.id.evPhoto)).setImageType(index);
                }

                @Override
                public void onColorChanged(int color) {
                    ((EditorView) EditImageActivity.this._$_findCachedViewById(R.id.evPhoto)).setPaintColor(color);
                }
            });
            ((EditorView) this._$_findCachedViewById(R.id.evPhoto)).setEnableGesture(false);
            // The editor copies the panel's current colour and size so the first stroke matches
            // what the panel shows without waiting for a change callback.
            EditorView colorTarget = (EditorView) _$_findCachedViewById(R.id.evPhoto);
            BrushConfigLayout colorSource = (BrushConfigLayout) _$_findCachedViewById(R.id.brushLayout);
            colorTarget.setPaintColor(colorSource.getCurrentBrushColor());
            EditorView sizeTarget = (EditorView) _$_findCachedViewById(R.id.evPhoto);
            BrushConfigLayout sizeSource = (BrushConfigLayout) _$_findCachedViewById(R.id.brushLayout);
            sizeTarget.setPaintSize(sizeSource.getCurrentBrushSize());
            this.hideSubMenu();
            this.paintShown = true;
        } else {
            HorizontalScrollView footer = (HorizontalScrollView) this._$_findCachedViewById(R.id.hsvEditorFooter);
            footer.setVisibility(View.VISIBLE);
            LinearLayout bottomPaint = (LinearLayout) this._$_findCachedViewById(R.id.llBottomPaint);
            bottomPaint.setVisibility(View.GONE);
            RelativeLayout header = (RelativeLayout) this._$_findCachedViewById(R.id.rlHeaderEdit);
            header.setVisibility(View.VISIBLE);
            ((EditorView) this._$_findCachedViewById(R.id.evPhoto)).setEnableGesture(true);
            this.paintShown = false;
        }

        // Swap the drawing layer and the photo layer
        EditorView editorView = (EditorView) this._$_findCachedViewById(R.id.evPhoto);
        if (mode) {
            editorView.paintView.setVisibility(View.VISIBLE);
            editorView.photoView.setVisibility(View.GONE);
            editorView.paintView.paintEnabled = true;
        } else {
            editorView.paintView.setVisibility(View.GONE);
            editorView.photoView.setVisibility(View.VISIBLE);
            editorView.paintView.paintEnabled = false;
        }
    }


    /**
     * @param id The purchase source key.
     * @param listener Called after a successful purchase.
     */
    public final void showPurchaseDialog(final String id, final VipPurchaseDialog.Listener listener) {
        // Each call builds a new dialog and replaces the one held in filterLoader.
        filterLoader = new VipPurchaseDialog(this, new VipPurchaseDialog.PurchaseCallback() {
            @Override
            public void onPurchaseSuccess() {
                flareLoader = new PurchaseSuccessDialog(EditImageActivity.this);
                Dialog successDialog = (Dialog) flareLoader;
                if (successDialog != null) {
                    successDialog.show();
                }
                // The caller's listener runs after the success dialog is shown, so its UI refresh
                // happens under that dialog.
                listener.onPurchaseSuccessDone();
            }
            }, id);

        if (filterLoader != null) {
            filterLoader.show();
        }
    }


    /**  Switch the sub menu panel   */
    public final void switchSubMenu(int index) {
        // Tapping the open sub menu again closes it. Tapping another one hides the previous view
        // first, then shows the new one.
        ObjectAnimator animatorShow = null;
        if (currentIndex == index) {
            hideSubMenu();
        } else {
            // currentIndex still holds the previous menu here. It is updated only at the end of
            // the method.
            if (currentIndex > -1) {
                View previous = getSubMenuView(currentIndex);
                previous.setVisibility(View.GONE);
            }

            // Index 0 is the sticker menu. Its stickers are initialised each time it opens.
            if (index == 0) {
                ((StickerScrollLayout) _$_findCachedViewById(R.id.llStickers)).initStickers();
                // The sticker menu rises from 120 dp below its place over 300 ms.
                float offsetY = AppUtils.dpToPx(120);
                animatorShow = ObjectAnimator.ofFloat(getSubMenuView(index), "translationY", offsetY, 0.0F);
                animatorShow.setDuration(300L);
            } else if (index == defaultStep) {
                ((FrameScrollLayout) _$_findCachedViewById(R.id.llBottomFrame)).initFrames(this.frameCallback);
                float screenWidth = AppUtils.getScreenWidth();
                // The frame menu slides in from a full screen width to the left over 500 ms.
                animatorShow = ObjectAnimator.ofFloat(getSubMenuView(index), "translationX", -screenWidth, 0.0F);
                animatorShow.setDuration(500L);
                animatorShow.start();
            }
            getSubMenuView(index).setVisibility(View.VISIBLE);
            LinearLayout subMenu = (LinearLayout) _$_findCachedViewById(R.id.llFooterSubMenu);
            subMenu.setVisibility(View.VISIBLE);
            currentIndex = index;
        }
    }

    /**
     * Looks a view up by id once and caches it. A lookup that returns null is cached as null too,
     * so that id is looked up again on every call until it resolves.
     */
    public View _$_findCachedViewById(int id) {
        if (_$_findViewCache == null) {
            _$_findViewCache = new HashMap();
        }
        View view = (View) _$_findViewCache.get(id);
        if (null == view) {
            view = this.findViewById(id);
            _$_findViewCache.put(id, view);
        }
        return view;
    }

    public static final class Companion {}
}
