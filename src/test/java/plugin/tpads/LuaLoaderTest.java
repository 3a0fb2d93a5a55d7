/*
 * Checks LuaLoader both as require reaches it and when it is called directly, and checks which
 * network modules it creates.
 */
package plugin.tpads;

import static org.junit.Assert.assertEquals;

import com.naef.jnlua.JavaFunction;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class LuaLoaderTest {
	@Test
	public void loadsTheBundledChunksOnceThroughTheModuleLoader() throws Exception {
		CoronaLua lua = new CoronaLua();
		assertEquals("table", lua.run("out(type(require('plugin.tpads')))"));

		LuaLoader loader = new LuaLoader();
		// The inner ModuleLoader is built by reflection, with its constructor taking the enclosing
		// LuaLoader, so Lua can call it as loadModule.
		Constructor<?> moduleLoader = Class.forName("plugin.tpads.LuaLoader$ModuleLoader").getDeclaredConstructor(LuaLoader.class);
		moduleLoader.setAccessible(true);
		// Expected: a second call of the loader returns the very same table, a table argument
		// fails the string check, and an unknown chunk name fails.
		assertEquals("true false bad argument #1 (string expected, got table) false",
				lua.run("local loader, loadModule = ...\n"
						+ "local first = loader('plugin.tpads')\n"
						+ "local againOk, again = pcall(loader, 'plugin.tpads')\n"
						+ "local tableOk, tableMessage = pcall(loadModule, {})\n"
						+ "local unknownOk = pcall(loadModule, 'NoSuchChunk')\n"
						+ "out(rawequal(first, again), tableOk, tableMessage, unknownOk)",
						loader, (JavaFunction) moduleLoader.newInstance(loader)));
		// One chunk run each for require's loader and one each for this loader.
		assertEquals(2, countLogs("ModuleToLoad: TPAds"));
		assertEquals(2, countLogs("ModuleToLoad: TPConfig"));
	}

	@Test
	public void createsTheNetworkModulesAndSkipsTheOtherNames() {
		List<Class<?>> classes = new ArrayList<Class<?>>();
		for (TPNLuaModule module : new LuaLoader().createLuaModulesList()) {
			classes.add(module.getClass());
		}
		// The list holds exactly these two modules, in this order.
		assertEquals(Arrays.asList(TPNChartboost.class, TPNMoPub.class), classes);
	}

	private static long countLogs(String message) {
		// Counts the entries under the tag QWERTY whose message matches exactly.
		return ShadowLog.getLogsForTag("QWERTY").stream().filter(log -> log.msg.equals(message)).count();
	}
}
