package com.fennetro.OBDllEN;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import adnetwork.AdNetwork;

/**
 * The home screen: lists the app's items and opens the one tapped, after offering an interstitial.
 */
public class Activity000 extends AndromoActivity {

	/**
	 * Created with the screen and holding it, so every tap on this screen goes through this one
	 * helper.
	 */
	private final ItemInterstitial interstitial = new ItemInterstitial(this);

	/**
	 * The interstitial offered before an item opens. The item opens as soon as the ad is shown,
	 * or at once when the network has none.
	 */
	static final class ItemInterstitial extends InterstitialHelperBase {
		private final Activity activity;

		ItemInterstitial(Activity activity) {
			this.activity = activity;
		}

		@Override
		protected boolean isReady() {
			return AdNetwork.hasInterstitial();
		}

		@Override
		protected int getState() {
			// AFTER_SHOW means the opening action runs once the ad has been shown, not when it
			// closes.
			return InterstitialState.AFTER_SHOW;
		}

		@Override
		protected void requestLoad() {
			// The network keeps its interstitial ready by itself.
		}

		@Override
		protected boolean isShowing() {
			// The network's interstitial is gone once shown.
			return false;
		}

		@Override
		protected boolean tryShow(Activity activity) {
			return AdNetwork.showInterstitial();
		}

		@Override
		protected boolean isAvailable() {
			// Asking whether an ad is available also shows it: when the network has an
			// interstitial, tryShow runs here, so the answer is true only if the ad actually went
			// up.
			return isReady() && tryShow(activity);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setToolbarTitle(R.string.app_name);
	}

	@Override
	protected void setContentView() {
		// Final so that the click listener below can index it; the row at position p opens
		// items[p].
		final String[] items = getResources().getStringArray(R.array.activity_000_classes);
		ListView list = new ListView(this);
		list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, getResources().getStringArray(R.array.activity_000_titles)));
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
				interstitial.show(new Runnable() {
					@Override
					public void run() {
						IntentUtils.openAppUri(Activity000.this, Uri.parse("andromo://" + items[position]));
					}
				});
			}
		});
		setContentView(list);
	}

	@Override
	protected boolean isToolbarEnabled() {
		return true;
	}

	@Override
	protected String getActivityTypeForAnalytics() {
		return "Home";
	}

	@Override
	protected String getActivityTitleForAnalytics() {
		return getString(R.string.app_name);
	}

	/** The home screen has no parent. */
	@Override
	public String[] getParentClassNamesArray() {
		return new String[0];
	}

	@Override
	protected boolean isParentReachable() {
		// With no reachable parent, AndromoActivity.onCreate leaves the action bar without the Up
		// arrow, which HomeScreenTest checks.
		return false;
	}

	@Override
	protected boolean isDetailActivity() {
		return false;
	}

	@Override
	protected boolean getHandleCustomWindowColor() {
		return false;
	}
}
