package com.cyvaren.mobile.sdk._internal.view;

/** A part of an overlay view's make-up, given to it by the SDK's component. */
public class OverlayLayout {
}
