/*
 * Builds dynamic proxies that implement one interface by forwarding every call to a
 * PackageDataObserverStub. The proxy uses the interface's own class loader. Each Method is invoked
 * on the stub as is, so the stub must be an instance of the method's declaring type, or
 * Method.invoke throws IllegalArgumentException.
 */
package unnamed;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * Invocation handler that uses reflection to dispatch given invocations on
 * "target".
 * 
 */
public class ReflectionProxyHandler implements InvocationHandler {
	private PackageDataObserverStub target;

	public ReflectionProxyHandler(PackageDataObserverStub target) {
		this.target = target;
	}

	public static Object newProxy(PackageDataObserverStub target, Class interfaceClass) {
		return Proxy.newProxyInstance(interfaceClass
				.getClassLoader(),
				new Class[] { interfaceClass },
				new ReflectionProxyHandler(target));
	}

	@Override
	public Object invoke(Object proxy, Method method, Object[] args)
			throws IllegalAccessException, InvocationTargetException {
		// An exception thrown by the stub arrives wrapped in InvocationTargetException, which the
		// proxy rethrows as UndeclaredThrowableException unless the interface method declares it.
		return method.invoke(target, args);
	}
}
