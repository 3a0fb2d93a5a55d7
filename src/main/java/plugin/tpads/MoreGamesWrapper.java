/*
 * Connects Lua to a TPNMoreGamesNetwork for the more-games screen: registerModule places
 * showMoreGames, enableMoreGamesCache and the closed and fail callback registrars in the table
 * named libraryName, and the two Lua functions pass the whole LuaState to the network so it reads
 * its own arguments. notifyMoreGamesClosed and notifyMoreGamesFailed report back by queuing a
 * Corona runtime task that calls the matching registered Lua callback with no arguments.
 */
package plugin.tpads;

import com.ansca.corona.CoronaRuntime;
import com.ansca.corona.CoronaRuntimeTask;
import com.naef.jnlua.LuaState;
import com.naef.jnlua.NamedJavaFunction;

public final class MoreGamesWrapper extends WrapperBase {
	private TPNMoreGamesNetwork network;
	private CallbackFunction closedCallback;
	private CallbackFunction failCallback;

	public MoreGamesWrapper(TPNMoreGamesNetwork network) {
		this.closedCallback = new CallbackFunction("registerMoreGamesClosedCallback");
		this.failCallback = new CallbackFunction("registerMoreGamesFailCallback");
		this.network = network;
	}

	/**
	 * Nothing runs in Lua here; the callback is called later, when the dispatched task executes
	 * with the Corona runtime.
	 */
	public void notifyMoreGamesClosed() {
		TPNTaskDispatcher.dispatchTask(new CoronaRuntimeTask() {
			public void executeUsing(CoronaRuntime runtime) {
				callFunction(runtime, closedCallback.getReference());
			}
		});
	}

	public void notifyMoreGamesFailed() {
		TPNTaskDispatcher.dispatchTask(new CoronaRuntimeTask() {
			public void executeUsing(CoronaRuntime runtime) {
				callFunction(runtime, failCallback.getReference());
			}
		});
	}

	private class showMoreGamesFunction implements NamedJavaFunction {
		@Override
		public String getName() {
			return "showMoreGames";
		}

		@Override
		public int invoke(LuaState L) {
			network.showMoreGames(L);
			return 0;
		}
	}

	private class enableMoreGamesCacheFunction implements NamedJavaFunction {
		@Override
		public String getName() {
			return "enableMoreGamesCache";
		}

		@Override
		public int invoke(LuaState L) {
			// Returns 0, so the Lua call yields no values; any effect is left to the network.
			network.enableMoreGamesCache(L);
			return 0;
		}
	}

	@Override
	public void registerModule(String libraryName, LuaState L) {
		NamedJavaFunction[] luaFunctions = new NamedJavaFunction[] {
				new showMoreGamesFunction(),
				new enableMoreGamesCacheFunction(),
				this.closedCallback,
				this.failCallback
		};

		L.register(libraryName, luaFunctions);

		// Remove the library from the stack.
		L.pop(1);
	}
}
