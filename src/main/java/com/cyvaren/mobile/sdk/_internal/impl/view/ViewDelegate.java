package com.cyvaren.mobile.sdk._internal.impl.view;

/** What a capture view hands its work to. */
public class ViewDelegate {
}
