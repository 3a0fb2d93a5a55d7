/*
 * Drives the interstitial, incentivized and more-games functions from Lua, and checks through
 * out's recorded lines which callbacks each call fires and in what order.
 */
package plugin.tpads;

import static org.junit.Assert.assertEquals;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TPNChartboostTest {
	private CoronaLua lua;

	@Before
	public void requirePlugin() {
		lua = new CoronaLua();
		// Each test gets a fresh activity and Lua state; the plug-in table goes into the global
		// tpads for the later runs.
		lua.run("tpads = require('plugin.tpads')");
	}

	@Test
	public void cachesShowsAndInvalidatesInterstitials() {
		// Caching 'home' reports loaded true home. Caching '' fails and reaches the callback with
		// nil for its name. Only 'home' is then ready.
		assertEquals("ready true false; loaded true home; loaded false nil",
				lua.run("tpads.registerInterstitialLoadedCallback(function(...) out('loaded', ...) end)\n"
						+ "tpads.registerInterstitialClosedCallback(function(...) out('closed', ...) end)\n"
						+ "tpads.registerInterstitialInvalidatedCallback(function(...) out('invalidated', ...) end)\n"
						+ "tpads.cacheInterstitial('home')\n"
						+ "tpads.cacheInterstitial('')\n"
						+ "out('ready', tpads.hasInterstitialReady('home'), tpads.hasInterstitialReady('level'))"));
		// The first show uses the cached ad up and closes it, so 'home' is no longer ready and the
		// second show invalidates it.
		assertEquals("ready false; closed; invalidated home",
				lua.run("tpads.showInterstitial('home')\n"
						+ "out('ready', tpads.hasInterstitialReady('home'))\n"
						+ "tpads.showInterstitial('home')"));
	}

	@Test
	public void cachesShowsAndInvalidatesIncentivizedInterstitials() {
		// The successful cache fires loaded, then available; the failed cache fires only loaded
		// false.
		assertEquals("ready true; loaded true; available true; loaded false",
				lua.run("tpads.registerIncentivizedInterstitialLoadedCallback(function(...) out('loaded', ...) end)\n"
						+ "tpads.registerIncentivizedInterstitialClosedCallback(function(...) out('closed', ...) end)\n"
						+ "tpads.registerIncentivizedInterstitialInvalidatedCallback(function(...) out('invalidated', ...) end)\n"
						+ "tpads.registerIncentivizedInterstitialAvailabilityChangedCallback(function(...) out('available', ...) end)\n"
						+ "tpads.cacheIncentivizedInterstitial('reward')\n"
						+ "tpads.cacheIncentivizedInterstitial('')\n"
						+ "out('ready', tpads.hasIncentivizedInterstitialReady('reward'))"));
		// Closing fires closed with the completed flag, then available false; the second show
		// finds nothing cached and fires invalidated.
		assertEquals("ready false; closed true; available false; invalidated true",
				lua.run("tpads.showIncentivizedInterstitial('reward')\n"
						+ "out('ready', tpads.hasIncentivizedInterstitialReady('reward'))\n"
						+ "tpads.showIncentivizedInterstitial('reward')"));
	}

	@Test
	public void showsMoreGamesOnlyWhenCached() {
		// Caching more games fires nothing. The first show closes; the second finds the page used
		// up and fails.
		assertEquals("closed; failed",
				lua.run("tpads.registerMoreGamesClosedCallback(function(...) out('closed', ...) end)\n"
						+ "tpads.registerMoreGamesFailCallback(function(...) out('failed', ...) end)\n"
						+ "tpads.enableMoreGamesCache('menu')\n"
						+ "tpads.showMoreGames('menu')\n"
						+ "tpads.showMoreGames('menu')"));
	}
}
