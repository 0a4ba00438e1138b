// Stand-in for the old AdMob banner view type.
package com.google.ads;

import android.content.Context;
import android.widget.RelativeLayout;

public class AdView extends RelativeLayout
{
    public AdView(Context context)
    {
        super(context);
    }
}
