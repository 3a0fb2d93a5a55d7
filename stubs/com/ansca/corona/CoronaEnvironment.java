/*
 * Stand-in for the Corona engine's CoronaEnvironment: knows the running CoronaActivity and keeps
 * the runtime listeners that plug-ins add.
 */
package com.ansca.corona;

import java.util.ArrayList;
import java.util.List;

public final class CoronaEnvironment {
	private static CoronaActivity coronaActivity;
	private static final List<CoronaRuntimeListener> runtimeListeners = new ArrayList<CoronaRuntimeListener>();

	private CoronaEnvironment() {
	}

	public static CoronaActivity getCoronaActivity() {
		return coronaActivity;
	}

	static void setCoronaActivity(CoronaActivity activity) {
		coronaActivity = activity;
	}

	public static void addRuntimeListener(CoronaRuntimeListener listener) {
		// Never called here; Corona calls them.
		runtimeListeners.add(listener);
	}
}
