/*
 * Bus line search screen: a text field and search button sit above a list of suggestions. Each
 * text change asks searchManager for suggestions, with the located city in front. A PageCounter
 * event whose count is 5 refreshes the list from mapState, and tapping a suggestion copies its key
 * into the field. The search button checks the network and the input, then runs mapState.search
 * and opens InfoFrame with view mark 61.
 */
package cn.renvanex.car.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import cn.renvanex.car.HeaderListView;
import cn.renvanex.car.R;
import cn.renvanex.car.frame.InfoFrame;

import cn.renvanex.carmob.model2.Counter;
import cn.renvanex.carmob.model2.PageCounter;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.search.MKSuggestionInfo;

/**
 * 公交线路查询视图
 * <p/>
 */
public final class BusLineSearchView extends HeaderListView implements
		TextWatcher, View.OnClickListener {

	private Button searchButton;
	private EditText lineEdit;

	public BusLineSearchView(Context context) {
		super(context);
	}

	@Override
	protected final View createTopView() {
		LayoutInflater vi = LayoutInflater.from(getContext());
		return vi.inflate(R.layout.bus_line_view, null);
	}

	@Override
	protected final View createEmptyView() {
		return null;// 不显示空视图
	}

	@Override
	protected final void onItemClicked(Object obj) {
		MKSuggestionInfo info = (MKSuggestionInfo) obj;
		// Setting the text fires onTextChanged, so picking a suggestion also starts a new
		// suggestion query for that key.
		lineEdit.setText(info.key);
	}

	@Override
	protected final void initViews() {
		viewId = getResources().getString(R.string.title_bus_line);
		searchButton = (Button) findViewById(R.id.searchBtn);
		// These ids are looked up in the view tree that includes the bus_line_view layout returned
		// by createTopView.
		lineEdit = (EditText) findViewById(R.id.busLine);
		lineEdit.addTextChangedListener(this);
		searchButton.setOnClickListener(this);
	}

	@Override
	public final void afterTextChanged(Editable s) {

	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	protected final void bindData(Counter counter) {

	}

	@Override
	protected final BaseAdapter createAdapter() {
		return new SuggestionAdapter(this);
	}

	@Override
	public final void onEvent(Counter counter) {
		if (counter instanceof PageCounter
				&& counter.getCount() == 5) {
			refresh();
		}
	}

	@Override
	public final void onClick(View v) {
		// Offline, a bare message with code 1 is posted and nothing else happens.
		if (!mapApp.isNetworkAvailable()) {
			Message msg = Message.obtain();
			msg.what = 1;
			mapApp.postMessage(msg);
			return;
		}
		String busLineStr = lineEdit.getText().toString();
		// Empty input shows the null_line toast and shakes the field instead of searching. Input
		// made only of spaces is not empty by this check and is searched as typed.
		if (busLineStr == null || busLineStr.equals("")) {
			Toast.makeText(getContext(), R.string.null_line, Toast.LENGTH_SHORT)
					.show();
			Animation shake = AnimationUtils.loadAnimation(getContext(), R.anim.shake);
			lineEdit.startAnimation(shake);
			return;
		} else {
			mapApp.mapState.search(busLineStr);
		}
		Intent busIntent = new Intent(getContext(), InfoFrame.class);
		// 放入视图类型
		busIntent.putExtra("viewMark", 61);
		getContext().startActivity(busIntent);
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before,
			int count) {
		// The query is the located city followed by the untrimmed text. Trim is used only to skip
		// blank input, so typing "  " sends nothing, while "12 " with no location fix sends "12 ".
		StringBuffer buffer = new StringBuffer();
		BDLocation location = mapApp.mapState.getLocation();
		if (location != null) {
			buffer.append(location.getCity());
		}
		String key = s.toString().trim();
		if (!key.equals("")) {
			buffer.append(s.toString());
			// This view is passed as the listener for the suggestion result.
			mapApp.searchManager.suggest(buffer.toString(),
					mapApp.searchManager.createSuggestionQuery(2), this);
		}
	}
}
