/*
 * Stand-in for JNLua's JavaFunction, which is not served by a registry: a Java function that Lua
 * calls through LuaState.
 */
package com.naef.jnlua;

public interface JavaFunction {
	/**
	 * Reads its arguments at stack indexes 1..n and returns how many values at the top of the
	 * stack it gives back to Lua.
	 */
	int invoke(LuaState L);
}
