/*
 * Drives Play Billing for one-time in-app purchases: launching a purchase, consuming it so it can
 * be bought again, and recovering purchases left from earlier sessions. One shared instance holds
 * one BillingClient plus the activity, listener, order ID, user ID and SKU of the latest call, and
 * the asynchronous callbacks read these later. pay stores the order data, connects if needed and
 * calls recharge. recharge looks up the SKU's product details and launches the billing flow,
 * tagging it with the user and order IDs. Play answers through mPurchasesUpdatedListener, which
 * consumes each completed purchase and reports it, or maps a failure to a result code; an
 * already-owned item sends control through queryHistory, which clears the old purchase and retries
 * recharge. loginInit runs a similar sweep at startup through loginQueryHistory.
 */
package com.cyvalio.sdk.sub.google.impl;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryProductDetailsResult;
import com.android.billingclient.api.QueryPurchasesParams;
import com.cyvalio.sdk.basecommon.common.utils.Logger;
import com.cyvalio.sdk.basecommon.common.utils.ResUtil;
import com.cyvalio.sdk.basecommon.sub.entity.SubResult;
import com.cyvalio.sdk.basecommon.sub.listener.SubPayResultListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GooglePlayHelper {
    /**
     * Created lazily by getInstance; all billing state below is shared by every caller of that
     * instance.
     */
    private static GooglePlayHelper instance = null;


    /**
     * Used by recharge to launch the billing flow and to look up the failure text; set by both
     * loginInit and pay.
     */
    private Activity mActivity;
    private BillingClient billingClient = null;
    /**
     * Receives every result, including those of earlier requests still in flight, because each
     * loginInit or pay call replaces it.
     */
    private SubPayResultListener mListener;
    private String mOrderID;
    private String mUserID;
    private String mSku;

    /**
     * Set to "2" for each successful purchase and to "1" when Play reports the item already owned.
     */
    private String mConsume = "0";
    public static synchronized GooglePlayHelper getInstance() {
        if (instance == null) {
            instance = new GooglePlayHelper();
        }
        return instance;
    }

    /**
     * Prepares billing at startup so that purchases left unfinished earlier are recovered. The
     * client is built only once and reused. Its purchase listener is bound at build time, so later
     * purchase results from this client go to mPurchasesUpdatedListener.
     */
    public void loginInit(Activity activity, SubPayResultListener listener) {

        mActivity = activity;
        mListener = listener;
        if (billingClient == null) {
            // Set up the billing client
            billingClient = BillingClient.newBuilder(activity)
                    .setListener(mPurchasesUpdatedListener)
                    .enablePendingPurchases(
                            PendingPurchasesParams.newBuilder().enableOneTimeProducts().build()
                    )
                    .build();
        }


        // Query past purchases right after the BillingClient is ready
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                if (billingResult != null) {
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        // Passing true allows one acknowledge-then-requery pass for purchases that
                        // are not yet acknowledged.
                        loginQueryHistory(true);
                        Logger.e("onBillingSetupFinished==ok");
                    } else {
                        Logger.d("onBillingSetupFinished--error==" + billingResult.getDebugMessage() + "====" + billingResult.getResponseCode());
                    }
                } else {
                    Logger.e("billingResult ==== null");
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                Logger.e("onBillingServiceDisconnected");
            }
        });
    }

    /**
     * Queries owned in-app purchases. Acknowledged ones are consumed without starting a new
     * purchase and reported through uploadToServer. Unacknowledged ones are acknowledged first.
     * When isAgain is true, a successful acknowledgment re-runs the query with false, so the next
     * pass consumes and reports them; the false flag stops the recursion after that pass.
     */
    private void loginQueryHistory(boolean isAgain) {
        if (!billingClient.isReady()) {
            if ((mListener != null) ) {
                mListener.onFailed(new SubResult("42010 (not ready)", "not ready"));
            }


        }
        if (billingClient.isReady()) {
            QueryPurchasesParams queryPurchasesParams = QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build();
            billingClient.queryPurchasesAsync(queryPurchasesParams, new PurchasesResponseListener() {

                public void onQueryPurchasesResponse(com.android.billingclient.api.BillingResult billingResult, java.util.List<com.android.billingclient.api.Purchase> purchaseList) {
                    for (Purchase purchase : purchaseList) {

                        if (purchase.isAcknowledged()) {
                            consume(purchase.getPurchaseToken(), false);
                            String developerPayload = purchase.getAccountIdentifiers().getObfuscatedProfileId();
                            JSONObject origin = new JSONObject();
                            Logger.e("PurchaseToken->" + purchase.getPurchaseToken());
                            try {
                                // Example result: {"Purchase":{...},"Signature":"..."}. If the
                                // original JSON fails to parse, the exception skips both puts and
                                // "{}" is reported.
                                origin.put("Purchase", new JSONObject(purchase.getOriginalJson()));
                                origin.put("Signature", purchase.getSignature());
                            } catch (JSONException ignored) {
                            }
                            uploadToServer(developerPayload, 0, "loginQueryHistory", origin.toString());
                        } else {
                            AcknowledgePurchaseParams acknowledgePurchaseParams =
                                    AcknowledgePurchaseParams.newBuilder()
                                            .setPurchaseToken(purchase.getPurchaseToken())
                                            .build();

                            billingClient.acknowledgePurchase(acknowledgePurchaseParams, new AcknowledgePurchaseResponseListener() {
                                @Override
                                public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
                                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                                        if (isAgain) {
                                            loginQueryHistory(false);
                                        }
                                        Logger.e("PayHelpe handlePurchase", billingResult.getResponseCode() + "");
                                    } else {
                                        Logger.e("PayHelpe handlePurchase", billingResult.getResponseCode() + "");
                                    }
                                }
                            });
                            Logger.e("queryHistory not isAcknowledged");
                        }
                    }
                }
            });
        }

    }

    /**
     * The same sweep as loginQueryHistory, used on the already-owned path. Consuming an
     * acknowledged purchase passes reCharge true, so the wanted SKU is bought once the old copy is
     * gone. A second pass (isAgain false) that acknowledges successfully reports 42024 instead of
     * requerying, and a rejected acknowledgment reports 42025.
     */
    private void queryHistory(boolean isAgain) {
        if (!billingClient.isReady()) {
            if ((mListener != null) ) {
                mListener.onFailed(new SubResult("42011 (not ready)", "not ready"));
            }


        }
        QueryPurchasesParams queryPurchasesParams = QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build();
        billingClient.queryPurchasesAsync(queryPurchasesParams, new PurchasesResponseListener() {

            public void onQueryPurchasesResponse(com.android.billingclient.api.BillingResult billingResult, java.util.List<com.android.billingclient.api.Purchase> purchaseList) {
                for (Purchase purchase : purchaseList) {

                    if (purchase.isAcknowledged()) {
                        consume(purchase.getPurchaseToken(), true);
                        String developerPayload = purchase.getAccountIdentifiers().getObfuscatedProfileId();
                        JSONObject origin = new JSONObject();
                        Logger.e("PurchaseToken->" + purchase.getPurchaseToken());
                        try {
                            origin.put("Purchase", new JSONObject(purchase.getOriginalJson()));
                            origin.put("Signature", purchase.getSignature());
                        } catch (JSONException ignored) {
                        }
                        uploadToServer(developerPayload, 0, "queryHistory", origin.toString());
                    } else {
                        AcknowledgePurchaseParams acknowledgePurchaseParams =
                                AcknowledgePurchaseParams.newBuilder()
                                        .setPurchaseToken(purchase.getPurchaseToken())
                                        .build();

                        billingClient.acknowledgePurchase(acknowledgePurchaseParams, new AcknowledgePurchaseResponseListener() {
                            @Override
                            public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
                                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                                    if (isAgain) {
                                        queryHistory(false);
                                    }else {
                                        mListener.onFailed(new SubResult("42024","" ));
                                    }
                                    Logger.e("PayHelpe handlePurchase", billingResult.getResponseCode() + "");
                                } else {
                                    mListener.onFailed(new SubResult("42025","" ));
                                    Logger.e("PayHelpe handlePurchase", billingResult.getResponseCode() + "");
                                }
                            }
                        });
                        Logger.e("queryHistory not isAcknowledged");
                    }
                }
            }
        });

    }

    /**
     * Receives the purchase results Play sends to the client built with it. With a non-empty list
     * and OK, each purchase is consumed and reported as success code "0". An empty or null list
     * has its response code mapped to an SDK result. A non-empty list with any other code produces
     * no callback.
     */
    private PurchasesUpdatedListener mPurchasesUpdatedListener =
            new PurchasesUpdatedListener() {
                @Override
                public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
                    String msg = billingResult.getDebugMessage();
                    if (purchases != null && purchases.size() > 0) {
                        Purchase purchase;
                        String developerPayload;
                        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                            //購買結果為OK
                            for (Purchase purchase1 : purchases) {
                                // Consumption starts asynchronously, and success is reported below
                                // without waiting for it to finish.
                                mConsume = "2";
                                purchase = purchase1;
                                developerPayload = purchase.getAccountIdentifiers().getObfuscatedProfileId();
                                JSONObject origin = new JSONObject();
                                // reCharge is false here: consuming a fresh purchase must not
                                // launch another billing flow.
                                consume(purchase.getPurchaseToken(), false);
                                try {
                                    origin.put("Purchase", new JSONObject(purchase.getOriginalJson()));
                                    origin.put("Signature", purchase.getSignature());
                                } catch (JSONException e) {

                                }
                                mListener.onSuccess(new SubResult("0", "SUCCESS",origin.toString()));
                            }

                        }
                    } else {

                        // Example: the user closing the purchase sheet gives USER_CANCELED, which
                        // goes to onCancele with 42016 rather than onFailed. Codes not listed, OK
                        // with an empty list among them, produce no callback.
                        switch (billingResult.getResponseCode()) {
                            case BillingClient.BillingResponseCode.SERVICE_TIMEOUT:
                                mListener.onFailed(new SubResult("42013", ""));
                                break;
                            case BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED:
                                mListener.onFailed(new SubResult("42014", ""));
                                break;
                            case BillingClient.BillingResponseCode.SERVICE_DISCONNECTED:
                                mListener.onFailed(new SubResult("42015", ""));
                                break;
                            case BillingClient.BillingResponseCode.USER_CANCELED:
                                mListener.onCancele("42016");
                                break;
                            case BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE:
                                mListener.onFailed(new SubResult("42017", ""));
                                break;
                            case BillingClient.BillingResponseCode.BILLING_UNAVAILABLE:
                                mListener.onFailed(new SubResult("42018", ""));
                                break;
                            case BillingClient.BillingResponseCode.ITEM_UNAVAILABLE:
                                mListener.onFailed(new SubResult("42019", ""));
                                break;
                            case BillingClient.BillingResponseCode.DEVELOPER_ERROR:
                                mListener.onFailed(new SubResult("42020", ""));
                                break;
                            case BillingClient.BillingResponseCode.ERROR:
                                mListener.onFailed(new SubResult("42021", ""));
                                break;
                            // An owned but unconsumed copy blocks the purchase, so history is
                            // queried to consume it and then retry recharge.
                            case BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED: {
                                mConsume = "1";
                                queryHistory(true);
                                break;
                            }
                            case BillingClient.BillingResponseCode.ITEM_NOT_OWNED:
                                mListener.onFailed(new SubResult("42023", ""));

                                break;

                        }

                    }

                }
            };

    /**
     * Posts the delayed recharge to the main thread after a fresh connection.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     *即可使用Google play服務内的商品購買功能
     */
    public void pay(Activity activity, String orderID, String userID, String sku, SubPayResultListener listener) {
        // Saves the order details that recharge and the purchase listener read later. A second pay
        // before the first finishes overwrites them.
        mActivity = activity;
        mOrderID = orderID;
        mUserID = userID;
        mSku = sku;
        mListener = listener;
        if (billingClient == null) {
            // Set up the billing client
            this.billingClient = BillingClient.newBuilder(activity)
                    .setListener(this.mPurchasesUpdatedListener)
                    .enablePendingPurchases(
                            PendingPurchasesParams.newBuilder().enableOneTimeProducts().build()
                    )
                    .build();
        }
         // The failure text is looked up by resource name up front, so the connection callbacks
         // below can use it.
         String faildes = this.mActivity.getResources().getString(ResUtil.getStringId(this.mActivity, "mqaw_pay_fail_service"));

        // A ready client starts the purchase at once; otherwise the purchase waits for the
        // connection to succeed.
        if (billingClient.isReady()) {
            recharge();
        } else {
            billingClient.startConnection(new BillingClientStateListener() {
                @Override
                public void onBillingSetupFinished(BillingResult billingResult) {
                    if (billingResult != null) {
                        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                            // recharge runs one second after a successful connection, on the main
                            // thread through the handler.
                            handler.postDelayed(new Runnable() {
                                       public void run() {
                                           recharge();
                                       }
                                   }, 1000
                            );
                            Logger.e("onBillingSetupFinished==ok");
                        } else {

                            // The failure callbacks here use the listener argument, the same
                            // object stored in mListener above.
                            listener.onFailed(new SubResult("Google Play服務不支持，請下載或更新Google Play服務(42009)", faildes));
                            Logger.d("onBillingSetupFinished--error==" + billingResult.getDebugMessage() + "====" + billingResult.getResponseCode());
                        }
                    } else {
                        listener.onFailed(new SubResult("42008", faildes));
                    }

                }

                @Override
                public void onBillingServiceDisconnected() {
                    Logger.e("onBillingServiceDisconnected");
                }
            });
        }
    }

     /**
      * Consumes a purchase so the same product can be bought again. With a ready client, recharge
      * follows only after Play confirms the consumption and only when reCharge is true. Otherwise
      * a connection is started first, and consumption is requested once that connection reports
      * OK.
      */
     public void consume(String purchaseToken, boolean reCharge) {
        if (billingClient.isReady()) {
            ConsumeParams consumeParams = ConsumeParams.newBuilder()
                    .setPurchaseToken(purchaseToken)
                    .build();

            ConsumeResponseListener listener = new ConsumeResponseListener() {
                @Override
                public void onConsumeResponse(BillingResult billingResult, String s) {
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        if (reCharge) {
                            recharge();
                        }
                        return;
                    }
                }
            };

            billingClient.consumeAsync(consumeParams, listener);
        } else {
            // Set up the billing client
            billingClient.startConnection(new BillingClientStateListener() {
                @Override
                public void onBillingSetupFinished(BillingResult billingResult) {
                    if (billingResult != null) {
                        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                            ConsumeParams consumeParams = ConsumeParams.newBuilder()
                                    .setPurchaseToken(purchaseToken)
                                    .build();

                            ConsumeResponseListener listener = new ConsumeResponseListener() {
                                @Override
                                public void onConsumeResponse(BillingResult billingResult, String s) {
                                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                                        return;
                                    }
                                }
                            };

                            billingClient.consumeAsync(consumeParams, listener);
                        }
                    }
                }

                @Override
                public void onBillingServiceDisconnected() {
                    //目前沒有實現與Google Play服務斷開連接的邏輯
                }
            });

            if (reCharge) {
                recharge();
            }
        }
    }




    private void setupBillingClient(Activity activity) {
        // 创建客户端
        this.billingClient = BillingClient.newBuilder(activity)
                .enablePendingPurchases(
                        PendingPurchasesParams.newBuilder().enableOneTimeProducts().build()
                )
                .build();

        // 连接客户端 (onBillingSetupFinished())
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {

            }

            @Override
            public void onBillingServiceDisconnected() {

            }
        });
    }

    /**
     * Looks up product details for mSku and, when Play returns a match, launches the billing flow;
     * the result arrives in mPurchasesUpdatedListener. It needs a ready client and mSku,
     * mActivity, mUserID and mOrderID set by an earlier pay call.
     */
    public void recharge() {
        if (!billingClient.isReady()) {
            if ((mListener != null) ) {
                mListener.onFailed(new SubResult("42011 (not ready)", "not ready"));
            }
            return;

        }
        if (billingClient.isReady()) {
            // 取得商品中心資料
            List<QueryProductDetailsParams.Product> productList = new ArrayList<>();

            productList.add(QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(mSku)
                    .setProductType(BillingClient.ProductType.INAPP)
                    .build());


           // 建立商品請求資料詳情
            QueryProductDetailsParams queryProductDetailsParams =
                    QueryProductDetailsParams.newBuilder()
                            .setProductList(productList)
                            .build();
            String faildes = mActivity.getResources().getString(ResUtil.getStringId(mActivity, "mqaw_pay_fail_service"));
            //確認支援商品查詢功能
            BillingResult billingResult = billingClient.isFeatureSupported("fff");
            // Any non-OK result from the feature check reports the upgrade message instead of
            // querying products.
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {

                // 商品詳情查詢
                billingClient.queryProductDetailsAsync(queryProductDetailsParams, new ProductDetailsResponseListener() {
                    @Override
                    public void onProductDetailsResponse(BillingResult billingResult, QueryProductDetailsResult queryProductDetailsResult) {
                        List<ProductDetails> productDetails = queryProductDetailsResult.getProductDetailsList();
                        // A null or empty list means Play returned no such product; 42012 is
                        // reported with Play's debug message.
                        if (productDetails == null || productDetails.size() == 0) {
                            //商品不存在
                            if (mListener != null) {
                                mListener.onFailed(new SubResult("42012 (" + billingResult.getDebugMessage() + ":" + billingResult.getDebugMessage() + ")", faildes));
                            }
                            return;
                        }
                        boolean find = false;
                        for (ProductDetails details : productDetails) {

                            // Only details whose product ID equals mSku launch a flow; if none
                            // matches, 42027 is reported below.
                            if (mSku.equals(details.getProductId())) {
                                List<BillingFlowParams.ProductDetailsParams> toUseProductList = new ArrayList<>();
                                toUseProductList.add(BillingFlowParams.ProductDetailsParams.newBuilder()
                                        .setProductDetails(details)
                                        .build());
                                BillingFlowParams billingFlowParams =
                                        BillingFlowParams.newBuilder()
                                                .setProductDetailsParamsList(toUseProductList)
                                                .setObfuscatedAccountId(mUserID)
                                                .setObfuscatedProfileId(mOrderID)
                                                .build();
                                // The outcome of the flow arrives later through
                                // mPurchasesUpdatedListener.
                                BillingResult result = billingClient.launchBillingFlow(mActivity, billingFlowParams);
                                find = true;
                            }
                        }
                        if (!find) {
                            if (mListener != null) {
                                mListener.onFailed(new SubResult("42027 (" + billingResult.getDebugMessage() + ")", faildes));
                            }
                        }
                    }
                });

            }else{
                if (mListener != null) {
                    mListener.onFailed(new SubResult("Google Play服務版本需要升級", faildes));
                }
            }

        } else {
            if (mListener != null) {
                mListener.onFailed(new SubResult("42011", ""));
            }

        }


    }

    /**
     * Reports a recovered purchase as a success. The result code is code as text; every caller
     * here passes 0, giving "0". The message is HISTORY_ORDER: plus the order reference, and desc
     * holds the purchase JSON and signature. Example: orderId A1 gives the message
     * HISTORY_ORDER:A1.
     */
    public void uploadToServer(String orderId, int code, String source, String desc) {

        if (mListener != null) {
            SubResult result = new SubResult();
            result.setResultCode(code + "");
            result.setResultMsg("HISTORY_ORDER:" + orderId);
            result.setDesc(desc);
            mListener.onSuccess(result);
        }
    }
}
