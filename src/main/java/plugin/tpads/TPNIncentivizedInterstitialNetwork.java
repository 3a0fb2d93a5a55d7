package plugin.tpads;

import com.naef.jnlua.LuaState;

/**
 * A network that shows incentivized interstitials; IncentivizedInterstitialWrapper passes the Lua
 * calls to it, each with the screen name as argument 1 on L.
 */
public interface TPNIncentivizedInterstitialNetwork {
	void cacheIncentivizedInterstitial(LuaState L);

	void showIncentivizedInterstitial(LuaState L);

	/**
	 * Answers only for the screen name in argument 1; each name is cached apart.
	 */
	boolean hasIncentivizedInterstitialReady(LuaState L);
}
