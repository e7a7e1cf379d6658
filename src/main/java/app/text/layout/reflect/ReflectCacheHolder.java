package app.text.layout.reflect;

import app.callbacks.OperationRegistry;

import java.util.HashMap;

public final class ReflectCacheHolder {
	
	public static final HashMap<Class<?>, Class<?>> classMap;
	
	static {
		classMap = OperationRegistry.classMap;
		// Result unused; throws during class initialization if the shared map is null.
		classMap.size();
	}

	/** The shared map under the name the text panels' class map reads it by. */
	public static final HashMap<Class<?>, Class<?>> reflectCache = OperationRegistry.classMap;
	
}
