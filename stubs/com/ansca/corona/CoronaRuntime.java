/*
 * Stand-in for the Corona engine's CoronaRuntime: owns the Lua state, with Lua's standard
 * libraries, in which require("plugin.NAME") reaches a new plugin.NAME.LuaLoader, as Corona loads
 * a plug-in.
 */
package com.ansca.corona;

import com.naef.jnlua.JavaFunction;
import com.naef.jnlua.LuaState;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;

public class CoronaRuntime {
	private static final String INSTALL_SEARCHER = "table.insert(package.searchers, 1, ...)";

	private final LuaState luaState = new LuaState();

	public CoronaRuntime() {
		try {
			luaState.load(new ByteArrayInputStream(INSTALL_SEARCHER.getBytes(StandardCharsets.UTF_8)), "=corona");
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		luaState.pushJavaFunction(new PluginSearcher());
		luaState.call(1, 0);
	}

	public LuaState getLuaState() {
		return luaState;
	}

	/** A package searcher that gives require the LuaLoader of a plug-in. */
	private static class PluginSearcher implements JavaFunction {
		@Override
		public int invoke(LuaState L) {
			String name = L.checkString(1);
			try {
				L.pushJavaFunction((JavaFunction) Class.forName(name + ".LuaLoader").getConstructor().newInstance());
			} catch (ReflectiveOperationException e) {
				L.pushString("\n\tno plug-in class '" + name + ".LuaLoader'");
			}
			return 1;
		}
	}
}
