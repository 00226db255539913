/*
 * Robolectric tests of BillingManager against an in-process store service that is bound as the
 * Play billing service. Each test drives an asynchronous call (startSetup, queryInventoryAsync,
 * consumeAsync) through a callback that fills a one-slot array, then polls with Wait.until until
 * the slot is set. bindStore has to run before setUp, because setup looks for the service when it
 * starts. bindStore is public because PaymentActivityTest binds the same store.
 */
package com.app.billing.iab.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.Wait;
import standin.store.StoreBillingService;

/** The billing helper's rules, against the store stand-in. */
@RunWith(RobolectricTestRunner.class)
public class BillingManagerTest {

    /** Makes the store stand-in the device's billing service. */
    public static StoreBillingService bindStore() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ComponentName name = new ComponentName("com.android.vending", "com.android.vending.billing.InAppBillingService");
        // The shadow package manager must list the service and answer its BIND action, or the
        // billing helper's lookup finds no service to bind.
        shadowOf(app.getPackageManager()).addServiceIfNotPresent(name);
        shadowOf(app.getPackageManager()).addIntentFilterForService(name,
                new IntentFilter("com.android.vending.billing.InAppBillingService.BIND"));
        StoreBillingService store = new StoreBillingService(app);
        // Sends any bindService for that component to the store object, so billing calls reach it
        // in-process.
        shadowOf(app).setComponentNameAndServiceForBindService(name, store);
        return store;
    }

    /**
     * Starts setup and blocks until its callback fills result[0]. The array lets the lambda write
     * a value that the caller then reads.
     */
    private static BillingManager setUp(BillingResult[] result) {
        BillingManager manager = new BillingManager(RuntimeEnvironment.getApplication(), "key");
        manager.startSetup(r -> result[0] = r);
        Wait.until(() -> result[0] != null);
        return manager;
    }

    @Test
    public void setupWithoutStoreServiceIsBillingUnavailable() {
        BillingResult[] result = new BillingResult[1];
        setUp(result);
        // No service is registered in this test, so setup cannot succeed and reports response 3.
        assertEquals(3, result[0].getResponse());
    }

    @Test
    public void inventoryHoldsOwnedPurchases() throws Exception {
        // purchaseResult records an owned "gold" purchase with payload "A1" before setup, so the
        // inventory query finds it.
        bindStore().purchaseResult("gold", "A1");
        BillingResult[] setup = new BillingResult[1];
        BillingManager manager = setUp(setup);
        assertTrue(setup[0].isSuccess());
        Inventory[] inventory = new Inventory[1];
        manager.queryInventoryAsync((r, i) -> inventory[0] = r.isSuccess() ? i : null);
        Wait.until(() -> inventory[0] != null);
        List purchases = inventory[0].getAllPurchases();
        assertEquals(1, purchases.size());
        Purchase purchase = (Purchase) purchases.get(0);
        // Every field, the item type included, must come through from the store's purchase data
        // unchanged.
        assertEquals(Arrays.asList("inapp", "gold", "GPA.0000-1", "token-1", "A1"), Arrays.asList(purchase.itemType,
                purchase.sku, purchase.orderId, purchase.token, purchase.developerPayload));
        // The raw JSON is kept as received, with purchaseState 0 inside, and the signature is
        // carried along with it.
        assertTrue(purchase.getOriginalJson().contains("\"purchaseState\":0") && purchase.getSignature() != null);
    }

    @Test
    public void consumeGivesOneResultPerPurchase() throws Exception {
        // The returned intent is the store's purchase result. Its INAPP_PURCHASE_DATA extra builds
        // a purchase that the store owns.
        Intent paid = bindStore().purchaseResult("gold", "A1");
        BillingManager manager = setUp(new BillingResult[1]);
        Purchase owned = new Purchase("inapp", paid.getStringExtra("INAPP_PURCHASE_DATA"), "s");
        // A purchase of "gem", which the store never sold.
        Purchase unknown = new Purchase("inapp", "{\"productId\":\"gem\",\"purchaseToken\":\"t\"}", "s");
        List[] results = new List[1];
        // The results come back as one list in input order: 0 for the owned purchase and 8 for the
        // unknown one.
        manager.consumeAsync(Arrays.asList(owned, unknown), r -> results[0] = r);
        Wait.until(() -> results[0] != null);
        assertEquals(0, ((BillingResult) results[0].get(0)).getResponse());
        assertEquals(8, ((BillingResult) results[0].get(1)).getResponse());
    }

    @Test
    public void activityResultErrors() throws Exception {
        bindStore();
        BillingManager manager = setUp(new BillingResult[1]);
        List<Integer> responses = new ArrayList<>();
        // handleActivityResult calls the listener given here, and each handled result adds its
        // response code to the list.
        manager.launchPurchaseFlow(Robolectric.buildActivity(Activity.class).setup().get(), "gold",
                (r, p) -> responses.add(r.getResponse()), "A1");
        int code = BillingManager.REQUEST_CODE;
        // A foreign request code is not handled and adds nothing, which is why six calls leave
        // five responses.
        assertFalse(manager.handleActivityResult(code + 1, Activity.RESULT_OK, new Intent()));
        // Each call with the right code maps to one response. Null data gives -1002 and an OK
        // result with an empty intent gives -1008. A RESPONSE_CODE of 7 passes through unchanged,
        // RESULT_CANCELED gives -1005, and any other result code, here 5, gives -1006.
        assertTrue(manager.handleActivityResult(code, Activity.RESULT_OK, null));
        manager.handleActivityResult(code, Activity.RESULT_OK, new Intent());
        manager.handleActivityResult(code, Activity.RESULT_OK, new Intent().putExtra("RESPONSE_CODE", 7));
        manager.handleActivityResult(code, Activity.RESULT_CANCELED, new Intent());
        manager.handleActivityResult(code, 5, new Intent());
        assertEquals(Arrays.asList(-1002, -1008, 7, -1005, -1006), responses);
    }
}
