import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import com.ansca.corona.CoronaActivity;
import com.naef.jnlua.LuaState;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Does Corona's part: starts a CoronaActivity, runs a Lua script (example/main.lua, or the file
 * that -Dmain names) on its runtime, then lets a simulated minute pass on Corona's thread.
 */
@RunWith(RobolectricTestRunner.class)
public class Example {
	@Test
	public void run() {
		// The -Dmain system property overrides the script path, which is resolved against the
		// working directory.
		final String script = System.getProperty("main", "example/main.lua");
		CoronaActivity activity = Robolectric.buildActivity(CoronaActivity.class).setup().get();
		activity.getRuntimeTaskDispatcher().send(runtime -> {
			LuaState L = runtime.getLuaState();
			try (InputStream code = new FileInputStream(script)) {
				// The leading "=" makes Lua show the script path as given in error messages.
				L.load(code, "=" + script);
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
			L.call(0, 0);
		});
		// idle runs the queued script first; idleFor then advances the simulated clock so delayed
		// posts run too.
		shadowOf(Looper.getMainLooper()).idle();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
	}
}
