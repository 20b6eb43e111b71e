package com.raltedex.live.eventbus;

/**
 * Base of the push events registered in MessageHandler. The registered instance itself is
 * posted, after ReceiveThread has put the push's JSON text into data.
 */
public class MessageEvent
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

}
