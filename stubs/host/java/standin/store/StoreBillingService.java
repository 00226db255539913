/*
 * Stands in for the Play Store's in-app billing service (bound through
 * "com.android.vending.billing.InAppBillingService.BIND" in package com.android.vending), which
 * does not exist on the test host. It answers for real but unpaid: nothing is owned until a test
 * supplies a paid purchase through purchaseResult, as the store's purchase screen would return it;
 * consuming a token it does not hold answers 8 (item not owned).
 */
package standin.store;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.android.vending.billing.IInAppBillingService;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public final class StoreBillingService extends IInAppBillingService.Stub {
    private final Context context;
    /** purchase token -> purchase JSON */
    private final Map<String, String> owned = new LinkedHashMap<>();
    private int orders;

    public StoreBillingService(Context context) {
        this.context = context;
    }

    @Override
    public int isBillingSupported(int apiVersion, String packageName, String type) {
        return apiVersion == 3 && ("inapp".equals(type) || "subs".equals(type)) ? 0 : 3;
    }

    /** The buy intent opens the store's purchase screen; its extras say what is being bought. */
    @Override
    public synchronized Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
        Bundle answer = new Bundle();
        for (String json : owned.values()) {
            if (json.contains("\"productId\":" + JSONObject.quote(sku))) {
                answer.putInt("RESPONSE_CODE", 7);
                return answer;
            }
        }
        Intent screen = new Intent("com.android.vending.billing.PURCHASE")
                .putExtra("packageName", packageName).putExtra("sku", sku).putExtra("developerPayload", developerPayload);
        answer.putInt("RESPONSE_CODE", 0);
        answer.putParcelable("BUY_INTENT", PendingIntent.getActivity(context, 0, screen, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT));
        return answer;
    }

    @Override
    public synchronized Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
        ArrayList<String> skus = new ArrayList<>();
        ArrayList<String> data = new ArrayList<>();
        ArrayList<String> signatures = new ArrayList<>();
        for (String json : owned.values()) {
            try {
                skus.add(new JSONObject(json).getString("productId"));
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
            data.add(json);
            signatures.add(sign(json));
        }
        Bundle answer = new Bundle();
        answer.putInt("RESPONSE_CODE", 0);
        answer.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", skus);
        answer.putStringArrayList("INAPP_PURCHASE_DATA_LIST", data);
        answer.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", signatures);
        return answer;
    }

    @Override
    public synchronized int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
        return owned.remove(purchaseToken) != null ? 0 : 8;
    }

    /** The test pays: the purchase is owned from now on, and the screen's result Intent is returned. */
    public synchronized Intent purchaseResult(String sku, String developerPayload) {
        orders++;
        String token = "token-" + orders;
        String json;
        try {
            json = new JSONObject().put("orderId", "GPA.0000-" + orders).put("packageName", context.getPackageName())
                    .put("productId", sku).put("purchaseTime", System.currentTimeMillis()).put("purchaseState", 0)
                    .put("developerPayload", developerPayload).put("purchaseToken", token).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        owned.put(token, json);
        return new Intent().putExtra("RESPONSE_CODE", 0).putExtra("INAPP_PURCHASE_DATA", json)
                .putExtra("INAPP_DATA_SIGNATURE", sign(json));
    }

    private static String sign(String json) {
        return "stand-in-signature-" + Integer.toHexString(json.hashCode());
    }
}
