package plugin.tpads;

import com.ansca.corona.CoronaRuntimeTask;
import com.ansca.corona.CoronaRuntimeTaskDispatcher;

/**
 * Hands tasks to Corona's thread, where the Lua callbacks run.
 */
public class TPNTaskDispatcher {
	/**
	 * Shared by all callers; set it before the first dispatch, or dispatchTask throws
	 * NullPointerException.
	 */
	private static CoronaRuntimeTaskDispatcher coronaRuntimeTaskDispatcher;

	public static void setCoronaRuntimeTaskDispatcher(CoronaRuntimeTaskDispatcher dispatcher) {
		coronaRuntimeTaskDispatcher = dispatcher;
	}

	public static void dispatchTask(CoronaRuntimeTask task) {
		coronaRuntimeTaskDispatcher.send(task);
	}
}
