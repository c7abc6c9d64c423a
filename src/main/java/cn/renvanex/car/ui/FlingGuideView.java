/*
 * Shows a guide once in a non-cancelable dialog, building the dialog on the first show and reusing
 * it after. The confirm button closes it and records in settings that the guide was shown.
 */
package cn.renvanex.car.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;

import cn.renvanex.car.CommonView;
import cn.renvanex.car.R;

public final class FlingGuideView extends CommonView implements View.OnClickListener {
	private Dialog dialog;
	private Button confirmButton;

	public FlingGuideView(Context context) {
		super(context);
		addLayout(R.layout.fling_guide_view);
		confirmButton = (Button) findViewById(R.id.btnConfirm);
		confirmButton.setOnClickListener(this);
	}

	public void show() {
		if (dialog == null) {
			dialog = new Dialog(getContext(), R.style.Theme_WeiboDialog);
			dialog.setContentView(this);
			dialog.setCancelable(false);
		}
		dialog.show();
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		mapApp.settings.setFlingGuideShown();
	}
}
