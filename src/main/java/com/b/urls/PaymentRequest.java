/*
 * Carries the parameters of one payment: the Activity and Handler it belongs to, the product,
 * promotion, price and SMS ids, a reference string and a Reference object, a phone number, a card
 * number, a count and an enabled flag. Every field is final except inProgress, which starts false
 * and changes only through setInProgress.
 */
package com.b.urls;

import android.app.Activity;
import android.os.Handler;

/**
 * 支付请求参数
 */
public final class PaymentRequest {
    private final Activity activity;
    private boolean inProgress;
    private final Handler handler;
    private final String reference;
    private final int productId;
    private final int promotionId;
    private final String transactionId;
    private final int price;
    private final int smsId;
    private final String propsName;
    private final Reference referenceInfo;
    private final int count;
    private final String msisdn;
    private final boolean enabled;
    private final String cardNo;


    /**
     * The parameter order differs from the field order: cardNo comes before msisdn, and enabled
     * before count. Check call sites when changing it.
     */
    public PaymentRequest(Activity activity, Handler handler,
    		/**
    		 * 每次支付的service
    		 */
    		String reference, int productId, int promotionId, String transactionId,
    		int price, int smsId, String cardNo, String msisdn,
            String propsName, Reference referenceInfo, boolean enabled, int count) {
        // No argument is checked. A null activity, handler, reference, referenceInfo, msisdn or
        // cardNo is stored as given and returned as null by its getter.
        this.activity = activity;
        // Every new request starts with this flag false, whatever the caller passes.
        this.inProgress = false;
        this.handler = handler;
        this.reference = reference;
        this.productId = productId;
        this.promotionId = promotionId;
        // A null transactionId or propsName becomes "0", so these two getters never return null.
        this.transactionId = transactionId == null ? "0" : transactionId;
        this.price = price;
        this.smsId = smsId;
        this.propsName = propsName == null ? "0" : propsName;
        // The Reference object keeps its own productId, price and promotionId, and nothing here
        // compares them with this request's fields of the same names.
        this.referenceInfo = referenceInfo;
        this.count = count;
        this.msisdn = msisdn;
        this.cardNo = cardNo;

        this.enabled = enabled;
    }

    public Activity getActivity() {
        return activity;
    }

    /**
     * Lets callers mark the request as running or finished after it is built; every other value is
     * fixed at creation.
     */
    public void setInProgress(boolean inProgress) {
        this.inProgress = inProgress;
    }

    public Handler getHandler() {
        return handler;
    }

    public String getReference() {
        return reference;
    }

    public int getProductId() {
        return productId;
    }

    public int getPromotionId() {
        return promotionId;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public int getPrice() {
        return price;
    }

    public int getSmsId() {
        return smsId;
    }

    public String getPropsName() {
        return propsName;
    }

    public Reference getReferenceInfo() {
        return referenceInfo;
    }

    public int getCount() {
        return count;
    }

    public String getMsisdn() {
        return msisdn;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public String getCardNo() {
        return cardNo;
    }


}
