package com.cyvaren.mobile.sdk.fieldcallbacks;

/** A workflow callback adapter that its provider hands out; no workflow step calls it yet. */
public class CompletionCallbackAdapter {
}
