/*
 * Lets order screens close together. Each instance registers a receiver for one broadcast action
 * in onCreate and unregisters it in onDestroy. closeAllOrderActivities sends that broadcast, and
 * every instance still registered, the sender included, finishes when it arrives.
 */
package gr.brarofen.lodge.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import gr.brarofen.lodge.activities._BaseViews_.BaseActivity;
import gr.brarofen.lodge.objects.Basket;

public class BaseOrderActivity extends BaseActivity {

	public static final String FINISH_ALL_ORDER_ACTIVITIES_ACTION = "FINISH_ALL_ORDER_ACTIVITIES_ACTION";
	public static final IntentFilter INTENT_FILTER = createIntentFilter();
	private BaseActivityReceiver baseActivityReceiver = new BaseActivityReceiver();
	protected Basket.BasketListener basketListener;

	private static IntentFilter createIntentFilter() {
		final IntentFilter filter = new IntentFilter();
		filter.addAction(FINISH_ALL_ORDER_ACTIVITIES_ACTION);
		return filter;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		registerBaseActivityReceiver();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unRegisterBaseActivityReceiver();
	}

	protected void registerBaseActivityReceiver() {
		registerReceiver(baseActivityReceiver, INTENT_FILTER);
	}

	/**
	 * Must pair with the registration in onCreate. Android throws IllegalArgumentException when a
	 * receiver that is not registered is unregistered.
	 */
	protected void unRegisterBaseActivityReceiver() {
		unregisterReceiver(baseActivityReceiver);
	}

	protected void closeAllOrderActivities() {
		Intent intent = new Intent(FINISH_ALL_ORDER_ACTIVITIES_ACTION);
		sendBroadcast(intent);
	}

	public class BaseActivityReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// An intent with no action is ignored. Only the finish-all action closes the activity.
			if (intent.getAction() != null) {
				if (intent.getAction().equals(FINISH_ALL_ORDER_ACTIVITIES_ACTION)) {
					finish();
				}
			}
		}
	}

}
