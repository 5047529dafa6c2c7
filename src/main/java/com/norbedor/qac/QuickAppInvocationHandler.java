/*
 * Builds a dynamic proxy for a given interface and passes every call on it, with the same Method
 * and arguments, to the wrapped StatsObserver by reflection.
 */
package com.norbedor.qac;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import unnamed.StatsObserver;

public class QuickAppInvocationHandler implements InvocationHandler
{
	private StatsObserver _qacbinder;

	public QuickAppInvocationHandler(StatsObserver observer)
	{
		_qacbinder = observer;
	}

	public static Object newProxy(StatsObserver qacbinder, Class interfaceclass)
	{
		return Proxy.newProxyInstance(interfaceclass.getClassLoader(),
				new Class[] {interfaceclass}, new QuickAppInvocationHandler(qacbinder));
	}

	@Override
	public Object invoke(Object obj, Method method, Object[] args) throws IllegalAccessException,
			InvocationTargetException
	{
		// The observer must be an instance of the proxied interface, or Method.invoke throws
		// IllegalArgumentException.
		return method.invoke(_qacbinder, args);
	}
}
