package plugin.tpads;

import com.naef.jnlua.LuaState;

/**
 * A part of the plug-in that LuaLoader creates and registers as a Lua library table.
 */
public abstract class TPNLuaModule {
	public abstract void registerModule(String libraryName, LuaState L);

	/**
	 * The Lua table that this module registers under: its class name, e.g. TPNMoPub.
	 */
	public String getModuleName() {
		// Renaming a subclass changes the Lua table name it registers under.
		return getClass().getSimpleName();
	}
}
