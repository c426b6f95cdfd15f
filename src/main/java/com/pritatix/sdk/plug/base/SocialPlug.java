package com.pritatix.sdk.plug.base;

/**
 * A social platform plug, looked up by platform name through PlugManager.getSocialPlug.
 */
public abstract class SocialPlug extends PlugBase {
}
