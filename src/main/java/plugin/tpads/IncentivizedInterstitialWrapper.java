/*
 * Connects Lua scripts to a TPNIncentivizedInterstitialNetwork for incentivized interstitials:
 * registerModule installs cache, show and readiness-query functions plus four callback registrars
 * in the table named libraryName. The cache and show functions hand the whole LuaState to the
 * network so it can read its own arguments, and the readiness query returns the network's answer
 * to Lua as one boolean. The four notify methods run the other way: native code reports load,
 * close, invalidation and availability events, and each is queued as a Corona runtime task that
 * calls the matching registered Lua callback.
 */
package plugin.tpads;

import com.ansca.corona.CoronaRuntime;
import com.ansca.corona.CoronaRuntimeTask;
import com.naef.jnlua.LuaState;
import com.naef.jnlua.NamedJavaFunction;

public final class IncentivizedInterstitialWrapper extends WrapperBase {
	private TPNIncentivizedInterstitialNetwork network;
	private CallbackFunction loadedCallback;
	private CallbackFunction closedCallback;
	private CallbackFunction invalidatedCallback;
	/**
	 * The four CallbackFunction objects serve both directions: each is installed in the Lua table
	 * by registerModule, and the matching notify method reads its getReference() only when its
	 * task runs.
	 */
	private CallbackFunction availabilityChangedCallback;

	public IncentivizedInterstitialWrapper(TPNIncentivizedInterstitialNetwork network) {
		this.loadedCallback = 					new CallbackFunction("registerIncentivizedInterstitialLoadedCallback");
		this.closedCallback =					new CallbackFunction("registerIncentivizedInterstitialClosedCallback");
		this.invalidatedCallback =				new CallbackFunction("registerIncentivizedInterstitialInvalidatedCallback");
		this.availabilityChangedCallback =		new CallbackFunction("registerIncentivizedInterstitialAvailabilityChangedCallback");
		this.network = network;
	}

	public void notifyLoaded(final boolean success) {
		TPNTaskDispatcher.dispatchTask(new CoronaRuntimeTask() {
			public void executeUsing(CoronaRuntime runtime) {
				callFunction(runtime, loadedCallback.getReference(), success);
			}
		});
	}

	public void notifyClosed(final boolean complete) {
		TPNTaskDispatcher.dispatchTask(new CoronaRuntimeTask() {
			public void executeUsing(CoronaRuntime runtime) {
				callFunction(runtime, closedCallback.getReference(), complete);
			}
		});
	}

	/**
	 * This event carries no payload of its own, so the callback always receives true.
	 */
	public void notifyInvalidated() {
		TPNTaskDispatcher.dispatchTask(new CoronaRuntimeTask() {
			public void executeUsing(CoronaRuntime runtime) {
				callFunction(runtime, invalidatedCallback.getReference(), true);
			}
		});
	}

	public void notifyAvailabilityChanged(final boolean new_availability) {
		TPNTaskDispatcher.dispatchTask(new CoronaRuntimeTask() {
			public void executeUsing(CoronaRuntime runtime) {
				callFunction(runtime, availabilityChangedCallback.getReference(), new_availability);
			}
		});
	}

	private class cacheIncentivizedInterstitialFunction implements NamedJavaFunction {
		@Override
		public String getName() {
			return "cacheIncentivizedInterstitial";
		}

		@Override
		public int invoke(LuaState L) {
			network.cacheIncentivizedInterstitial(L);
			return 0;
		}
	}

	private class showIncentivizedInterstitialFunction implements NamedJavaFunction {
		@Override
		public String getName() {
			return "showIncentivizedInterstitial";
		}

		@Override
		public int invoke(LuaState L) {
			network.showIncentivizedInterstitial(L);
			return 0;
		}
	}

	private class hasIncentivizedInterstitialReadyFunction implements NamedJavaFunction {
		@Override
		public String getName() {
			return "hasIncentivizedInterstitialReady";
		}

		@Override
		public int invoke(LuaState L) {
			// Pushes the readiness answer and returns 1 so Lua gets exactly one boolean result;
			// the other functions here return 0 and give Lua nothing.
			L.pushBoolean(network.hasIncentivizedInterstitialReady(L));
			return 1;
		}
	}

	@Override
	public void registerModule(String libraryName, LuaState L) {
		NamedJavaFunction[] luaFunctions = new NamedJavaFunction[] {
				new cacheIncentivizedInterstitialFunction(),
				new showIncentivizedInterstitialFunction(),
				new hasIncentivizedInterstitialReadyFunction(),
				this.loadedCallback,
				this.closedCallback,
				this.invalidatedCallback,
				this.availabilityChangedCallback
		};

		L.register(libraryName, luaFunctions);

		// Remove the library from the stack.
		L.pop(1);
	}
}
