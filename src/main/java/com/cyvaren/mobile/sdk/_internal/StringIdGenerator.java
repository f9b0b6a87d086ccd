package com.cyvaren.mobile.sdk._internal;

import com.cyvaren.mobile.sdk._internal.impl.UuidGenerator;

/** Names the images a capture screen stores: a new string id each time. */
public class StringIdGenerator extends UuidGenerator {
}
