package com.cyvaren.mobile.sdk._internal.impl;

import com.cyvaren.mobile.sdk._internal.Dependency;

public final class DependentComponentFactory implements l5.c_2  {
	
	private final i6.a_2 provider;
	
    public DependentComponentFactory(i6.a_2 provider) {
    	this.provider = provider;
    }

    public static DependentComponentFactory of(i6.a_2 provider) {
        return new DependentComponentFactory(provider);
    }

    public static DependentComponent createDependentComponent(Dependency dependency) {
        return new DependentComponent(dependency);
    }
	
	@Override
    public Object get() {
        return getDependentComponent();
    }

    /**
     * provider.get() runs on every call, so each component gets whatever the provider returns at
     * that moment. A value that is not a Dependency throws ClassCastException.
     */
    public DependentComponent getDependentComponent() {
        return DependentComponentFactory.createDependentComponent((Dependency)provider.get());
    }
}
