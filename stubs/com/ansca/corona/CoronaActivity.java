/*
 * Stand-in for the Corona engine's CoronaActivity: the game's activity. On create it becomes
 * CoronaEnvironment.getCoronaActivity() and starts a CoronaRuntime.
 */
package com.ansca.corona;

import android.app.Activity;
import android.os.Bundle;

public class CoronaActivity extends Activity {
	private CoronaRuntimeTaskDispatcher runtimeTaskDispatcher;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		CoronaEnvironment.setCoronaActivity(this);
		runtimeTaskDispatcher = new CoronaRuntimeTaskDispatcher(new CoronaRuntime());
	}

	public CoronaRuntimeTaskDispatcher getRuntimeTaskDispatcher() {
		return runtimeTaskDispatcher;
	}
}
