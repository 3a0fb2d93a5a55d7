/*
 * Shows banners in one view that is made on the first showBanner and then kept. The view sits at
 * the bottom of the Corona activity, full width and as tall as its content. Later calls reuse it,
 * reload it with the given ad unit id and make it visible again. Each load's success or failure
 * goes to BannerWrapper as true or false.
 */
package plugin.tpads;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import com.ansca.corona.CoronaEnvironment;
import com.mopub.mobileads.MoPubView;
import com.naef.jnlua.LuaState;

/**
 * The banner network: shows the banner view at the bottom of the Corona activity and passes each
 * load's result to BannerWrapper.
 */
public class TPNMoPub extends TPNLuaModule implements TPNBannerNetwork, MoPubView.BannerAdListener {
	private final BannerWrapper bannerWrapper = new BannerWrapper(this);
	private MoPubView bannerView;
	/**
	 * Kept so that a setting made before the view exists is applied when the view is made.
	 */
	private boolean autorefresh = true;

	@Override
	public void registerModule(String libraryName, LuaState L) {
		bannerWrapper.registerModule(libraryName, L);
	}

	@Override
	public void setAutorefresh(boolean autorefresh) {
		this.autorefresh = autorefresh;
		if (bannerView != null) {
			bannerView.setAutorefreshEnabled(autorefresh);
		}
	}

	@Override
	public void showBanner(LuaState L) {
		String adUnitId = L.checkString(1);
		if (bannerView == null) {
			Activity activity = CoronaEnvironment.getCoronaActivity();
			bannerView = new MoPubView(activity);
			bannerView.setBannerAdListener(this);
			bannerView.setAutorefreshEnabled(autorefresh);
			activity.addContentView(bannerView, new FrameLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
		}
		bannerView.setVisibility(View.VISIBLE);
		// The id must be set before loadAd, which reads it; an empty id makes the load fail.
		bannerView.setAdUnitId(adUnitId);
		bannerView.loadAd();
	}

	@Override
	public void hideBanner() {
		if (bannerView != null) {
			bannerView.setVisibility(View.GONE);
		}
	}

	@Override
	public void onBannerLoaded(MoPubView banner) {
		bannerWrapper.notifyBannerLoaded(true);
	}

	@Override
	public void onBannerFailed(MoPubView banner) {
		bannerWrapper.notifyBannerLoaded(false);
	}
}
