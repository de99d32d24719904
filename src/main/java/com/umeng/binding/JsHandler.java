package com.umeng.binding;

/**
 * A handler of a page's gn:// calls, chosen by class name in JsHandlerManager.getHandler; no
 * handler is registered, so every call is answered with JsHandlerUtils' error result.
 */
public abstract class JsHandler {
}
