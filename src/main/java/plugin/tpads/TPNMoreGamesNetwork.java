package plugin.tpads;

import com.naef.jnlua.LuaState;

/**
 * A network that shows a more-games page; MoreGamesWrapper passes the Lua calls to it, each with
 * the screen name as argument 1 on L.
 */
public interface TPNMoreGamesNetwork {
	/**
	 * Closes and failures reach Lua through MoreGamesWrapper's callbacks, not return values.
	 */
	void showMoreGames(LuaState L);

	void enableMoreGamesCache(LuaState L);
}
