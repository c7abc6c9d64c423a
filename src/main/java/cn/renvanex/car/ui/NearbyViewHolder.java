/*
 * Holds one nearby row's name and address views, stored as the row's tag.
 */
package cn.renvanex.car.ui;

import android.widget.TextView;

final class NearbyViewHolder {
	public TextView nameView;
	public TextView addressView;
	final NearbyListView owner;

	NearbyViewHolder(NearbyListView owner) {
		this.owner = owner;
	}
}
