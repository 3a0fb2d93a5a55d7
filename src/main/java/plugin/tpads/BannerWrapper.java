/*
 * Bridges banner ads between Lua and a TPNBannerNetwork: registerModule installs setAutorefresh,
 * showBanner, hideBanner and the loaded-callback registrar in the Lua table named libraryName, and
 * each of the first three forwards straight to the network. In the other direction,
 * notifyBannerLoaded queues a Corona runtime task that passes the load result to the Lua function
 * referenced by loadedCallback.
 */
package plugin.tpads;

import com.ansca.corona.CoronaRuntime;
import com.ansca.corona.CoronaRuntimeTask;
import com.naef.jnlua.LuaState;
import com.naef.jnlua.NamedJavaFunction;

public final class BannerWrapper extends WrapperBase {
	private TPNBannerNetwork network;
	private CallbackFunction loadedCallback;

	BannerWrapper(TPNBannerNetwork network) {
		this.loadedCallback = new CallbackFunction("registerBannerLoadedCallback");
		this.network = network;
	}

	/**
	 * Does not call Lua directly; the success flag is captured now and delivered later, when the
	 * dispatched task runs with the Corona runtime.
	 */
	public void notifyBannerLoaded(final boolean success) {
		TPNTaskDispatcher.dispatchTask(new CoronaRuntimeTask() {
			public void executeUsing(CoronaRuntime runtime) {
				callFunction(runtime, loadedCallback.getReference(), success);
			}
		});
	}

	private class setAutorefreshFunction implements NamedJavaFunction {
		@Override
		public String getName() {
			return "setAutorefresh";
		}

		@Override
		public int invoke(LuaState L) {
			// checkBoolean raises a Lua error unless argument 1 is a boolean, so the network is
			// not reached on bad input.
			network.setAutorefresh(L.checkBoolean(1));
			return 0;
		}
	}

	private class showBannerFunction implements NamedJavaFunction {
		@Override
		public String getName() {
			return "showBanner";
		}

		@Override
		public int invoke(LuaState L) {
			network.showBanner(L);
			return 0;
		}
	}

	private class hideBannerFunction implements NamedJavaFunction {
		@Override
		public String getName() {
			return "hideBanner";
		}

		@Override
		public int invoke(LuaState L) {
			network.hideBanner();
			return 0;
		}
	}

	@Override
	public void registerModule(String libraryName, LuaState L) {
		NamedJavaFunction[] luaFunctions = new NamedJavaFunction[] {
				new setAutorefreshFunction(),
				new showBannerFunction(),
				new hideBannerFunction(),
				this.loadedCallback
		};

		L.register(libraryName, luaFunctions);

		// Remove the library from the stack.
		L.pop(1);
	}
}
