// Stand-in for the big-advert class: only the store choice that the activity sets.
package com.aceviral.dynamicads;

public class BigAd
{
    public static boolean UsingAmazonLink;
}
