/*
 * Builds a new DependentComponent on every get() call and passes it whatever the wrapped Provider
 * returns at that moment, so the dependency is fetched again each time.
 */
package com.cyvaren.mobile.sdk._internal.impl;

import com.cyvaren.mobile.sdk._internal.Dependency;

public final class DependentComponentFactory implements dagger.internal.Factory  {
	
	private final javax.inject.Provider provider;
	
    public DependentComponentFactory(javax.inject.Provider provider) {
    	this.provider = provider;
    }

    public static DependentComponentFactory of(javax.inject.Provider provider) {
        return new DependentComponentFactory(provider);
    }

    public static DependentComponent createDependentComponent(Dependency dependency) {
        return new DependentComponent(dependency);
    }
	
	@Override
    public Object get() {
        return getDependentComponent();
    }

    public DependentComponent getDependentComponent() {
        // The cast throws ClassCastException if the provider yields anything other than a
        // Dependency.
        return DependentComponentFactory.createDependentComponent((Dependency)provider.get());
    }
}
