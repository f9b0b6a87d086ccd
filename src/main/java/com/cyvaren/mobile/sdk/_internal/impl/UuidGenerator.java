/*
 * Returns a random UUID in its standard 36-character hyphenated text form on each call.
 */
package com.cyvaren.mobile.sdk._internal.impl;

import com.cyvaren.mobile.sdk._internal.IIdGenerator;

import java.util.UUID;

public class UuidGenerator implements IIdGenerator {
  @Override
  public String generateId() {
    return UUID.randomUUID().toString();
  }
}
