/*
 * A closed set of two marker values, NestedScrollView and Root. Each is a singleton because its
 * constructor is private and only its INSTANCE field creates it, so callers can compare by
 * identity or instanceof.
 */
package com.oblanor.oblanor_android_sdk.core.ex;

public interface ViewTypeMeasuringEvent {

    public final static class NestedScrollView implements ViewTypeMeasuringEvent {

        public static final ViewTypeMeasuringEvent.NestedScrollView INSTANCE = new ViewTypeMeasuringEvent.NestedScrollView();

        private NestedScrollView() {
        }
    }

    public final static class Root implements ViewTypeMeasuringEvent {

        public static final ViewTypeMeasuringEvent.Root INSTANCE = new ViewTypeMeasuringEvent.Root();

        private Root() {
        }
    }
}
