/*
 * Declares an empty final class that holds no members and no state.
 */
package com.pritatix.sdk.plug;

public final class VibratorHelper$$ExternalSyntheticApiModelOutline0 {}
