package plugin.tpads;

import android.app.Activity;
import android.util.Log;

import com.ansca.corona.CoronaEnvironment;
import com.ansca.corona.CoronaRuntime;
import com.ansca.corona.CoronaRuntimeListener;
import com.ansca.corona.CoronaRuntimeTaskDispatcher;
import com.naef.jnlua.JavaFunction;
import com.naef.jnlua.LuaState;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements the Lua interface for the TPAds plugin.
 */
public class LuaLoader implements JavaFunction
{
	private List<TPNLuaModule> luaModules;
	private CoronaRuntimeTaskDispatcher taskDispatcher;
	private Map<String, Integer> cache = new HashMap<String, Integer>();

	/**
	 * Constructs a new Lua library that can be loaded later using the
	 * Lua "require" function.
	 */
	public LuaLoader()
	{
		// Set up this plugin to listen for Corona runtime events
		// to be received by methods onLoaded(), onStarted(), onSuspended(),
		// onResumed(), and onExiting().
		CoronaEnvironment.addRuntimeListener(new CoronaRuntimeEventHandler());
	}

	/**
	 * Classes that are missing, not TPNLuaModule subclasses, or lack a public no-argument
	 * constructor are logged and skipped, so the list can be shorter than the names; abstract
	 * entries fail with InstantiationException and are skipped as well.
	 */
	public List<TPNLuaModule> createLuaModulesList() {
		List<String> luaModuleNames = new ArrayList<String>();
		luaModuleNames.add("plugin.tpads.BannerWrapper");
		luaModuleNames.add("plugin.tpads.IncentivizedInterstitialWrapper");
		luaModuleNames.add("plugin.tpads.InterstitialWrapper");
		luaModuleNames.add("plugin.tpads.MoreGamesWrapper");
		luaModuleNames.add("plugin.tpads.WrapperBase");
		luaModuleNames.add("plugin.tpads.TPNLuaModule");
		luaModuleNames.add("plugin.tpads.TPNNativeInfo");
		luaModuleNames.add("plugin.tpads.TPNTaskDispatcher");
		luaModuleNames.add("plugin.tpads.TPBannerInterstitialAdNetwork");
		luaModuleNames.add("plugin.tpads.TPNBannerAdNetwork");
		luaModuleNames.add("plugin.tpads.TPNIncentivizedInterstitialNetwork");
		luaModuleNames.add("plugin.tpads.TPNInterstitialNetwork");
		luaModuleNames.add("plugin.tpads.TPNMoreGamesNetwork");
		luaModuleNames.add("plugin.tpads.TPNAdNetwork");
		luaModuleNames.add("plugin.tpads.TPNAdcolony");
		luaModuleNames.add("plugin.tpads.TPNAppLovin");
		luaModuleNames.add("plugin.tpads.TPNChartboost");
		luaModuleNames.add("plugin.tpads.TPNMoPub");
		luaModuleNames.add("plugin.tpads.TPNVungle");

		List<TPNLuaModule> luaModules = new ArrayList<TPNLuaModule>();
		for (String moduleName : luaModuleNames) {
			try {
				// asSubclass throws ClassCastException for a class that is not a TPNLuaModule.
				Class <? extends TPNLuaModule> clazz = Class.forName(moduleName).asSubclass(TPNLuaModule.class);
				luaModules.add(clazz.newInstance());
			} catch (ClassNotFoundException e) {
				Log.d("Corona", "ClassNotFoundException : " + e);
			} catch (ClassCastException e) {
				Log.d("Corona", "ClassCastException : " + e);
			} catch (InstantiationException e) {
				Log.d("Corona", "InstantiationException : " + e);
			} catch (IllegalAccessException e) {
				Log.d("Corona", "IllegalAccessException : " + e);
			}
		}

		return luaModules;
	}

	/**
	 * Will be called by Corona when Lua's require() function is called.
	 * @param L Reference to the Lua state that Corona is using.
	 * @return Returns the number of values that the require() function will return.
	 */
	@Override
	public int invoke(LuaState L) {
		// Instantiate all available module classes
		luaModules = createLuaModulesList();

		// Use a task dispatcher to run all Lua event callbacks on Corona's thread when they're invoked.
		// This is done to avoid thread synchronization which is required because:
		// - Lua-bound functions are called on the same thread as Corona runtime. (I.e. onStarted(), onSuspended(), ...)
		// - Our Lua event callback is also being invoked by Corona's thread, even if the event is	sent by another thread.
		TPNTaskDispatcher.setCoronaRuntimeTaskDispatcher(CoronaEnvironment.getCoronaActivity().getRuntimeTaskDispatcher());

		// Register all required modules and add custom modules / wrappers to main module
		for (TPNLuaModule luaModule : luaModules) {
			// Each module registers under its own getModuleName(); a later module with the same
			// name replaces the earlier entries.
			luaModule.registerModule(luaModule.getModuleName(), L);
		}

		// The TPAds chunk's return value becomes the single value that require() returns.
		return loadLuaCode(L, "TPAds");
	}

	/**
	 * Passed to each loaded Lua chunk so it can load further bundled Lua modules.
	 * @return Returns the number of values that the require() function will return.
	 */
	private class ModuleLoader implements JavaFunction {
		@Override
		public int invoke(LuaState L) {
			// Raises a Lua error when argument 1 is not a string.
			String moduleToLoad = L.checkString(1);
			return loadLuaCode(L, moduleToLoad);
		}
	}

	/**
	 * Loads a Lua module from the raw resources, runs it and caches its result in the registry.
	 */
	private int loadLuaCode(LuaState L, String moduleToLoad) {
		Log.d("QWERTY","Loading module: " + moduleToLoad);

		// A module that is already cached is pushed straight from the registry, so each chunk that
		// loads runs at most once per loader.
		if (cache.containsKey(moduleToLoad)) {
			// LUA_REGISTRYINDEX in this Lua version; cached module results live in the registry.
			L.rawGet(-10000, cache.get(moduleToLoad));
		} else {
			// Reserve a cache entry before the module is loaded
			L.pushNil();
			cache.put(moduleToLoad, L.ref(-10000));
			boolean cached = false;
			try {
				Activity activity = CoronaEnvironment.getCoronaActivity();
				// The resource name is the module name in lower case, e.g. "TPAds" opens raw
				// resource tpads.
				InputStream code = activity.getResources().openRawResource(activity.getResources().getIdentifier(moduleToLoad.toLowerCase(), "raw", activity.getPackageName()));
				Log.d("QWERTY","stream: " + code.toString());
				Log.d("QWERTY","ModuleToLoad: " + moduleToLoad);
				try {
					L.load(code, moduleToLoad);
				} finally {
					code.close();
				}

				// Run the chunk with the module loader as its argument //
				L.pushJavaFunction(new ModuleLoader());
				// The chunk receives the ModuleLoader as its only argument and must return one
				// value.
				L.call(1, 1);
				// The copy is consumed by ref, leaving the original on the stack as this
				// function's return value.
				L.pushValue(-1);

				// Get reference of result //
				int tableRef = L.ref(-10000);

				// Cache it //
				cache.put(moduleToLoad, tableRef);
				cached = true;
			}
			catch (FileNotFoundException e) {
			Log.d("QWERTY","error1: " + e.toString());
			e.printStackTrace();
			L.pushNil();
			}
			catch (IOException e) {
			Log.d("QWERTY","error2: " + e.toString());
			e.printStackTrace();
			L.pushNil();
			}
			finally {
				// A load that failed part way drops its reserved entry, so a later load tries again.
				if (!cached) {
					cache.remove(moduleToLoad);
				}
			}
		}

		return 1;
	}


	// --------------------------------------------------------------------------
	// Project Corona event handlers
	// --------------------------------------------------------------------------

	/**
	 * Receives Corona runtime events.
	 */
	private class CoronaRuntimeEventHandler implements CoronaRuntimeListener
	{
		@Override
		public void onLoaded(CoronaRuntime runtime)
		{
			// Called when this plugin is being loaded via the Lua require() function.
		}

		@Override
		public void onStarted(CoronaRuntime runtime)
		{
			// Called after the Corona Lua system has been created.
		}

		@Override
		public void onSuspended(CoronaRuntime runtime)
		{
			// Called when the this plugin's activity has been paused.
		}

		@Override
		public void onResumed(CoronaRuntime runtime)
		{
			// Called when this plugin's activity has been resumed.
		}

		@Override
		public void onExiting(CoronaRuntime runtime)
		{
			// Called when this plugin's activity is being destroyed.
		}
	}
}
