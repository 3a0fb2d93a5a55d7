package plugin.tpads;

import com.naef.jnlua.LuaState;

/**
 * A network that shows banners; BannerWrapper passes the Lua calls to it.
 */
public interface TPNBannerNetwork {
	/**
	 * May be called before any banner exists; TPNMoPub keeps the flag for later.
	 */
	void setAutorefresh(boolean autorefresh);

	/** Argument 1 on L is the ad unit id. */
	void showBanner(LuaState L);

	void hideBanner();
}
