/*
 * Connects Lua to a TPNInterstitialNetwork for interstitial ads: registerModule installs show,
 * cache and readiness-query functions and three callback registrars into the table named
 * libraryName, and the Lua-facing functions forward to the network. The notify methods carry load,
 * close and invalidation events back, each as a Corona runtime task that calls the registered Lua
 * callback, with overloads that omit the screen and send null instead.
 */
package plugin.tpads;

import com.ansca.corona.CoronaRuntime;
import com.ansca.corona.CoronaRuntimeTask;
import com.naef.jnlua.LuaState;
import com.naef.jnlua.NamedJavaFunction;

public final class InterstitialWrapper extends WrapperBase {
	private TPNInterstitialNetwork network;
	private CallbackFunction loadedCallback;
	private CallbackFunction closedCallback;
	private CallbackFunction invalidatedCallback;

	public InterstitialWrapper(TPNInterstitialNetwork network) {
		this.loadedCallback = new CallbackFunction("registerInterstitialLoadedCallback");
		this.closedCallback = new CallbackFunction("registerInterstitialClosedCallback");
		this.invalidatedCallback = new CallbackFunction("registerInterstitialInvalidatedCallback");
		this.network = network;
	}

	public void notifyInterstitialLoaded(final boolean success, final String screen) {
		TPNTaskDispatcher.dispatchTask(new CoronaRuntimeTask() {
			public void executeUsing(CoronaRuntime runtime) {
				// On a failed load any screen is dropped, so Lua only sees a screen name paired
				// with success; for example (false, "menu") is delivered as (false, null), while
				// (true, "menu") passes unchanged.
				String screenOrNull = screen;
				if (!success) {
					screenOrNull = null;
				}
				callFunction(runtime, loadedCallback.getReference(), success, screenOrNull);
			}
		});
	}

	public void notifyInterstitialLoaded(final boolean success) {
		notifyInterstitialLoaded(success, null);
	}

	/**
	 * The closed callback is called with no arguments.
	 */
	public void notifyInterstitialClosed() {
		TPNTaskDispatcher.dispatchTask(new CoronaRuntimeTask() {
			public void executeUsing(CoronaRuntime runtime) {
				callFunction(runtime, closedCallback.getReference());
			}
		});
	}

	/**
	 * Unlike the load path, the screen is passed through as given, including the null sent by the
	 * no-argument overload.
	 */
	public void notifyInterstitialInvalidated(final String screen) {
		TPNTaskDispatcher.dispatchTask(new CoronaRuntimeTask() {
			public void executeUsing(CoronaRuntime runtime) {
				callFunction(runtime, invalidatedCallback.getReference(), screen);
			}
		});
	}

	public void notifyInterstitialInvalidated() {
		notifyInterstitialInvalidated(null);
	}

	private class cacheInterstitialFunction implements NamedJavaFunction {
		@Override
		public String getName() {
			return "cacheInterstitial";
		}

		@Override
		public int invoke(LuaState L) {
			network.cacheInterstitial(L);
			return 0;
		}
	}

	private class showInterstitialFunction implements NamedJavaFunction {
		@Override
		public String getName() {
			return "showInterstitial";
		}

		@Override
		public int invoke(LuaState L) {
			network.showInterstitial(L);
			return 0;
		}
	}

	private class hasInterstitialReadyFunction implements NamedJavaFunction {
		@Override
		public String getName() {
			return "hasInterstitialReady";
		}

		@Override
		public int invoke(LuaState L) {
			// Returns 1 because exactly one boolean, the network's readiness answer, is pushed for
			// Lua.
			L.pushBoolean(network.hasInterstitialReady(L));
			return 1;
		}
	}


	@Override
	public void registerModule(String libraryName, LuaState L) {
		NamedJavaFunction[] luaFunctions = new NamedJavaFunction[] {
				new showInterstitialFunction(),
				new cacheInterstitialFunction(),
				new hasInterstitialReadyFunction(),
				this.loadedCallback,
				this.closedCallback,
				this.invalidatedCallback
		};

		L.register(libraryName, luaFunctions);

		// Remove the library from the stack.
		L.pop(1);
	}
}
