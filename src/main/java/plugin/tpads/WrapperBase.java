package plugin.tpads;

import com.ansca.corona.CoronaRuntime;
import com.naef.jnlua.LuaState;

/**
 * Base of the wrappers that pass a network's events to the Lua callbacks.
 */
public abstract class WrapperBase extends TPNLuaModule {
	/**
	 * Calls the Lua function kept under reference with args (Boolean, String, null as nil); a
	 * callback that Lua never registered is not called.
	 */
	protected void callFunction(CoronaRuntime runtime, int reference, Object... args) {
		if (reference == CallbackFunction.NO_REFERENCE) {
			return;
		}
		LuaState L = runtime.getLuaState();
		// The function goes on the stack first so call finds it below its arguments.
		L.rawGet(-10000, reference);
		for (Object arg : args) {
			if (arg instanceof Boolean) {
				L.pushBoolean((Boolean) arg);
			} else if (arg instanceof String) {
				L.pushString((String) arg);
			} else {
				// Any other type, numbers included, arrives in Lua as nil.
				L.pushNil();
			}
		}
		// The callback's results are discarded.
		L.call(args.length, 0);
	}
}
