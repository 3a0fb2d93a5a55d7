/*
 * Stand-in for JNLua's LuaState, which is not served by a registry. It keeps JNLua's stack API for
 * the members that the project calls and hands the Lua work to LuaJ.
 */
package com.naef.jnlua;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.luaj.vm2.Globals;
import org.luaj.vm2.LuaError;
import org.luaj.vm2.LuaTable;
import org.luaj.vm2.LuaValue;
import org.luaj.vm2.Varargs;
import org.luaj.vm2.lib.VarArgFunction;
import org.luaj.vm2.lib.jse.JsePlatform;

public class LuaState {
	/**
	 * Opens the standard libraries at once; JNLua's new LuaState opens none until openLibs.
	 */
	private final Globals globals = JsePlatform.standardGlobals();
	private final Map<Integer, LuaValue> registry = new HashMap<Integer, LuaValue>();
	private int nextReference = 1;
	/** The stack of the Java function that runs now; each call from Lua gets a fresh one. */
	private List<LuaValue> stack = new ArrayList<LuaValue>();

	/** Loads a chunk and pushes it as a function. */
	public void load(InputStream inputStream, String chunkname) throws IOException {
		push(globals.load(inputStream, chunkname, "bt", globals));
	}

	/** Calls the function below the nargs arguments on top and leaves nresults results. */
	public void call(int nargs, int nresults) {
		LuaValue[] args = new LuaValue[nargs];
		for (int i = nargs - 1; i >= 0; i--) {
			args[i] = pop();
		}
		Varargs results = pop().invoke(LuaValue.varargsOf(args));
		for (int i = 1; i <= nresults; i++) {
			push(results.arg(i));
		}
	}

	/** Puts each function under its name into the global table libname and leaves that table on the stack. */
	public void register(String libname, NamedJavaFunction[] functions) {
		LuaValue table = globals.get(libname);
		if (!table.istable()) {
			table = new LuaTable();
			globals.set(libname, table);
		}
		for (NamedJavaFunction function : functions) {
			table.set(function.getName(), wrap(function));
		}
		push(table);
	}

	/** Pops the top value into the registry and returns its key; index is the registry pseudo-index -10000. */
	public int ref(int index) {
		// Keys only grow here and index is ignored; Lua's luaL_ref reuses freed keys.
		int reference = nextReference++;
		registry.put(reference, pop());
		return reference;
	}

	public void unref(int index, int reference) {
		registry.remove(reference);
	}

	/** Pushes the registry value under reference. */
	public void rawGet(int index, int reference) {
		// index is ignored and only the registry is read; JNLua reads the table at index.
		LuaValue value = registry.get(reference);
		push(value == null ? LuaValue.NIL : value);
	}

	public void pushValue(int index) {
		push(get(index));
	}

	public void pushNil() {
		push(LuaValue.NIL);
	}

	public void pushBoolean(boolean b) {
		push(LuaValue.valueOf(b));
	}

	public void pushString(String s) {
		push(LuaValue.valueOf(s));
	}

	public void pushJavaFunction(JavaFunction function) {
		push(wrap(function));
	}

	public void pop(int count) {
		for (int i = 0; i < count; i++) {
			pop();
		}
	}

	public boolean checkBoolean(int index) {
		LuaValue value = get(index);
		if (!value.isboolean()) {
			throw badArgument(index, "boolean", value);
		}
		return value.toboolean();
	}

	/** Accepts a string or a number, as Lua does. */
	public String checkString(int index) {
		LuaValue value = get(index);
		if (!value.isstring()) {
			throw badArgument(index, "string", value);
		}
		return value.tojstring();
	}

	private static LuaError badArgument(int index, String expected, LuaValue value) {
		return new LuaError("bad argument #" + index + " (" + expected + " expected, got " + value.typename() + ")");
	}

	private LuaValue get(int index) {
		int position = index > 0 ? index - 1 : stack.size() + index;
		return position >= 0 && position < stack.size() ? stack.get(position) : LuaValue.NIL;
	}

	private void push(LuaValue value) {
		stack.add(value);
	}

	private LuaValue pop() {
		return stack.remove(stack.size() - 1);
	}

	/** A Lua function that runs the Java function on a stack of its own arguments. */
	private LuaValue wrap(final JavaFunction function) {
		return new VarArgFunction() {
			@Override
			public Varargs invoke(Varargs args) {
				List<LuaValue> callerStack = stack;
				stack = new ArrayList<LuaValue>();
				try {
					for (int i = 1; i <= args.narg(); i++) {
						push(args.arg(i));
					}
					int count = function.invoke(LuaState.this);
					List<LuaValue> results = stack.subList(stack.size() - count, stack.size());
					return LuaValue.varargsOf(results.toArray(new LuaValue[count]));
				} catch (LuaError e) {
					throw e;
				} catch (RuntimeException e) {
					throw new LuaError(e.toString());
				} finally {
					stack = callerStack;
				}
			}
		};
	}
}
