// Stand-in for the TapTap SDK, which no registry serves.
package com.taptap.sdk.kit.internal.exception;

public class TapTapException extends Exception {
}
