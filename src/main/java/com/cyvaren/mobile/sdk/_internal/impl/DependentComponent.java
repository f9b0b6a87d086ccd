/*
 * Holds the dependency passed at construction and returns that same reference from getDependency;
 * nothing else is done with it.
 */
package com.cyvaren.mobile.sdk._internal.impl;

import com.cyvaren.mobile.sdk._internal.Dependency;

/** A component built on a dependency. */
public class DependentComponent {
    private final Dependency dependency;

    public DependentComponent(Dependency dependency) {
        this.dependency = dependency;
    }

    public Dependency getDependency() {
        return dependency;
    }
}
