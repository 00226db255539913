/*
 * Dispatches payment and SDK callbacks on the handler's thread. Message 101 carries a JSON order
 * string from doPay; it is unpacked into a Bundle and passed to SdkConfig.pay, with the activity
 * as the purchase listener. Message 102 passes the activity's APIType, Message and StatusMessage
 * fields to native code through EGPSDKCallBack. LoginResultListener and the purchase callbacks set
 * those fields just before sending 102, so whatever was written last is what gets sent.
 */
package com.solrarix.op.google;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.lormebex.sdk.SdkConfig;

import org.json.JSONException;
import org.json.JSONObject;

final class PayHandler extends Handler {
	 /**
     * Activity
     */
    final opclient4android activity;

    /**
     * constructor
     *
     * @param activity
     */
    PayHandler(opclient4android activity) {
        super();

        this.activity = activity;
    }

    @Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 101:
		{
		    // msg.obj is the raw string given to doPay; any other type would throw
		    // ClassCastException here.
		    String paycode = (String) msg.obj; 
            int price = 0;
            int Gold = 0;            
            String UserName = "";
            String UserID = "";
            String OrderID = "";
            String ProductID = "";
            String PrivateInfo = "";

            int gid = 0;
		    
		    // Keys are read in this order, and a JSONException stops at the first key that is
		    // missing or has the wrong type. Later values then keep their defaults. For example,
		    // JSON without "Gold" sets ProductID, Price, PrivateInfo and AppOrderID, but leaves
		    // UserName and UserID empty and gid at 0. Text that is not valid JSON sets none of
		    // them.
		    try {
                JSONObject jsonBuild = new JSONObject(paycode);
                ProductID = jsonBuild.getString("ProductID");
                price = jsonBuild.getInt("Price");
                PrivateInfo = jsonBuild.getString("PrivateInfo");
                OrderID = jsonBuild.getString("AppOrderID");
                price = jsonBuild.getInt("Price");
                Gold = jsonBuild.getInt("Gold");
                UserName = jsonBuild.getString("UserName");
                UserID = jsonBuild.getString("UserID");
                gid = jsonBuild.getInt("Gid");
            } catch (JSONException e)  {
                e.printStackTrace();
            }
		    
		    opclient4android SDK = opclient4android.getInstance();
            if(SDK != null) {
                // Saved so that onPurchaseCompleted can report which product was bought.
                activity.curr_product_id = ""+ProductID;
                if (OrderID != "")
                {
                    // The SDK receives the app order ID as extraInfo and the server ID as text, so
                    // Gid 3 becomes "3". The integer price is converted to a float amount.
                    Bundle paymentOrderData = new Bundle();
                    paymentOrderData.putString("nick",UserName);
                    paymentOrderData.putString("product",""+ProductID);
                    paymentOrderData.putFloat("amount", (float) price);
                    paymentOrderData.putString("extraInfo",OrderID);
                    paymentOrderData.putString("serverId",""+gid);//服务器ID
                    paymentOrderData.putString("roleId", UserID);//角色ID
                    // The activity is passed both as the context and as the PurchaseListener, so
                    // the SDK reports back through onPurchaseCompleted, onPurchaseCanceled or
                    // onPurchaseError.
                    SdkConfig.pay(activity,paymentOrderData,activity);
                }
            } else {
                // no instance: skip the default handling
                return;
            }
		}
		   break;
		case 102:
		{	
			// The three fields are read when the message is handled, not when it was sent.
			opclient4android.EGPSDKCallBack(activity.APIType , activity.Message , activity.StatusMessage);	
		}
			break;
		}
		super.handleMessage(msg);
	}
}
