/*
 * Click listener that hands the clicked position to its DataListView's onItemSelected. The clicked
 * view and the row id are ignored.
 */
package cn.renvanex.car;

import android.view.View;
import android.widget.AdapterView;

final class ItemClickListener implements AdapterView.OnItemClickListener {
    
    final DataListView owner;
    
    ItemClickListener(DataListView owner) {
        this.owner = owner;
    }
    
    @Override
    public final void onItemClick(AdapterView parent, View view, int index, long id) {
        owner.onItemSelected(index);
    }
}
