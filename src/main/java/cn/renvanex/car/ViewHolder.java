/*
 * Holds one list row's TextView, tied to the DataListView it belongs to.
 */
package cn.renvanex.car;

import android.widget.TextView;

public final class ViewHolder {
    
    final DataListView owner;
    
    public TextView textView;
    
    public ViewHolder(DataListView owner) {
        this.owner = owner;
    }
}
