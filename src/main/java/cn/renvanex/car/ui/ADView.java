/*
 * Ad banner view that inflates the ad_view layout into itself and hands setAdInfo an AdInfo with a
 * 320x50 size. Both constructors run the same steps, so creating it in code or from XML gives the
 * same view.
 */
package cn.renvanex.car.ui;

import android.content.Context;
import android.util.AttributeSet;

import cn.renvanex.car.CommonView;
import cn.renvanex.car.R;
import cn.renvanex.carmob.model.AdInfo;

/**
 * 广告视图
 */
public class ADView extends CommonView {

	public ADView(Context context) {
		super(context);
		addLayout(R.layout.ad_view);
		AdInfo info = new AdInfo("YOUR_AD_APP_ID", "YOUR_AD_APP_SECRET",
				"320x50");
		setAdInfo(info);
	}

	public ADView(Context context, AttributeSet attrs) {
		super(context, attrs);
		addLayout(R.layout.ad_view);
		AdInfo info = new AdInfo("YOUR_AD_APP_ID", "YOUR_AD_APP_SECRET",
				"320x50");
		setAdInfo(info);
	}

	 
}
