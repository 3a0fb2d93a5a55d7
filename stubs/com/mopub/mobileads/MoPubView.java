/*
 * Stand-in for the banner ad SDK that TPNMoPub uses: a plain view that "loads" an ad at once. A
 * load succeeds for a non-empty ad unit id and fails for an empty one; while autorefresh is on
 * (the default), the view loads again every 60 seconds.
 */
package com.mopub.mobileads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

public class MoPubView extends TextView {
	public interface BannerAdListener {
		void onBannerLoaded(MoPubView banner);

		/**
		 * No error code here, unlike MoPub, which also passes a MoPubErrorCode.
		 */
		void onBannerFailed(MoPubView banner);
	}

	private static final long REFRESH_MILLIS = 60 * 1000;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Runnable refresh = new Runnable() {
		public void run() {
			loadAd();
		}
	};
	private BannerAdListener listener;
	private String adUnitId;
	private boolean autorefresh = true;

	public MoPubView(Context context) {
		super(context);
		setBackgroundColor(Color.DKGRAY);
		setTextColor(Color.WHITE);
	}

	public void setBannerAdListener(BannerAdListener listener) {
		this.listener = listener;
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void loadAd() {
		if (adUnitId.isEmpty()) {
			setText("");
			listener.onBannerFailed(this);
		} else {
			setText("Ad " + adUnitId);
			listener.onBannerLoaded(this);
		}
		scheduleRefresh();
	}

	public void setAutorefreshEnabled(boolean enabled) {
		autorefresh = enabled;
		scheduleRefresh();
	}

	private void scheduleRefresh() {
		handler.removeCallbacks(refresh);
		if (autorefresh && adUnitId != null) {
			handler.postDelayed(refresh, REFRESH_MILLIS);
		}
	}
}
