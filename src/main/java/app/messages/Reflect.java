package app.messages;

import java.lang.reflect.Field;

/**
 * Reads and writes a declared field of an object, searching its class and superclasses.
 */
class Reflect {
    static Object getField(Object target, String name) throws Exception {
        return findField(target.getClass(), name).get(target);
    }

    static void setField(Object target, String name, Object value) throws Exception {
        findField(target.getClass(), name).set(target, value);
    }

    /**
     * Walks from the runtime class up through its superclasses so that inherited private fields
     * are found. The nearest declaration wins, hiding same-named fields higher up.
     */
    private static Field findField(Class<?> type, String name) throws NoSuchFieldException {
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f;
            } catch (NoSuchFieldException ignored) {
            }
        }
        // Reached only when no class in the chain declares the name.
        throw new NoSuchFieldException(name);
    }
}
