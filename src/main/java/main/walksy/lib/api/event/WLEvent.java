package main.walksy.lib.api.event;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * One event: its listeners, and an invoker of the listener type that calls each of them in registration order.
 */
public final class WLEvent<T> {
    /**
     * Copy-on-write: registering during dispatch throws nothing, and the running dispatch does not
     * call the new listener.
     */
    private final List<T> listeners = new CopyOnWriteArrayList<>();
    private final T invoker;

    public WLEvent(Class<T> type) {
        // The proxy always returns null, so listener types fit only with void methods.
        invoker = type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (proxy, method, args) -> {
            for (T listener : listeners) {
                try {
                    // The first listener that throws stops the rest.
                    method.invoke(listener, args);
                } catch (InvocationTargetException exception) {
                    // A listener's own exception reaches the caller as it was thrown.
                    throw exception.getCause();
                }
            }
            return null;
        }));
    }

    public void register(T listener) {
        listeners.add(listener);
    }

    public T invoker() {
        return invoker;
    }
}
