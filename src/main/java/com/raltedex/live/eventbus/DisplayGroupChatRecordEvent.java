/*
 * MessageEvent subclass carrying one group id, set by the constructor and changeable later through
 * its setter.
 */
package com.raltedex.live.eventbus;

public class DisplayGroupChatRecordEvent extends MessageEvent
{
	private int groupId;

	public DisplayGroupChatRecordEvent(int groupId)
	{
		setGroupId(groupId);
	}

	public int getGroupId()
	{
		return groupId;
	}

	public void setGroupId(int groupId)
	{
		this.groupId = groupId;
	}

}
