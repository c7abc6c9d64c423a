/*
 * A map screen on the Baidu MapView. It centers once on the last known location with a location
 * overlay, and refreshes that overlay on every broadcast. It also draws a bus line or transfer
 * route chosen by the launch intent's action. It manages the offline map download for the current
 * city, with the state kept in mapApp.settings as 0 not installed, 1 downloading, 2 paused and 3
 * installed, plus a percent progress. The control and delete buttons carry the city's search
 * record as their tag, and the offline-map callbacks keep the progress bar, info text and stored
 * values in step.
 */
package cn.renvanex.car.frame;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.renvanex.car.CommonActivity;
import cn.renvanex.car.R;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.LocationData;
import com.baidu.mapapi.map.MKOLSearchRecord;
import com.baidu.mapapi.map.MKOLUpdateElement;
import com.baidu.mapapi.map.MKOfflineMap;
import com.baidu.mapapi.map.MKOfflineMapListener;
import com.baidu.mapapi.map.MapController;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationOverlay;
import com.baidu.mapapi.map.RouteOverlay;
import com.baidu.mapapi.map.TransitOverlay;
import com.baidu.mapapi.search.MKBusLineResult;
import com.baidu.mapapi.search.MKRoute;
import com.baidu.mapapi.search.MKTransitRoutePlan;
import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;

public class MapFrame extends CommonActivity implements View.OnClickListener,
		MKOfflineMapListener {

	MapView mapView = null;
	private CheckBox layerCheckBox;
	private CheckBox trafficCheckBox;
	private TextView infoText, ctrlButton, deleteButton;
	private ProgressBar downloadProgressBar;
	private RelativeLayout downloadFrame, ctrlFrame;
	private Button offlineButton, closeButton;
	/**
	 * Zoom applied whenever centerOnLocation succeeds.
	 */
	private final int zoomLevel = 16;
	private MyLocationOverlay locationOverlay;// 自定位图层
	/**
	 * Stays true until centering succeeds; handleBroadcast checks it so an "ori_changed" broadcast
	 * centers the map at most once.
	 */
	private boolean followLocation = true;
	/**
	 * Created and initialised in onCreate and destroyed in onDestroy before the map view.
	 */
	private MKOfflineMap offlineMap = null;// 离线地图

	/**
	 * 移动地图中心点到当前位置
	 */
	private void centerOnLocation() {
		MapController mapController = mapView.getController();
		BDLocation location = mapApp.mapState.getLocation();
		// With no location fix yet, nothing changes and followLocation stays true, so a later
		// "ori_changed" broadcast retries the centering.
		if (location != null) {
			// Because the flag turns false here, this block runs at most once per activity, so
			// only one location overlay is ever added.
			followLocation = false;
			// Degrees become integer microdegrees, truncated by the cast; for example, 39.915123
			// becomes 39915123.
			GeoPoint gp = new GeoPoint((int) (location.getLatitude() * 1E6),
					(int) (location.getLongitude() * 1E6));
			mapController.setCenter(gp);
			mapController.setZoom(zoomLevel);

			locationOverlay = new MyLocationOverlay(mapView);
			locationOverlay.enableCompass();
			LocationData locationData = new LocationData();
			locationData.latitude = location.getLatitude();
			locationData.longitude = location.getLongitude();
			locationData.direction = location.getDerect();
			locationOverlay.setData(locationData);
			mapView.getOverlays().add(locationOverlay);// 添加定位图层
			mapController.animateTo(gp);// 动画的方式到中间
			mapView.refresh();
		}
	}

	private final int routeMessageId = 1;

	@Override
	protected final void handleBroadcast(Intent intent) {
		if (intent.getAction().equals("ori_changed")) {// 初始化后只更新一次到中心点
			if (followLocation)
				centerOnLocation();
		}
		// Runs for any broadcast action and reuses the overlay created by centerOnLocation, moving
		// it to the newest position and heading.
		BDLocation location = mapApp.mapState.getLocation();
		if (location != null) {
			LocationData locationData = new LocationData();
			locationData.latitude = location.getLatitude();
			locationData.longitude = location.getLongitude();
			locationData.direction = location.getDerect();
			locationOverlay.setData(locationData);
			mapView.refresh();
		}
	}

	@Override
	protected final void handleMessage(Message msg) {
		switch (msg.what) {
		case routeMessageId:
			// The launch intent's action chooses which stored result to draw; a launch with no
			// action draws no route.
			String action = getIntent().getAction();
			if (action == null) {
				return;
			}
			if (action.equals("busLine_overlay")) {
				MKBusLineResult result = mapApp.mapState.getBusLineResult();
				if (result != null) {
					MKRoute route = result.getBusRoute();
					RouteOverlay overlay = new RouteOverlay(this,
							mapView);
					overlay.setData(route);
					// Clearing removes every overlay, including the location overlay, so only the
					// route stays on the map.
					mapView.getOverlays().clear();
					mapView.getOverlays().add(overlay);
					mapView.refresh();
					mapView.getController().animateTo(route.getStart());
				}
			} else if (action
					.equals("busTransfer_overlay")) {
				MKTransitRoutePlan result = mapApp.mapState.getTransitPlan();
				if (result != null) {
					TransitOverlay overlay = new TransitOverlay(this,
							mapView);
					overlay.setData(result);
					mapView.getOverlays().clear();
					mapView.getOverlays().add(overlay);
					mapView.refresh();
					mapView.getController().animateTo(result.getStart());
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnLayer:
			mapView.setSatellite(layerCheckBox.isChecked());
			break;
		case R.id.roadCondition:
			mapView.setTraffic(trafficCheckBox.isChecked());
			break;
		case R.id.btnOffline:
			ctrlFrame.setVisibility(View.VISIBLE);
			break;
		case R.id.btnClose:
			ctrlFrame.setVisibility(View.GONE);
			break;
		case R.id.btnCtrl:
			// The tag is set in onCreate only when the city search found a record; without it the
			// button does nothing.
			if (v.getTag() == null) {
				break;
			}
			// Transitions: 0 starts and becomes 1, 1 pauses and becomes 2, 2 resumes and becomes
			// 1; state 3 matches no branch and changes nothing.
			int btnState = mapApp.settings.getDownloadState();
			MKOLSearchRecord record = (MKOLSearchRecord) v.getTag();
			if (btnState == 0) {
				offlineMap.start(record.cityID);
				mapApp.settings.setDownloadState(1);
				updateDownloadState(1);
			} else if (btnState == 1) {
				offlineMap.pause(record.cityID);
				mapApp.settings.setDownloadState(2);
				updateDownloadState(2);
			} else if (btnState == 2) {
				offlineMap.start(record.cityID);
				mapApp.settings.setDownloadState(1);
				updateDownloadState(1);
			}
			break;
		case R.id.btnDel:
			if (v.getTag() == null) {
				return;
			}
			MKOLSearchRecord delRd = (MKOLSearchRecord) v.getTag();
			// Removing the package resets the stored progress and state to 0, so the frame shows
			// the download button again at 0 percent.
			offlineMap.remove(delRd.cityID);
			mapApp.settings.setDownloadProgress(0);
			mapApp.settings.setDownloadState(0);
			updateDownloadState(0);
			downloadProgressBar.setProgress(0);
			infoText.setText(String
					.format(delRd.cityName + "  离线包大小: %.2fMB 已下载  %d%%",
							delRd.size / 1e6, 0));
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.map);
		titleBand.setRightButtonVisibility(View.GONE);
		setTitleText(getString(R.string.map));

		infoText = (TextView) findViewById(R.id.info);
		ctrlButton = (TextView) findViewById(R.id.btnCtrl);
		deleteButton = (TextView) findViewById(R.id.btnDel);
		offlineButton = (Button) findViewById(R.id.btnOffline);
		closeButton = (Button) findViewById(R.id.btnClose);
		downloadProgressBar = (ProgressBar) findViewById(R.id.downloadProgress);
		downloadFrame = (RelativeLayout) findViewById(R.id.downloadFrame);
		ctrlFrame = (RelativeLayout) findViewById(R.id.ctrlFrame);
		mapView = (MapView) findViewById(R.id.mapView);
		layerCheckBox = (CheckBox) findViewById(R.id.btnLayer);
		trafficCheckBox = (CheckBox) findViewById(R.id.roadCondition);
		layerCheckBox.setOnClickListener(this);
		trafficCheckBox.setOnClickListener(this);
		ctrlButton.setOnClickListener(this);
		deleteButton.setOnClickListener(this);
		closeButton.setOnClickListener(this);
		offlineButton.setOnClickListener(this);

		// The map starts with whatever the checkboxes hold, so the layers agree with the controls
		// before any click.
		mapView.setTraffic(trafficCheckBox.isChecked());
		mapView.setSatellite(layerCheckBox.isChecked());

		offlineMap = new MKOfflineMap();
		// Registering this activity as listener routes download events to onGetOfflineMapState.
		offlineMap.init(mapView.getController(), this);

		centerOnLocation();

		BDLocation location = mapApp.mapState.getLocation();
		if (location != null) {
			ArrayList<MKOLSearchRecord> records = offlineMap
					.searchCity(location.getCity());
			// Only the first matching record is used; it becomes the tag of both buttons so clicks
			// know which city to start, pause or remove.
			if (records != null && records.size() >= 1) {
				MKOLSearchRecord record = records.get(0);
				int progress = mapApp.settings.getDownloadProgress();
				int btnState = mapApp.settings.getDownloadState();
				// Any stored progress below 100 shows the percent and bar; 100 shows the installed
				// text. Both restore the control from the stored state.
				if (progress != 100) {
					updateDownloadState(btnState);
					downloadProgressBar.setProgress(progress);
					infoText.setText(String
							.format(record.cityName + "  离线包大小: %.2fMB 已下载  %d%%",
									record.size / 1e6, progress));
				} else {
					updateDownloadState(btnState);
					infoText.setText(record.cityName + "  "
							+ getString(R.string.hasInstall));
				}

				ctrlButton.setTag(record);
				deleteButton.setTag(record);
			}
		}

		Message msg = Message.obtain();
		msg.what = routeMessageId;
		// The route message is handled by handleMessage after a 500 ms delay.
		postMessageDelayed(msg, 500);
	}

	@Override
	protected void onDestroy() {
		offlineMap.destroy();
		mapView.destroy();
		super.onDestroy();
	}

	@Override
	public void onGetOfflineMapState(int type, int state) {
		// Type 0 is a progress update and type 4 reports an available update; for both, state is
		// the id passed to getUpdateInfo. Other types are ignored.
		switch (type) {
		case 0: {// 下载进度更新
			MKOLUpdateElement update = offlineMap.getUpdateInfo(state);
			if (update == null) {
				break;
			}
			downloadProgressBar.setProgress(update.ratio);
			infoText.setText(String.format(update.cityName
					+ "  离线包大小: %.2fMB 已下载  %d%%", update.serversize / 1e6,
					update.ratio));
			// Progress is stored on every update, so reopening the screen shows the last percent
			// reached.
			mapApp.settings.setDownloadProgress(update.ratio);// 保存当前下载进度
			// At 100 percent the state becomes 3, which hides the download frame, and the info
			// text switches to the installed message.
			if (update.ratio == 100) {// 下载完成
				mapApp.settings.setDownloadState(3);
				updateDownloadState(3);
				infoText.setText(update.cityName
						+ getString(R.string.hasInstall));
			}
		}
			break;
		case 4: {// 离线地图有更新
			MKOLUpdateElement update = offlineMap.getUpdateInfo(state);
			if (update != null) {
				infoText.setText(update.cityName + getString(R.string.hasUpdate)
						+ "   " + update.size);
			}
		}
			break;
		}
	}

	@Override
	protected void onPause() {
		// Each lifecycle step is forwarded to the MapView so the map pauses, resumes and saves or
		// restores its state along with the activity.
		mapView.onPause();
		super.onPause();
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		mapView.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	protected void onResume() {
		mapView.onResume();
		super.onResume();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mapView.onSaveInstanceState(outState);
	}

	/**
	 * 更新下载框架 0未安装 1下载中 2暂停下载 3已安装
	 */
	private void updateDownloadState(int state) {
		// States 0, 1 and 2 keep the frame visible and only change the control's icon and label; 3
		// hides the frame, and any other value changes nothing.
		if (state == 0) {
			downloadFrame.setVisibility(View.VISIBLE);
			ctrlButton.setCompoundDrawablesWithIntrinsicBounds(null, getResources()
					.getDrawable(R.drawable.download), null, null);
			ctrlButton.setText(R.string.download);
		} else if (state == 2) {
			downloadFrame.setVisibility(View.VISIBLE);
			ctrlButton.setCompoundDrawablesWithIntrinsicBounds(null, getResources()
					.getDrawable(R.drawable.play), null, null);
			ctrlButton.setText(R.string.goon);
		} else if (state == 1) {
			downloadFrame.setVisibility(View.VISIBLE);
			ctrlButton.setCompoundDrawablesWithIntrinsicBounds(null, getResources()
					.getDrawable(R.drawable.pause), null, null);
			ctrlButton.setText(R.string.pause);
		} else if (state == 3) {
			downloadFrame.setVisibility(View.GONE);
		}
	}

}
