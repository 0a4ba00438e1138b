// Stand-in for Google Play in-app billing: it answers unpaid; nothing is bought, restored or priced.
package com.aceviral.inappbilling;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

public class InAppBilling
{
    private static final String TAG = "InAppBilling";

    public InAppBilling(Activity activity)
    {
    }

    public void RequestPurchase(String sku) { Log.i(TAG, "RequestPurchase " + sku + ": no purchase made"); }

    public void RestorePurchases() { Log.i(TAG, "RestorePurchases: nothing found"); }

    public void RequestPurchasePrices() { Log.i(TAG, "RequestPurchasePrices: no prices found"); }

    public boolean onActivityResult(int requestCode, int resultCode, Intent data)
    {
        Log.i(TAG, "onActivityResult " + requestCode + " " + resultCode + ": not a purchase");
        return false;
    }
}
