/*
 * Subscription dialog offering a monthly and a yearly plan and buying the selected one through
 * BillingHelper. onCreate sizes the window, wires the close, plan and continue listeners, decides
 * whether the yearly offer includes a free trial, fills price texts from cached prices or fixed
 * fallbacks, then creates BillingHelper with purchaseListener. The SKU query callback caches fresh
 * prices in AppSettings and fills skuDetailsList, which PurchaseClickListener searches for
 * selectedSku. A successful purchase marks the user VIP, posts VipPurchasedEvent, logs to Flurry,
 * notifies the callback and dismisses.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.flurry.android.FlurryAgent;
import com.lormevik.photocollage.R;
import com.lormevik.photocollage.database.greendao.CollageConfigDao;
import com.lormevik.photocollage.database.model.CollageConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import app.db.manager.AppSettings;
import app.db.manager.BaseDaoManager;
import app.photo.collage.common.billing.BillingHelper;
import app.media.timing.VipPurchasedEvent;
import app.util.AppUtils;
import app.util.ResourceUtils;
import app.ui.callback.BaseActivity;

public class VipPurchaseDialog extends Dialog {
    public BaseActivity activity;
    /**
     * Stays null if BillingHelper construction throws in onCreate; PurchaseClickListener checks
     * for that.
     */
    public BillingHelper billing = null;
    public LinearLayout monthOptionLayout;
    public RelativeLayout yearOptionLayout;
    public ImageView closeButton;
    public TextView continueButton;
    public TextView monthPriceText;
    public TextView yearPriceText;
    public TextView saveText;

    public View monthRing;
    public View yearRing;

    /**
     * Inner layout of the yearly option that carries its highlight background; yearOptionLayout
     * only takes the click.
     */
    public LinearLayout yearOptionBg;
    /**
     * Product id bought on continue; reset in onCreate from freeTrial and changed by the plan
     * listeners.
     */
    public String selectedSku = "sku_vip_1_year";
    /**
     * Appended to by every SKU query response and not cleared here, so repeated responses add
     * duplicate entries; lookups take the first match.
     */
    public List<SkuDetails> skuDetailsList = new ArrayList<>();
    public PurchaseCallback callback;
    public  String fromSource;
    /**
     * True by default; onCreate may turn it off, and it decides both the yearly SKU and whether
     * the yearly price text follows query results.
     */
    public boolean freeTrial = true;

    public VipPurchaseDialog(BaseActivity activity, PurchaseCallback callback, String fromSource) {
        super(activity, R.style.custom_dialog);
        this.activity = activity;
        this.callback = callback;
        this.fromSource = fromSource;
    }

    public interface PurchaseCallback {
        void onPurchaseSuccess();
    }

    public interface PurchaseSuccessDoneListener {
        void onPurchaseSuccessDone();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_purchase_vip);
        this.setCanceledOnTouchOutside(false);

        Window window = getWindow();
        WindowManager.LayoutParams windowLayoutParams = window.getAttributes();
        windowLayoutParams.width = AppUtils.getScreenWidth() - AppUtils.dpToPx(60);
        windowLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setBackgroundDrawableResource(R.color.transparent);
        window.setAttributes(windowLayoutParams);
        window.setGravity(Gravity.CENTER);

        closeButton = findViewById(R.id.ivClosePurchaseDialog);
        continueButton = findViewById(R.id.tvContinuePurchase);

        monthOptionLayout = findViewById(R.id.llBilling1Month);
        monthRing = findViewById(R.id.vRing1Month);
        monthPriceText = findViewById(R.id.tvBilling1Month);
        yearOptionLayout = findViewById(R.id.rlBilling1Year);
        yearRing = findViewById(R.id.vRing1Year);
        yearPriceText = findViewById(R.id.tvBilling1Year);
        saveText = findViewById(R.id.tvSaveForAnnual);
        yearOptionBg = findViewById(R.id.llBilling1Year);

        closeButton.setOnClickListener(new VipDialogCloseListener(this));
        monthOptionLayout.setOnClickListener(new VipMonthSelectListener(this));
        yearOptionLayout.setOnClickListener(new VipYearSelectListener(this));
        continueButton.setOnClickListener(new PurchaseClickListener(this));

        AppSettings settings = AppSettings.getInstance();
        String yearPrice = settings.getLocalYearPrice();
        String monthPrice = settings.getLocalMonthPrice();
        String yearNoFreePrice = settings.getLocalYearNoFreeTrailPrice();
        // When all three cached prices are empty, for example before any query has stored them,
        // the trial check is skipped and freeTrial stays true.
        if (!TextUtils.isEmpty(yearPrice) || !TextUtils.isEmpty(monthPrice) || !TextUtils.isEmpty(yearNoFreePrice)) {
            // Read how often the app has been opened from the stored config
            BaseDaoManager manager = AppSettings.getInstance();
            int launchTimes;
            try {
                CollageConfigDao configDao = (CollageConfigDao) manager.dao;
                org.greenrobot.greendao.query.QueryBuilder builder = configDao.queryBuilder();
                builder.where(CollageConfigDao.Properties.Name.eq("key_app_open_times"));
                // unique() returns null when no row matches, which counts as zero launches; any
                // exception, such as a failed cast, also yields zero.
                CollageConfig config = (CollageConfig) builder.unique();
                if (config != null) {
                    launchTimes = config.getIntValue();
                } else {
                    launchTimes = 0;
                }
            } catch (Exception e) {
                e.printStackTrace();
                launchTimes = 0;
            }
            // Returning users occasionally get the yearly plan without free trial
            if (launchTimes > 1) {
                Random random = new Random();
                int rand = random.nextInt(10);
                if (rand > 8) {
                    freeTrial = false;
                }
            }
        }

        // The SKU is reset to match the chosen offer; the trial offer uses a fixed string
        // resource, while the no-trial offer shows the cached price or the constant fallback.
        if (freeTrial) {
            selectedSku = "sku_vip_1_year";
            yearPriceText.setText(R.string.billing1Year);
        } else {
            selectedSku = "photocollage_photoeditor_vip_1year";
            String noFreePrice = AppSettings.getInstance().getLocalYearNoFreeTrailPrice();
            if (noFreePrice != null && !TextUtils.isEmpty(noFreePrice)) {
                yearPriceText.setText(String.format(ResourceUtils.getString(R.string.billing1YearLocal), noFreePrice));
            } else {
                yearPriceText.setText(String.format(ResourceUtils.getString(R.string.billing1YearLocal), "$29.99"));
            }
        }

        // The month text shows the cached price or a fixed fallback, and is overwritten once the
        // query returns the monthly SKU.
        String price = AppSettings.getInstance().getLocalMonthPrice();
        if (price != null && !TextUtils.isEmpty(price)) {
            monthPriceText.setText(String.format(ResourceUtils.getString(R.string.billing1MonthLocal), price));
        } else {
            monthPriceText.setText(String.format(ResourceUtils.getString(R.string.billing1MonthLocal), "$3.99"));
        }

        try {
            // Created after the views are looked up, since the query callback writes to
            // monthPriceText and yearPriceText; an exception is printed and leaves billing null.
            billing = new BillingHelper(activity, purchaseListener, true, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Field initializers run during construction, so this listener exists before onCreate passes
     * it to BillingHelper, even though it is declared later.
     */
    public BillingHelper.BillingListener purchaseListener = new BillingHelper.BillingListener() {
        @Override
        public void onSkuDetailQueryResponse(int billingResponseCode, String appSkuId, List<SkuDetails> skuDetailsList) {
            if (skuDetailsList != null) {
                for (SkuDetails details : skuDetailsList) {

                    String sku = details.getSku();
                    Log.d("Sku Query", "Sku Query sku " + sku);

                    if (!TextUtils.isEmpty(sku)) {
                        // The free-trial yearly price is only cached; for that offer the yearly
                        // text keeps its fixed resource string.
                        if (sku.equals("sku_vip_1_year")) {
                            AppSettings.getInstance().setLocalYearPrice(details.getPrice());
                        } else if (sku.equals("sku_vip_1_month")) {
                            monthPriceText.setText(String.format(ResourceUtils.getString(R.string.billing1MonthLocal), details.getPrice()));
                            AppSettings.getInstance().setLocalMonthPrice(details.getPrice());
                        } else if (sku.equals("photocollage_photoeditor_vip_1year")) {
                            // The no-trial price is cached for later showings in every case, but
                            // shown only when this dialog is running the no-trial offer.
                            if (!freeTrial) {
                                yearPriceText.setText(String.format(ResourceUtils.getString(R.string.billing1YearLocal), details.getPrice()));
                            }
                            AppSettings.getInstance().setLocalYearNoFreeTrailPrice(details.getPrice());
                        }
                    }
                }
                // Every returned entry is kept, including ids that none of the branches above
                // match.
                VipPurchaseDialog.this.skuDetailsList.addAll(skuDetailsList);
            }

        }

        // This callback and the other empty overrides below leave the dialog unchanged: errors,
        // retries, connection failures and purchase queries have no effect here.
        @Override
        public void onPurchaseResponse(int code, String msg) {

        }

        @Override
        public void onAcknowledgeError(int code, String msg) {

        }

        @Override
        public void onPurchaseError(int code, String msg) {

        }

        @Override
        public void onPurchaseSuccess(Purchase purchase) {
            AppUtils.setVip();


            org.greenrobot.eventbus.EventBus.getDefault().post(new VipPurchasedEvent());

            String sku = "";

            // With a null purchase the id stays empty, so the event name is just
            // "PURCHASE_SUCCESS_"; otherwise the first SKU of the purchase is appended.
            if (purchase != null) {
                sku = purchase.getSkus().get(0);
            }

            HashMap map = new HashMap();
            map.put("dialog_from", fromSource);
            FlurryAgent.logEvent("PURCHASE_SUCCESS_"+sku, map);

            // The callback runs before dismiss, while the dialog is still showing.
            if (callback != null) {
                callback.onPurchaseSuccess();
            }

            dismiss();
        }

        @Override
        public void onPurchaseRetryError(int retry, String msg) {

        }

        @Override
        public void onConnectError(int code, String msg) {

        }

        @Override
        public void onQueryPurchase(int queryCode, int count, boolean acknowledged, List<Purchase> purchaseList) {

        }

        @Override
        public void onVerifySignature(boolean verify) {
            try {
                HashMap map = new HashMap();

                // The verification result is logged as the string "true" or "false" under
                // Success_Dialog.
                map.put("Success_Dialog",  ""+verify);

                FlurryAgent.logEvent("PURCHASE_VERIFY", map);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

}
