/*
 * Wraps the inflated loading layout as a CommonView and adds no behavior of its own.
 */
package cn.renvanex.car.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import cn.renvanex.car.CommonView;
import cn.renvanex.car.R;

public final class LoadingView extends CommonView {
	public LoadingView(Context context) {
		super(context);
		View view = LayoutInflater.from(getContext()).inflate(R.layout.loading_view, null);
		addChildView(view);
	}
}
