/*
 * Shows the preview layout with the app's version name after a "V " prefix.
 */
package cn.renvanex.car.ui;

import android.content.Context;
import android.widget.TextView;

import cn.renvanex.car.CommonView;
import cn.renvanex.car.R;

public final class VersionView extends CommonView {
	public VersionView(Context context) {
		super(context);
		addLayout(R.layout.preview);
		TextView version = (TextView) findViewById(R.id.version);
		version.setText("V " + mapApp.getVersionName());
	}
}
