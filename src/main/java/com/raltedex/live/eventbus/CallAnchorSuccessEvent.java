/*
 * Empty MessageEvent subclass; it is recognised solely by its class.
 */
package com.raltedex.live.eventbus;

public class CallAnchorSuccessEvent extends MessageEvent
{

}
