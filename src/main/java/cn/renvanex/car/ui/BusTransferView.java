/*
 * Drives the bus transfer form: two address fields, a swap button, a search button and the
 * suggestion list below them. Typing in either field sends the located city plus the typed text as
 * a suggestion query. Picking a suggestion fills the focused field and starts a node query for it.
 * Start and end nodes live in the shared mapState: the search button builds or renames them before
 * opening InfoFrame, and the swap button swaps them along with the field texts. A field shows
 * common_text_color when its text matches a stored or located place, and black once it is edited.
 */
package cn.renvanex.car.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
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
import cn.renvanex.carmob.model2.IndexedLabel;
import cn.renvanex.carmob.model2.PageCounter;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.search.MKPlanNode;
import com.baidu.mapapi.search.MKSuggestionInfo;
import com.baidu.platform.comapi.basestruct.GeoPoint;

public final class BusTransferView extends HeaderListView implements TextWatcher, View.OnClickListener, View.OnFocusChangeListener {
	private EditText startAddrEdit;
	private EditText endAddrEdit;
	private Button orientationButton;
	private Button searchButton;

	public BusTransferView(Context context) {
		super(context);
		viewId = getResources().getString(R.string.title_bus_transfer);
	}

	@Override
	protected View createTopView() {
		return LayoutInflater.from(getContext()).inflate(R.layout.bus_transfer_view, null);
	}

	@Override
	protected View createBottomView() {
		return null;
	}

	@Override
	protected BaseAdapter createAdapter() {
		return new BusTransferAdapter(this);
	}

	/**
	 * No loading step is needed because the adapter reads suggestions straight from mapState.
	 */
	@Override
	protected void bindData(Counter counter) {

	}

	@Override
	public void onEvent(Counter counter) {
		// A PageCounter redraws the list only when its count is 5; other counts are ignored. An
		// IndexedLabel with index 1 recolors the start field, and any other index recolors the end
		// field.
		if (counter instanceof PageCounter && counter.getCount() == 5) {
			refresh();
		} else if (counter instanceof IndexedLabel) {
			int index = ((IndexedLabel) counter).getIndex();// 标识是startnode还是endnode
			if (index == 1) {
				startAddrEdit.setTextColor(getResources().getColor(R.color.common_text_color));
			} else {
				endAddrEdit.setTextColor(getResources().getColor(R.color.common_text_color));
			}
		}
	}

	public void afterTextChanged(Editable s) {

	}

	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	/**
	 * One watcher serves both fields, so it cannot tell which one changed; it compares the new
	 * text with each field and turns any match black, both fields if they hold the same text. The
	 * query is the located city with the typed text appended and no separator, e.g. "Shanghai" and
	 * "Park" give "ShanghaiPark". Without a fix it is the typed text alone.
	 */
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		if (s.toString().equals(startAddrEdit.getText().toString())) {
			startAddrEdit.setTextColor(Color.BLACK);
		}

		if (s.toString().equals(endAddrEdit.getText().toString())) {
			endAddrEdit.setTextColor(Color.BLACK);
		}
		StringBuffer sb = new StringBuffer();
		BDLocation location = mapApp.mapState.getLocation();
		if (location != null) {
			sb.append(location.getCity());
		}
		sb.append(s.toString());
		mapApp.searchManager.suggest(sb.toString(), mapApp.searchManager.createSuggestionQuery(1), this);
	}

	@Override
	protected void initViews() {
		startAddrEdit = (EditText) findViewById(R.id.loactionOne);
		endAddrEdit = (EditText) findViewById(R.id.loactionTwo);
		startAddrEdit.setOnFocusChangeListener(this);
		startAddrEdit.addTextChangedListener(this);
		endAddrEdit.addTextChangedListener(this);
		endAddrEdit.setOnFocusChangeListener(this);
		orientationButton = (Button) findViewById(R.id.orientationChange);
		searchButton = (Button) findViewById(R.id.searchBtn);// 找公交
		searchButton.setOnClickListener(this);
		orientationButton.setOnClickListener(this);
		if (mapApp.mapState.getLocation() != null) {
			startAddrEdit.setText(getResources().getString(R.string.my_location));
			startAddrEdit.setTextColor(getResources().getColor(R.color.common_text_color));
		}
		// The guide keeps showing on each init until its confirm button records it in settings.
		if (mapApp.settings.isFlingGuideNeeded()) {
			new FlingGuideView(getContext()).show();
		}
	}

	@Override
	public void onClick(View view) {
		// Without a network neither button acts; only a message carrying the network_error text is
		// posted.
		if (!mapApp.isNetworkAvailable()) {
			Message msg = Message.obtain();
			msg.what = 1;
			msg.obj = getResources().getString(R.string.network_error);
			mapApp.postMessage(msg);
			return;
		}
		switch (view.getId()) {
		case R.id.searchBtn:
			boolean ok = true;
			String startAddr = startAddrEdit.getText().toString();
			String endAddr = endAddrEdit.getText().toString();
			// The checks stop at the first empty field: an empty start shakes only the start field
			// even when the end is empty too, and no activity starts.
			if (startAddr == null || startAddr.equals("")) {
				Toast.makeText(getContext(), R.string.null_start, Toast.LENGTH_SHORT).show();// 弹出提示
				Animation shake = AnimationUtils.loadAnimation(getContext(), R.anim.shake);
				startAddrEdit.startAnimation(shake);
				ok = false;
			} else if (endAddr == null || endAddr.equals("")) {
				Toast.makeText(getContext(), R.string.null_end, Toast.LENGTH_SHORT).show();// 弹出提示
				Animation shake = AnimationUtils.loadAnimation(getContext(), R.anim.shake);
				endAddrEdit.startAnimation(shake);
				ok = false;
			} else {
				MKPlanNode start = mapApp.mapState.getStartNode();
				MKPlanNode end = mapApp.mapState.getEndNode();
				BDLocation location = mapApp.mapState.getLocation();
				// A stored node is reused. A new one is built only when none is stored, and only
				// "my location" with a fix gets coordinates. Its name is the field text, so the
				// edit check below keeps the point.
				if (start == null) {
					start = new MKPlanNode();
					if (startAddr.equals(mapApp.getString(R.string.my_location)) && location != null) {
						start.name = startAddr;
						// Coordinates are integer microdegrees: latitude 31.2304 times 1E6 is
						// 31230400.0, and the cast truncates toward zero.
						start.pt = new GeoPoint((int) (location.getLatitude() * 1E6), (int) (location.getLongitude() * 1E6));
					} else {
						start.name = startAddr;
					}
					mapApp.mapState.setStartNode(start);
				}

				if (end == null) {
					end = new MKPlanNode();
					if (endAddr.equals(mapApp.getString(R.string.my_location)) && location != null) {
						end.name = endAddr;
						end.pt = new GeoPoint((int) (location.getLatitude() * 1E6), (int) (location.getLongitude() * 1E6));
					} else {
						end.name = endAddr;
					}
					mapApp.mapState.setEndNode(end);
				}

				// A stored node whose name differs from the field text is renamed and loses its
				// point, so an old coordinate is not sent for a new address. For example, a my
				// location node with a point becomes "Station" with pt null after the user types
				// Station.
				if (start != null && !start.name.equals(startAddr)) {
					start.name = startAddr;
					start.pt = null;
					mapApp.mapState.setStartNode(start);
				}

				if (end != null && !end.name.equals(endAddr)) {
					end.name = endAddr;
					end.pt = null;
					mapApp.mapState.setEndNode(end);
				}
			}
			if (ok) {
				// The raw field texts are also passed on. The resolved nodes stay in mapState.
				Intent intent = new Intent(getContext(), InfoFrame.class);
				intent.putExtra("viewMark", 60);
				intent.putExtra("startAddr", startAddrEdit.getText().toString());
				intent.putExtra("endAddr", endAddrEdit.getText().toString());
				getContext().startActivity(intent);
			}
			break;
		case R.id.orientationChange:
			// Setting both texts fires onTextChanged twice, turning the fields black and querying
			// suggestions. Afterwards only fields whose swapped node carries a point get
			// common_text_color back.
			String tempName = startAddrEdit.getText().toString();
			startAddrEdit.setText(endAddrEdit.getText());
			endAddrEdit.setText(tempName);
			mapApp.mapState.swapNodes();// 位置结果上下切换
			MKPlanNode startNode = mapApp.mapState.getStartNode();// 上下切换后
			MKPlanNode endNode = mapApp.mapState.getEndNode();// 上下切换后
			if (startNode != null && startNode.pt != null) {
				startAddrEdit.setTextColor(getResources().getColor(R.color.common_text_color));
			}
			if (endNode != null && endNode.pt != null) {
				endAddrEdit.setTextColor(getResources().getColor(R.color.common_text_color));
			}
			break;
		}
	}

	@Override
	protected void onItemClicked(Object item) {
		// The item goes to whichever field has focus; with neither focused the click does nothing.
		// The query tag is 1 for the start field and 2 for the end field. The setText also runs
		// onTextChanged and sends another suggestion query.
		if (startAddrEdit.isFocused()) {
			MKSuggestionInfo mkInfo = (MKSuggestionInfo) item;
			startAddrEdit.setText(mkInfo.key);
			Counter data = mapApp.searchManager.createNodeQuery(1, mkInfo.key);
			mapApp.searchManager.search(data, this);
		} else if (endAddrEdit.isFocused()) {
			MKSuggestionInfo mkInfo = (MKSuggestionInfo) item;
			endAddrEdit.setText(mkInfo.key);
			Counter data = mapApp.searchManager.createNodeQuery(2, mkInfo.key);
			mapApp.searchManager.search(data, this);
		}
	}

	public void onFocusChange(View v, boolean hasFocus) {
		EditText editText = (EditText) v;// Focus改变
		// A field is colored by whether its text still equals its stored node's name:
		// common_text_color on a match, black otherwise or when no node is stored.
		MKPlanNode node = v == startAddrEdit ? mapApp.mapState.getStartNode() : mapApp.mapState.getEndNode();
		if (node != null && node.name.equals(editText.getText().toString())) {
			editText.setTextColor(getResources().getColor(R.color.common_text_color));
		} else {
			editText.setTextColor(Color.BLACK);// 正常情况为黑色
		}
		if (hasFocus) {
			editText.selectAll();// 焦点获取时选中文本
			editText.setSelectAllOnFocus(hasFocus);// 焦点被选中全为选中
		} else {
			// A field left empty on blur is refilled with my location whether or not a fix exists.
			if (editText.getText() == null || editText.getText().toString().equals("")) {
				editText.setText(R.string.my_location);
				editText.setTextColor(getResources().getColor(R.color.common_text_color));
			}
		}
	}

	@Override
	protected void handleBroadcast(Intent intent) {
		String action = intent.getAction();
		// On ori_changed, an empty start field is filled with the my_loc text unless the end field
		// already shows my_loc.
		if (action.equals("ori_changed")) {
			if (!endAddrEdit.getText().toString().equals(getResources().getString(R.string.my_loc))) {
				if (startAddrEdit.getText().toString().equals("")) {
					startAddrEdit.setText(R.string.my_loc);
					startAddrEdit.setTextColor(getResources().getColor(R.color.common_text_color));
				}
			}
		}
	}
}
