package plugin.tpads;

import com.naef.jnlua.LuaState;
import com.naef.jnlua.NamedJavaFunction;

/**
 * The Lua function under this name takes a callback function and keeps it in the registry; a new
 * callback replaces the old one.
 */
public class CallbackFunction implements NamedJavaFunction {
	/**
	 * Lua's LUA_NOREF value; WrapperBase skips any callback that still holds it.
	 */
	static final int NO_REFERENCE = -2;

	private final String name;
	private int reference = NO_REFERENCE;

	public CallbackFunction(String name) {
		this.name = name;
	}

	@Override
	public String getName() {
		return name;
	}

	public int getReference() {
		return reference;
	}

	@Override
	public int invoke(LuaState L) {
		// Frees the previous callback so re-registering leaves no stale registry entry; -10000 is
		// Lua 5.1's registry pseudo-index.
		if (reference != NO_REFERENCE) {
			L.unref(-10000, reference);
		}
		L.pushValue(1);
		reference = L.ref(-10000);
		return 0;
	}
}
