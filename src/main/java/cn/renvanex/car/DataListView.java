/*
 * Abstract list screen built in one pass by setData. It adds an optional top view, then the list
 * from createListView wired to the adapter from createAdapter, then an optional bottom view, and
 * then runs the subclass hooks. After that, the list swaps in place with a loading view while the
 * data's count is 2, and with an empty view when the adapter is empty. Each of these views is
 * inserted at the list's child index and the list is hidden. Subclasses supply the list, the
 * adapter and the binding, and call refresh after the data changes.
 */
package cn.renvanex.car;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import cn.renvanex.car.ui.LoadingView;
import cn.renvanex.carmob.model2.Counter;

public abstract class DataListView extends CommonView {
    protected View bottomView;
    
    protected Counter data;
    
    private AdapterView listView;
    
    protected View topView;
    private BaseAdapter adapter;
    
    private LoadingView loadingView;
    private View emptyView;
    
    public DataListView(Context context) {
        super(context);
    }
    
    private void updateState() {
        // state 2: data is still loading, show the loading view
        if (data != null && data.getCount() == 2) {
            // The loading view is created on first need and then kept for reuse.
            if (loadingView == null) {
                loadingView = new LoadingView(getContext());
            }
            showLoading();
        } else {
            hideLoading();
            // The empty view is inserted once, at the list's position, and the list is hidden.
            // It is taken out again, and the list shown, when items arrive later.
            if (adapter.getCount() == 0) {
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                lp.weight = 1;
                if (emptyView != null && indexOfChild(emptyView) == -1) {
                    // Inserting at the list's child index keeps the top and bottom views around it
                    // in their order.
                    addViewInLayout(emptyView, indexOfChild(listView), lp);
                    listView.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                }
            } else if (emptyView != null && indexOfChild(emptyView) != -1) {
                removeView(emptyView);
                listView.setVisibility(View.VISIBLE);
            }
        }
    }
    
    protected abstract AdapterView createListView();
    
    protected abstract void bindData(Counter data);
    
    protected abstract BaseAdapter createAdapter();
    
    protected View createEmptyView() {
        return LayoutInflater.from(getContext()).inflate(R.layout.empty_view, null);
    }
    
    protected View createTopView() {
        return null;
    }
    
    protected View createBottomView() {
        return null;
    }
    
    /**
     * index is the position the click listener reports. A null adapter, or a position at or past
     * the adapter count, is ignored.
     */
    protected final void onItemSelected(int index) {
        if (adapter != null && index < adapter.getCount()) {
            onItemClicked(adapter.getItem(index));
        }
    }
    
    protected void initViews() {}
    
    protected void onListReady(AdapterView listView) {}
    
    protected void onItemClicked(Object obj) {}
    
    /**
     * Each call creates new empty, top, list and bottom views and appends them after any children
     * already present.
     */
    public final void setData(Counter data) {
        this.data = data;
        emptyView = createEmptyView();
        topView = createTopView();
        if (topView != null) {
            addView(topView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
        }
        listView = createListView();
        adapter = createAdapter();
        // If either factory returns null the list is not added, but updateState still calls
        // adapter and listView. In practice both are required.
        if (listView != null && adapter != null) {
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Weight 1 lets the list take the height the top and bottom views leave over.
            lp.weight = 1;
            addView(listView, lp);
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(new ItemClickListener(this));
        }
        bottomView = createBottomView();
        if (bottomView != null) {
            addView(bottomView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
        }
        initViews();
        onListReady(listView);
        // Binding is skipped while the data is in the loading state; updateState then shows the
        // loading view instead.
        if (data != null && data.getCount() != 2) {
            bindData(data);
        }
        updateState();
    }
    
    /**
     * Relies on setData having run, because the adapter is used directly.
     */
    @Override
    protected void refresh() {
        adapter.notifyDataSetChanged();
        updateState();
    }
    
    /**
     * Does nothing until loadingView exists, and updateState creates it. The indexOfChild check
     * keeps it from being added twice.
     */
    protected final void showLoading() {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.weight = 1;
        if (loadingView != null && indexOfChild(loadingView) == -1) {
            addViewInLayout(loadingView, indexOfChild(listView), lp);
            listView.setVisibility(View.GONE);
            loadingView.setVisibility(View.VISIBLE);
        }
    }
    
    /**
     * Restores the list before removing the loading view, and stops any animation on it.
     */
    protected final void hideLoading() {
        if (loadingView != null && indexOfChild(loadingView) != -1) {
            listView.setVisibility(View.VISIBLE);
            removeView(loadingView);
            loadingView.clearAnimation();
        }
    }
}
