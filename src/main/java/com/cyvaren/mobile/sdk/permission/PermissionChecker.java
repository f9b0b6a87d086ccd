package com.cyvaren.mobile.sdk.permission;

/** Checks the permissions a capture screen needs. */
public class PermissionChecker {
}
