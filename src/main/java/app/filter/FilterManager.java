/*
 * Turns a FilterBean into a rendered Bitmap. getFilter maps the numeric filterType to a GPU
 * ImageFilter, and applyFilter runs that filter through an ImageProcessor. changeFilter and
 * getLookupFilterBitmap choose between threshold processing by lookupType and GPU filtering.
 * changeFilterProgress builds a filter tuned by a slider value. cacheFilteredImage renders a
 * drawable on an io thread, writes it as a PNG and passes the file path to a FilterResultCallback
 * on the main thread. The static maps filterCache and filterResourceIds are shared by every caller
 * and are read by getFilter.
 */
package app.filter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;

import com.lormevik.photocollage.AppApplication;
import com.lormevik.photocollage.R;

import app.main.core.model.FilterBean;
import app.main.core.tools.gpu.FilterRenderer;
import app.main.core.tools.gpu.ImageProcessor;
import app.main.core.tools.gpu.SetFilterRunnable;
import app.main.core.tools.gpu.effects.BlurSize;
import app.main.core.tools.gpu.effects.EffectFilter201;
import app.main.core.tools.gpu.effects.EffectFilter202;
import app.main.core.tools.gpu.effects.EffectFilter208;
import app.main.core.tools.gpu.filters.AdjustFilter301;
import app.main.core.tools.gpu.filters.AdjustFilter302;
import app.main.core.tools.gpu.filters.AdjustFilter303;
import app.main.core.tools.gpu.filters.AdjustFilter305;
import app.main.core.tools.gpu.filters.AdjustFilter306;
import app.main.core.tools.gpu.filters.AdjustFilter307;
import app.main.core.tools.gpu.filters.ColorVectorFilter;
import app.main.core.tools.gpu.filters.EffectFilter203;
import app.main.core.tools.gpu.filters.EffectFilter204;
import app.main.core.tools.gpu.filters.EffectFilter205;
import app.main.core.tools.gpu.filters.EffectFilter206;
import app.main.core.tools.gpu.filters.EffectFilter209;
import app.main.core.tools.gpu.filters.EffectFilter210;
import app.main.core.tools.gpu.filters.ImageFilter;
import app.main.core.tools.gpu.filters.IntensityFilter;
import app.main.core.tools.gpu.filters.LookupFilter;
import app.main.core.tools.gpu.filters.PresetFilter101;
import app.main.core.tools.gpu.filters.VignetteFilter;
import app.util.AppUtils;
import app.storage.paths.StoragePaths;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.operators.observable.ObservableCreate;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.ref.SoftReference;
import java.util.HashMap;

public class FilterManager {
    // Lookup filters by resource key, held softly so they can be reclaimed
    public static HashMap<String, SoftReference<LookupFilter>> filterCache = new HashMap<>();
    // Lookup texture drawables of the preset filters
    public static final HashMap<String, Integer> filterResourceIds = new HashMap<>(32);

    static {
        // Each key is matched against FilterBean.resourceKey for filter types 103 to 112.
        // getFilter unboxes the looked-up Integer, so a resourceKey missing from this map throws
        // NullPointerException there.
        filterResourceIds.put("DAISY", R.drawable.filter_daisy);
        filterResourceIds.put("BREEZE", R.drawable.filter_breeze);
        filterResourceIds.put("JEJU", R.drawable.filter_jeju);
        filterResourceIds.put("PINK", R.drawable.filter_pink);
        filterResourceIds.put("MILD", R.drawable.filter_mild);
        filterResourceIds.put("COLD", R.drawable.filter_cold);
        filterResourceIds.put("GLOOMY", R.drawable.filter_gloomy);
        filterResourceIds.put("TOKYO", R.drawable.filter_tokyo);
        filterResourceIds.put("SUGAR", R.drawable.filter_sugar);
        filterResourceIds.put("QUIET", R.drawable.filter_quiet);
    }

    /**
     * Every member is static, so an instance holds no state.
     */
    public FilterManager() {
        super();
    }

    /**
     * The filter runs on a mutable ARGB_8888 copy, so the caller's bitmap is never handed to the
     * processor. The result is whatever the processor renders from that copy.
     */
    public static Bitmap applyFilter(Bitmap bitmap, FilterBean filter) {
        ImageFilter imageFilter = FilterManager.getFilter(filter);
        Bitmap copy = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        ImageProcessor processor = new ImageProcessor(AppApplication.instance);
        processor.setImage(copy, false);
        processor.setFilter(imageFilter);
        return processor.getBitmapWithFilterApplied();
    }

    // Renders the filter onto the drawable in the background, saves it as PNG to the
    // filter cache and hands the file path to the callback on the main thread
    public static void cacheFilteredImage(int resId, FilterBean filter, FilterResultCallback callback) {
        // Runs on the io scheduler when subscribed. Decoding, filtering and file writing all stay
        // off the main thread.
        ObservableOnSubscribe<String> source = new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                Bitmap bitmap = BitmapFactory.decodeResource(AppApplication.instance.getResources(), resId);
                Bitmap filtered;
                // Lookup filters go through getLookupFilterBitmap, which returns null for a
                // lookupType other than 1, 8, 9, 16, 17 or 18. That null then fails in compress
                // below and is handled as a write failure.
                if (filter.useLookup) {
                    filtered = FilterManager.getLookupFilterBitmap(filter, bitmap);
                }
                else {
                    filtered = FilterManager.applyFilter(bitmap, filter);
                }

                // The file name comes from cacheKey, so two filters with the same key overwrite
                // each other's cached image.
                String path = StoragePaths.getFilterCachePath(filter.cacheKey);
                try {
                    // Any failure while writing, including a null bitmap, is logged, the partial
                    // file is removed and no path is emitted, so onCreated is not called.
                    try (FileOutputStream stream = new FileOutputStream(path)) {
                        filtered.compress(Bitmap.CompressFormat.PNG, 100, stream);
                        stream.flush();
                    }
                }
                catch(Exception e) {
                    e.printStackTrace();
                    // Removing the partial file keeps getCachedFilterPath from reporting a
                    // truncated image as a valid cache hit.
                    new File(path).delete();
                    // The stream is completed rather than failed, so the subscriber, which
                    // supplies only an onNext consumer, sees a normal end and the callback is
                    // skipped.
                    emitter.onComplete();
                    return;
                }

                emitter.onNext(path);
            }
        };
        // Work runs on Schedulers.io() and the result is delivered on the Android main thread, so
        // callbacks may touch views directly.
        new ObservableCreate<>(source).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
            @Override
            public void accept(String path) throws Exception {
                // A null callback is allowed: the PNG is still written, but nobody is told its
                // path.
                if(callback != null) {
                    callback.onCreated(path);
                }
            }
        });
    }

    /**
     * Gives the cache path only if the file already exists. Otherwise it gives an empty string,
     * also when resolving the path throws, so callers test for emptiness rather than null.
     */
    public static String getCachedFilterPath(String cacheKey) {
        try {
            String path = StoragePaths.getFilterCachePath(cacheKey);
            if(new File(path).exists()) {
                return path;
            }
        }
        catch(Exception e) {
            e.printStackTrace();
        }

        return "";
    }

    /**
     * A lookupType of 1 returns the input instance untouched, even when useLookup is set.
     * Otherwise the returned bitmap is the one produced by the chosen path, not the argument.
     */
    public static Bitmap changeFilter(Bitmap bitmap, FilterBean filter) {
        if(filter.lookupType == 1) {
            return bitmap;
        }
        else if(filter.useLookup) {
            bitmap = FilterManager.getLookupFilterBitmap(filter, bitmap);
        }
        else {
            bitmap = FilterManager.applyFilter(bitmap, filter);
        }

        return bitmap;
    }

    /**
     * A null or recycled bitmap, a null filter or any filterType outside 102, 205, 304, 206, 207
     * and 208 returns the input unchanged. Each branch follows the same order: set the parameter,
     * load the image, install the filter on the renderer through a queued SetFilterRunnable,
     * request a render and read the result back. Unlike applyFilter, the bitmap is passed to the
     * processor without copying.
     */
    public static Bitmap changeFilterProgress(Bitmap bitmap, FilterBean filter, float progress) {
        if(bitmap != null && !bitmap.isRecycled()) {
            if(filter == null) {
                return bitmap;
            }

            int filterType = filter.filterType;
            if(filterType == 102) {
                ImageProcessor processor = new ImageProcessor(AppApplication.instance);
                VignetteFilter vignette = new VignetteFilter();
                vignette.amount = progress;
                // The amount is written both to the field and to the shader location, so a
                // progress of 0.5 gives amount 0.5 and the same value in the uniform.
                vignette.setFloat(vignette.amountLocation, progress);
                processor.setImage(bitmap, false);
                processor.filter = vignette;
                FilterRenderer renderer = processor.renderer;
                renderer.runOnDraw(new SetFilterRunnable(renderer, vignette));
                processor.requestRender();
                bitmap = processor.getBitmapWithFilterApplied();
            }
            else if(filterType == 205) {
                ImageProcessor processor = new ImageProcessor(AppApplication.instance);
                EffectFilter205 effect = new EffectFilter205();
                effect.amount = progress;
                effect.setFloat(effect.amountLocation, progress);
                processor.setImage(bitmap, false);
                processor.filter = effect;
                FilterRenderer renderer = processor.renderer;
                renderer.runOnDraw(new SetFilterRunnable(renderer, effect));
                processor.requestRender();
                bitmap = processor.getBitmapWithFilterApplied();
            }
            else if(filterType == 304) {
                ImageProcessor processor = new ImageProcessor(AppApplication.instance);
                ColorVectorFilter colorFilter = new ColorVectorFilter();
                // Only the first component carries the slider value, so a progress of 0.8 gives
                // the vector {0.8, 0, 0} and the other two stay zero.
                float[] values = new float[]{progress, 0f, 0f};
                colorFilter.values = values;
                colorFilter.setFloatVec3(colorFilter.valuesLocation, values);
                processor.setImage(bitmap, false);
                processor.filter = colorFilter;
                FilterRenderer renderer = processor.renderer;
                renderer.runOnDraw(new SetFilterRunnable(renderer, colorFilter));
                processor.requestRender();
                bitmap = processor.getBitmapWithFilterApplied();
            }
            else if(filterType == 206) {
                ImageProcessor processor = new ImageProcessor(AppApplication.instance);
                EffectFilter206 effect = new EffectFilter206();
                effect.amount = progress;
                effect.setFloat(effect.amountLocation, progress);
                processor.setImage(bitmap, false);
                processor.filter = effect;
                FilterRenderer renderer = processor.renderer;
                renderer.runOnDraw(new SetFilterRunnable(renderer, effect));
                processor.requestRender();
                bitmap = processor.getBitmapWithFilterApplied();
            }
            else if(filterType == 207) {
                ImageProcessor processor = new ImageProcessor(AppApplication.instance);
                IntensityFilter intensityFilter = new IntensityFilter();
                // This filter takes its value through setIntensity instead of the
                // field-plus-setFloat pair used by the other branches.
                intensityFilter.setIntensity(progress);
                processor.setImage(bitmap, false);
                processor.filter = intensityFilter;
                FilterRenderer renderer = processor.renderer;
                renderer.runOnDraw(new SetFilterRunnable(renderer, intensityFilter));
                processor.requestRender();
                bitmap = processor.getBitmapWithFilterApplied();
            }
            else if(filterType == 208) {
                ImageProcessor processor = new ImageProcessor(AppApplication.instance);
                // The progress argument is not used here: the effect is rendered with its default
                // settings.
                EffectFilter208 effect = new EffectFilter208();
                processor.setImage(bitmap, false);
                processor.filter = effect;
                FilterRenderer renderer = processor.renderer;
                renderer.runOnDraw(new SetFilterRunnable(renderer, effect));
                processor.requestRender();
                bitmap = processor.getBitmapWithFilterApplied();
            }

            return bitmap;
        }

        return bitmap;
    }

    /**
     * Types 101 to 112 are presets, 201 to 210 are effects and 301 to 307 are adjustments. Any
     * other value returns null. The nested switches behave as one switch, because each default
     * simply falls through to the next range.
     */
    public static ImageFilter getFilter(FilterBean filter) {
        int filterType = filter.filterType;
        switch(filterType) {
            case 101:
                return new PresetFilter101();
            case 102:
                // Centred at (0.5, 0.5) with an all-zero colour vector. The two trailing floats
                // are passed to the constructor as given.
                return new VignetteFilter(new PointF(0.5f, 0.5f), new float[]{0f, 0f, 0f}, 0.3f, 0.75f);
            case 103:
            case 104:
            case 105:
            case 106:
            case 107:
            case 108:
            case 109:
            case 110:
            case 111:
            case 112: {
                String resourceKey = filter.resourceKey;
                // A cache hit returns the shared instance, so callers using the same resourceKey
                // share one LookupFilter. If the entry is missing or its referent has been
                // reclaimed, a new filter is built from the drawable.
                SoftReference<LookupFilter> reference = FilterManager.filterCache.get(resourceKey);
                LookupFilter lookupFilter;
                if(reference != null) {
                    lookupFilter = reference.get();
                    if(lookupFilter != null) {
                        return lookupFilter;
                    }
                }

                lookupFilter = new LookupFilter();
                // Here resourceKey must be one of the ten keys in filterResourceIds, or the
                // unboxing throws.
                int resId = FilterManager.filterResourceIds.get(resourceKey).intValue();
                lookupFilter.setBitmap(BitmapFactory.decodeResource(AppApplication.instance.getResources(), resId));
                return lookupFilter;
            }
            default:
                switch(filterType) {
                    case 201:
                        return new EffectFilter201();
                    case 202:
                        return new EffectFilter202();
                    case 203:
                        return new EffectFilter203();
                    case 204:
                        return new EffectFilter204();
                    case 205:
                        return new EffectFilter205();
                    case 206:
                        return new EffectFilter206();
                    case 207:
                        return new IntensityFilter();
                    case 208:
                        return new EffectFilter208();
                    case 209:
                        return new EffectFilter209();
                    case 210:
                        return new EffectFilter210();
                    default:
                        switch(filterType) {
                            case 301:
                                return new AdjustFilter301();
                            case 302:
                                return new AdjustFilter302();
                            case 303:
                                return new AdjustFilter303();
                            case 304:
                                return new ColorVectorFilter();
                            case 305:
                                return new AdjustFilter305();
                            case 306:
                                return new AdjustFilter306();
                            case 307:
                                return new AdjustFilter307();
                            default:
                                return null;
                        }
                }
        }
    }

    /**
     * Picks a threshold pass by lookupType. Type 1 returns the input unchanged, types 8, 9, 16, 17
     * and 18 each use their own BlurSize (16 uses BLURSIZE_2, for example), and any other value
     * returns null.
     */
    public static Bitmap getLookupFilterBitmap(FilterBean filter, Bitmap bitmap) {
        int lookupType = filter.lookupType;
        if(lookupType == 1) {
            return bitmap;
        }

        if(lookupType == 8) {
            return AppUtils.processFastAdaptiveThreshold(BlurSize.BLURSIZE_1, bitmap);
        }

        if(lookupType == 9) {
            return AppUtils.processFastAdaptiveThreshold(BlurSize.BLURSIZE_1M, bitmap);
        }

        if(lookupType == 16) {
            return AppUtils.processFastAdaptiveThreshold(BlurSize.BLURSIZE_2, bitmap);
        }

        if(lookupType == 17) {
            return AppUtils.processFastAdaptiveThreshold(BlurSize.BLURSIZE_2M, bitmap);
        }

        if(lookupType == 18) {
            return AppUtils.processFastAdaptiveThreshold(BlurSize.BLURSIZE_BASE, bitmap);
        }

        return null;
    }

    /**
     * Called on the Android main thread with the path of a PNG that was written successfully. It
     * is not called when writing fails.
     */
    public interface FilterResultCallback {
        void onCreated(String path);
    }

    /**
     * Marker type with no methods; the result callbacks cast it to FilterScrollLayout.IconChangeListener
     * before use.
     */
    public interface FilterChangeListener {}
}
