// Stand-in for Play Billing's Purchase: one bought product, owned until consumed.
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

public class Purchase {
    public static class AccountIdentifiers {
        private final String obfuscatedAccountId;
        private final String obfuscatedProfileId;

        AccountIdentifiers(String obfuscatedAccountId, String obfuscatedProfileId) {
            this.obfuscatedAccountId = obfuscatedAccountId;
            this.obfuscatedProfileId = obfuscatedProfileId;
        }

        public String getObfuscatedProfileId() {
            return obfuscatedProfileId;
        }
    }

    /**
     * The order id and token are fresh random UUIDs per purchase, not store-issued values.
     */
    private final String orderId = UUID.randomUUID().toString();
    private final String purchaseToken = UUID.randomUUID().toString();
    private final long purchaseTime = System.currentTimeMillis();
    private final String packageName;
    final String productId;
    final String productType;
    private final AccountIdentifiers accountIdentifiers;
    volatile boolean acknowledged;

    Purchase(String packageName, String productId, String productType, String accountId, String profileId) {
        this.packageName = packageName;
        this.productId = productId;
        this.productType = productType;
        this.accountIdentifiers = new AccountIdentifiers(accountId, profileId);
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public boolean isAcknowledged() {
        return acknowledged;
    }

    public AccountIdentifiers getAccountIdentifiers() {
        return accountIdentifiers;
    }

    /** The purchase as JSON, as it stands now. */
    public String getOriginalJson() {
        try {
            return new JSONObject().put("orderId", orderId).put("packageName", packageName)
                    .put("productId", productId).put("purchaseTime", purchaseTime)
                    .put("purchaseToken", purchaseToken).put("acknowledged", acknowledged)
                    .put("obfuscatedAccountId", accountIdentifiers.obfuscatedAccountId)
                    .put("obfuscatedProfileId", accountIdentifiers.obfuscatedProfileId).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Nothing here can sign for the store: the signature is empty. */
    public String getSignature() {
        return "";
    }
}
