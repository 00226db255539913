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
    private final int requestCode;
    private final int resultCode;
    private final String price;
    private final int quantity;
    private final int duration;
    private final String orderId;
    private final Reference referenceInfo;
    private final int count;
    private final String description;
    private final boolean enabled;
    private final String name;


    /**
     * The parameter order differs from the field order: name comes before description, and enabled
     * before count. Check call sites when changing it.
     */
    public PaymentRequest(Activity activity, Handler handler,
    		/**
    		 * 每次支付的service
    		 */
    		String reference, int requestCode, int resultCode, String price,
    		int quantity, int duration, String name, String description,
            String orderId, Reference referenceInfo, boolean enabled, int count) {
        this.activity = activity;
        // Every request starts not in progress. inProgress is the only mutable field.
        this.inProgress = false;
        this.handler = handler;
        this.reference = reference;
        this.requestCode = requestCode;
        this.resultCode = resultCode;
        // A null price or orderId becomes "0", so these two getters never return null.
        this.price = price == null ? "0" : price;
        this.quantity = quantity;
        this.duration = duration;
        this.orderId = orderId == null ? "0" : orderId;
        this.referenceInfo = referenceInfo;
        this.count = count;
        this.description = description;
        this.name = name;

        this.enabled = enabled;
    }

    public Activity getActivity() {
        return activity;
    }

    public void setInProgress(boolean inProgress) {
        this.inProgress = inProgress;
    }

    public Handler getHandler() {
        return handler;
    }

    public String getReference() {
        return reference;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public int getResultCode() {
        return resultCode;
    }

    public String getPrice() {
        return price;
    }

    public int getQuantity() {
        return quantity;
    }

    public int getDuration() {
        return duration;
    }

    public String getOrderId() {
        return orderId;
    }

    public Reference getReferenceInfo() {
        return referenceInfo;
    }

    public int getCount() {
        return count;
    }

    public String getDescription() {
        return description;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public String getName() {
        return name;
    }


}
