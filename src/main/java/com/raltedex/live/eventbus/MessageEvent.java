/*
 * clone uses Object.clone, a shallow copy, so each posted copy has its own data field and keeps
 * the runtime subclass type of the registered instance.
 */
package com.raltedex.live.eventbus;

/**
 * Base of the push events registered in MessageHandler. Each push posts a copy of the registered
 * instance (MessageHandler.getFunction), after ReceiveThread has put the push's JSON text into data.
 */
public class MessageEvent implements Cloneable
{
	private String data;

	public String getData()
	{
		return data;
	}

	public void setData(String data)
	{
		this.data = data;
	}

	@Override
	public MessageEvent clone()
	{
		try
		{
			return (MessageEvent) super.clone();
		}
		catch (CloneNotSupportedException e)
		{
			// This cannot be thrown, because the class implements Cloneable; wrapping it unchecked
			// spares callers a checked catch.
			throw new IllegalStateException(e);
		}
	}

}
