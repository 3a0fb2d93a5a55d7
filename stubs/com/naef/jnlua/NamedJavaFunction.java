/*
 * Stand-in for JNLua's NamedJavaFunction, which is not served by a registry: a Java function that
 * LuaState.register puts into a library table under its name.
 */
package com.naef.jnlua;

public interface NamedJavaFunction extends JavaFunction {
	String getName();
}
