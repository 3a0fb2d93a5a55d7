package plugin.tpads;

import com.naef.jnlua.LuaState;

/**
 * A network that shows interstitials; InterstitialWrapper passes the Lua calls to it, each with
 * the screen name as argument 1 on L.
 */
public interface TPNInterstitialNetwork {
	/**
	 * Caching returns nothing; its result reaches Lua through the loaded callback.
	 */
	void cacheInterstitial(LuaState L);

	void showInterstitial(LuaState L);

	boolean hasInterstitialReady(LuaState L);
}
