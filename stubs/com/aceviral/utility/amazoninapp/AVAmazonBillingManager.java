// Stand-in for Amazon in-app purchasing: it answers unpaid; nothing is bought or priced.
package com.aceviral.utility.amazoninapp;

import android.app.Activity;
import android.util.Log;

public class AVAmazonBillingManager
{
    private static final String TAG = "AVAmazonBillingManager";

    public AVAmazonBillingManager(Activity activity)
    {
        Log.i(TAG, "created");
    }

    public void requestPurchase(String sku) { Log.i(TAG, "requestPurchase " + sku + ": no purchase made"); }

    public void requestPurchasePrices() { Log.i(TAG, "requestPurchasePrices: no prices found"); }
}
