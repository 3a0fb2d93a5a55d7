/*
 * Stand-in for the Corona engine's CoronaRuntimeTask: work that runs on Corona's thread.
 */
package com.ansca.corona;

public interface CoronaRuntimeTask {
	void executeUsing(CoronaRuntime runtime);
}
