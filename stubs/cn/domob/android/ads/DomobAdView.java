/* Stand-in for the Domob ad SDK's DomobAdView (an ad service, not rebuilt): a plain grey box of the ad size. */
package cn.domob.android.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

public class DomobAdView extends View {
    private final int width;
    private final int height;

    /**
     * adSize is "widthxheight" in dp, such as "320x50".
     */
    public DomobAdView(Context context, String publisherId, String placementId, String adSize) {
        // publisherId and placementId are ignored and no ad is requested, unlike the real SDK
        // view.
        super(context);
        String[] size = adSize.split("x");
        float density = context.getResources().getDisplayMetrics().density;
        width = (int) (Integer.parseInt(size[0]) * density);
        height = (int) (Integer.parseInt(size[1]) * density);
        setBackgroundColor(Color.LTGRAY);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }
}
