/*
 * Row holder for transfer plan items, keeping the view references that TransferListAdapter finds
 * once per row. adView is set only on a row created for position 1.
 */
package cn.renvanex.car.ui;

import android.widget.LinearLayout;
import android.widget.TextView;

/**
*自定义换乘列表条目持有者
*
*/
final class TransferItemHolder {

	TransferItemHolder(BusTransferListView owner) {
		this.owner = owner;
	}

	final BusTransferListView owner;
	
    public LinearLayout frameLayout;
    
    public TextView startStationView;
    
    public TextView lineView;
    
    public TextView descView;
    
    public ADView adView;
}
