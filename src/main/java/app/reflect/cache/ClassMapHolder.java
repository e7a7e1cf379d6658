/*
 * Exposes the callback registry's class-to-class map as a static field and reads its size once at
 * class initialization.
 */
package app.reflect.cache;

import app.callbacks.OperationRegistry;

import java.util.HashMap;

public final class ClassMapHolder {
	
	public static final HashMap<Class<?>, Class<?>> classMap;
	
	static {
		classMap = OperationRegistry.classMap;
		classMap.size();
	}
	
}
