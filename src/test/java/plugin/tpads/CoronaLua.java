package plugin.tpads;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import com.ansca.corona.CoronaActivity;
import com.naef.jnlua.JavaFunction;
import com.naef.jnlua.LuaState;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import org.robolectric.Robolectric;

/**
 * Starts a CoronaActivity and runs Lua on its runtime, as a game's script runs. The scripts get a
 * global out(...) that records its arguments as one line of words.
 */
final class CoronaLua {
	/**
	 * Visible to tests so they can inspect the views the plug-in adds.
	 */
	final CoronaActivity activity = Robolectric.buildActivity(CoronaActivity.class).setup().get();
	private final List<String> lines = new ArrayList<String>();

	CoronaLua() {
		JavaFunction emit = L -> {
			lines.add(L.checkString(1));
			return 0;
		};
		// The chunk gets emit as its vararg and defines out as a global that later runs on this
		// Lua state still see; the extra parentheses keep one value from select.
		run("local emit = ...\n"
				+ "function out(...)\n"
				+ "  local words = {}\n"
				+ "  for i = 1, select('#', ...) do words[i] = tostring((select(i, ...))) end\n"
				+ "  emit(table.concat(words, ' '))\n"
				+ "end", emit);
	}

	/**
	 * Runs code on Corona's thread with args as its arguments, lets the main looper run what is
	 * due, and returns the lines that out recorded since the last run, joined by "; ".
	 */
	String run(final String code, final JavaFunction... args) {
		activity.getRuntimeTaskDispatcher().send(runtime -> {
			LuaState L = runtime.getLuaState();
			try {
				L.load(new ByteArrayInputStream(code.getBytes(StandardCharsets.UTF_8)), "=test");
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
			for (JavaFunction arg : args) {
				L.pushJavaFunction(arg);
			}
			L.call(args.length, 0);
		});
		// Runs the posted task and whatever is already due, without moving the clock on.
		shadowOf(Looper.getMainLooper()).idle();
		String output = String.join("; ", lines);
		// Cleared so each run returns only its own lines.
		lines.clear();
		return output;
	}
}
