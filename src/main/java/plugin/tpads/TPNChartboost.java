/*
 * Routes Lua ad calls to one Chartboost instance and sends that instance's events back to Lua.
 * Each call reads the screen name as string argument 1 and picks the ad type by the call:
 * interstitial, rewarded video or more-apps. The SDK answers through the ChartboostDelegate
 * methods below, which switch on the ad type to tell the matching wrapper. With the Chartboost
 * class shown, cache and show raise those events before they return, so the Lua callbacks fire
 * within the same Lua call.
 */
package plugin.tpads;

import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostDelegate;
import com.naef.jnlua.LuaState;

/**
 * The network for interstitials, incentivized interstitials and the more-games page: passes the
 * Lua calls to its ad SDK and the SDK's events to the three wrappers.
 */
public class TPNChartboost extends TPNLuaModule implements TPNInterstitialNetwork,
		TPNIncentivizedInterstitialNetwork, TPNMoreGamesNetwork, ChartboostDelegate {
	private final InterstitialWrapper interstitialWrapper = new InterstitialWrapper(this);
	private final IncentivizedInterstitialWrapper incentivizedInterstitialWrapper = new IncentivizedInterstitialWrapper(this);
	private final MoreGamesWrapper moreGamesWrapper = new MoreGamesWrapper(this);
	/**
	 * Built after the wrappers, with this as its delegate. Its cache, kept per ad type and
	 * location, is the only readiness state here, so has answers from it.
	 */
	private final Chartboost chartboost = new Chartboost(this);

	/**
	 * Each wrapper gets the same libraryName, and the tests call all of their functions from the
	 * one table that require('plugin.tpads') returns.
	 */
	@Override
	public void registerModule(String libraryName, LuaState L) {
		interstitialWrapper.registerModule(libraryName, L);
		incentivizedInterstitialWrapper.registerModule(libraryName, L);
		moreGamesWrapper.registerModule(libraryName, L);
	}

	@Override
	public void cacheInterstitial(LuaState L) {
		chartboost.cache(Chartboost.AdType.INTERSTITIAL, L.checkString(1));
	}

	@Override
	public void showInterstitial(LuaState L) {
		chartboost.show(Chartboost.AdType.INTERSTITIAL, L.checkString(1));
	}

	@Override
	public boolean hasInterstitialReady(LuaState L) {
		return chartboost.has(Chartboost.AdType.INTERSTITIAL, L.checkString(1));
	}

	@Override
	public void cacheIncentivizedInterstitial(LuaState L) {
		chartboost.cache(Chartboost.AdType.REWARDED_VIDEO, L.checkString(1));
	}

	@Override
	public void showIncentivizedInterstitial(LuaState L) {
		chartboost.show(Chartboost.AdType.REWARDED_VIDEO, L.checkString(1));
	}

	@Override
	public boolean hasIncentivizedInterstitialReady(LuaState L) {
		return chartboost.has(Chartboost.AdType.REWARDED_VIDEO, L.checkString(1));
	}

	@Override
	public void enableMoreGamesCache(LuaState L) {
		chartboost.cache(Chartboost.AdType.MORE_APPS, L.checkString(1));
	}

	@Override
	public void showMoreGames(LuaState L) {
		chartboost.show(Chartboost.AdType.MORE_APPS, L.checkString(1));
	}

	@Override
	public void didCache(Chartboost.AdType type, String location) {
		switch (type) {
		case INTERSTITIAL:
			interstitialWrapper.notifyInterstitialLoaded(true, location);
			break;
		case REWARDED_VIDEO:
			// A cached rewarded video first reports the load, then reports that a video is
			// available. A failed load below reports only the load, with no change in
			// availability.
			incentivizedInterstitialWrapper.notifyLoaded(true);
			incentivizedInterstitialWrapper.notifyAvailabilityChanged(true);
			break;
		case MORE_APPS:
			// A cached more-games page raises no Lua callback; only failures and closes reach the
			// Lua side.
			break;
		}
	}

	@Override
	public void didFailToLoad(Chartboost.AdType type, String location) {
		switch (type) {
		case INTERSTITIAL:
			interstitialWrapper.notifyInterstitialLoaded(false, location);
			break;
		case REWARDED_VIDEO:
			incentivizedInterstitialWrapper.notifyLoaded(false);
			break;
		case MORE_APPS:
			moreGamesWrapper.notifyMoreGamesFailed();
			break;
		}
	}

	@Override
	public void didFailToShow(Chartboost.AdType type, String location) {
		switch (type) {
		case INTERSTITIAL:
			// Raised when a show finds nothing cached for the location, e.g. a second show of
			// 'home' after the first used the ad up.
			interstitialWrapper.notifyInterstitialInvalidated(location);
			break;
		case REWARDED_VIDEO:
			incentivizedInterstitialWrapper.notifyInvalidated();
			break;
		case MORE_APPS:
			moreGamesWrapper.notifyMoreGamesFailed();
			break;
		}
	}

	@Override
	public void didClose(Chartboost.AdType type, String location, boolean completed) {
		switch (type) {
		case INTERSTITIAL:
			interstitialWrapper.notifyInterstitialClosed();
			break;
		case REWARDED_VIDEO:
			// The completed flag reaches the Lua closed callback. Availability then goes false
			// because the show used up the cached video.
			incentivizedInterstitialWrapper.notifyClosed(completed);
			incentivizedInterstitialWrapper.notifyAvailabilityChanged(false);
			break;
		case MORE_APPS:
			moreGamesWrapper.notifyMoreGamesClosed();
			break;
		}
	}
}
