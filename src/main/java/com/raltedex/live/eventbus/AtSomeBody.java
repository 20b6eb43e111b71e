/*
 * Event holding only a nickname, fixed at construction with no setter.
 */
package com.raltedex.live.eventbus;

/**
 * @某人
 */
public class AtSomeBody
{
    private String nickname;

    public AtSomeBody(String nickname)
    {
        this.nickname = nickname;
    }

    public String getNickname()
    {
        return nickname;
    }
}
