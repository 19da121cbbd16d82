// Stand-in for Play Billing's BillingClient: a store that connects, finds every product asked for and answers unpaid.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Purchases stay owned by the device's account (for the process) until consumed. Unpaid, every
 * purchase flow ends BILLING_UNAVAILABLE. Callbacks run on the main looper (at once when called there).
 */
public class BillingClient {
    public static class BillingResponseCode {
        public static final int SERVICE_TIMEOUT = -3;
        public static final int FEATURE_NOT_SUPPORTED = -2;
        public static final int SERVICE_DISCONNECTED = -1;
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int SERVICE_UNAVAILABLE = 2;
        public static final int BILLING_UNAVAILABLE = 3;
        public static final int ITEM_UNAVAILABLE = 4;
        public static final int DEVELOPER_ERROR = 5;
        public static final int ERROR = 6;
        public static final int ITEM_ALREADY_OWNED = 7;
        public static final int ITEM_NOT_OWNED = 8;
    }

    /**
     * Only the in-app type exists here; Play Billing also has a subscription type.
     */
    public static class ProductType {
        public static final String INAPP = "inapp";
    }

    private static final List<Purchase> owned = new ArrayList<>();
    private static volatile boolean paid;

    private final Context context;
    private final PurchasesUpdatedListener listener;
    private volatile boolean ready;

    private BillingClient(Context context, PurchasesUpdatedListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        private final Context context;
        private PurchasesUpdatedListener listener;

        Builder(Context context) {
            this.context = context;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * The argument is ignored; in Play Billing it enables pending purchases.
         */
        public Builder enablePendingPurchases(PendingPurchasesParams params) {
            return this;
        }

        public BillingClient build() {
            return new BillingClient(context, listener);
        }
    }

    /**
     * No store service is bound: the client is ready at once, reports OK, and never calls
     * onBillingServiceDisconnected.
     */
    public void startConnection(BillingClientStateListener l) {
        ready = true;
        onMain(() -> l.onBillingSetupFinished(result(BillingResponseCode.OK)));
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * Every feature reports OK, whatever is asked.
     */
    public BillingResult isFeatureSupported(String feature) {
        return result(BillingResponseCode.OK);
    }

    /**
     * Play Billing returns only products the store knows; here, while ready, every product asked
     * for is found.
     */
    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener l) {
        List<ProductDetails> found = new ArrayList<>();
        for (QueryProductDetailsParams.Product p : params.products) {
            if (ready) {
                found.add(new ProductDetails(p.productId, p.productType));
            }
        }
        BillingResult r = result(ready ? BillingResponseCode.OK : BillingResponseCode.SERVICE_DISCONNECTED);
        onMain(() -> l.onProductDetailsResponse(r, new QueryProductDetailsResult(found)));
    }

    /**
     * No purchase screen opens. The outcome is settled here and both returned and sent to the
     * listener, whereas Play Billing's return only says whether the flow launched.
     */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!ready) {
            return result(BillingResponseCode.SERVICE_DISCONNECTED);
        }
        ProductDetails details = params.products.get(0).details;
        List<Purchase> bought = null;
        int code = BillingResponseCode.OK;
        synchronized (owned) {
            if (!paid) {
                code = BillingResponseCode.BILLING_UNAVAILABLE;
            } else if (find(details.getProductId(), null) != null) {
                code = BillingResponseCode.ITEM_ALREADY_OWNED;
            } else {
                bought = new ArrayList<>();
                bought.add(new Purchase(context.getPackageName(), details.getProductId(), details.productType,
                        params.accountId, params.profileId));
                owned.addAll(bought);
            }
        }
        Log.i("BillingClient", "purchase flow for " + details.getProductId() + " ends " + code);
        BillingResult r = result(code);
        List<Purchase> purchases = bought;
        if (listener != null) {
            onMain(() -> listener.onPurchasesUpdated(r, purchases));
        }
        return r;
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener l) {
        List<Purchase> list = new ArrayList<>();
        synchronized (owned) {
            for (Purchase p : owned) {
                if (ready && params.productType.equals(p.productType)) {
                    list.add(p);
                }
            }
        }
        BillingResult r = result(ready ? BillingResponseCode.OK : BillingResponseCode.SERVICE_DISCONNECTED);
        onMain(() -> l.onQueryPurchasesResponse(r, list));
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener l) {
        Purchase p = find(null, params.purchaseToken);
        if (p != null) {
            p.acknowledged = true;
        }
        BillingResult r = result(p != null ? BillingResponseCode.OK : BillingResponseCode.ITEM_NOT_OWNED);
        onMain(() -> l.onAcknowledgePurchaseResponse(r));
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener l) {
        Purchase p = find(null, params.purchaseToken);
        synchronized (owned) {
            owned.remove(p);
        }
        BillingResult r = result(p != null ? BillingResponseCode.OK : BillingResponseCode.ITEM_NOT_OWNED);
        onMain(() -> l.onConsumeResponse(r, params.purchaseToken));
    }

    /** The owned purchase of that product, or with that token. */
    private static Purchase find(String productId, String token) {
        synchronized (owned) {
            for (Purchase p : owned) {
                if (p.productId.equals(productId) || p.getPurchaseToken().equals(token)) {
                    return p;
                }
            }
        }
        return null;
    }

    private static BillingResult result(int code) {
        return new BillingResult(code, code == BillingResponseCode.OK ? "" : "response code " + code);
    }

    private static void onMain(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            new Handler(Looper.getMainLooper()).post(r);
        }
    }
}
