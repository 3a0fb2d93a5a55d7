/*
 * Drives the banner from Lua and checks the view added to the activity, its visibility and the
 * loaded callbacks over simulated time.
 */
package plugin.tpads;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import com.mopub.mobileads.MoPubView;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TPNMoPubTest {
	@Test
	public void showsHidesAndReloadsTheBanner() {
		CoronaLua lua = new CoronaLua();
		assertEquals("loaded true", lua.run("tpads = require('plugin.tpads')\n"
				+ "tpads.registerBannerLoadedCallback(function(...) out('loaded', ...) end)\n"
				+ "tpads.setAutorefresh(false)\n"
				+ "tpads.showBanner('unit')"));
		ViewGroup content = lua.activity.findViewById(android.R.id.content);
		assertEquals(1, content.getChildCount());
		View banner = content.getChildAt(0);
		assertEquals(MoPubView.class, banner.getClass());
		assertEquals(Gravity.BOTTOM, ((FrameLayout.LayoutParams) banner.getLayoutParams()).gravity);
		assertEquals(View.VISIBLE, banner.getVisibility());

		// Autorefresh set off before the first showBanner holds; on again, the banner reloads.
		assertEquals("", passMinute(lua));
		lua.run("tpads.setAutorefresh(true)");
		// Turning autorefresh on schedules a reload 60 seconds later, so the next minute brings
		// one more load.
		assertEquals("loaded true", passMinute(lua));

		lua.run("tpads.hideBanner()");
		assertEquals(View.GONE, banner.getVisibility());
		// Showing again with an empty id reuses the hidden view, makes it visible and reports a
		// failed load.
		assertEquals("loaded false", lua.run("tpads.showBanner('')"));
		assertEquals(View.VISIBLE, banner.getVisibility());
		assertEquals(1, content.getChildCount());

		// A non-boolean argument fails the type check with this message.
		assertEquals("false bad argument #1 (boolean expected, got string)",
				lua.run("out(pcall(tpads.setAutorefresh, 'on'))"));
	}

	private static String passMinute(CoronaLua lua) {
		// Runs whatever the main looper has due within the minute, such as a refresh. run("") then
		// runs the queued Lua tasks and returns the lines recorded.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
		return lua.run("");
	}
}
