/*
 * DataListView whose list is a plain ListView. The optional header from createHeaderView is added
 * here, before setData attaches the adapter.
 */
package cn.renvanex.car;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

public abstract class HeaderListView extends DataListView {
    
    protected View header;
    
    public HeaderListView(Context context) {
        super(context);
    }
    
    @Override
    protected final AdapterView createListView() {
        ListView view = new ListView(getContext());
        header = createHeaderView();
        if (header != null) {
            view.addHeaderView(header);
        }
        return view;
    }
    
    protected View createHeaderView() {
        return null;
    }
}
