/*
 * Base for list adapters that reuse rows: getView calls createView only when the list offers no
 * old row, then always calls bindView with getItem's data, so bindView must overwrite everything a
 * reused row may still show.
 */
package cn.renvanex.car;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * Adapter of a DataListView's list: rows are built once by createView and filled by bindView.
 */
public abstract class BaseItemAdapter extends BaseAdapter {
    
    final DataListView owner;
    
    public BaseItemAdapter(DataListView owner) {
        this.owner = owner;
    }
    
    protected abstract View createView(int position);
    
    protected abstract void bindView(View view, Object data);
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : createView(position);
        bindView(view, getItem(position));
        return view;
    }
    
    @Override
    public long getItemId(int position) {
        // Ids are the positions, so a row's id changes whenever rows are inserted or removed above
        // it.
        return position;
    }
}
