/*
 * Immutable pair of level and experience strings. Both are set once in the constructor and have no
 * setters.
 */
package com.raltedex.live.bean;

public class LevelBean
{
    private String level;
    private String exp;

    public LevelBean(String level, String exp)
    {
        this.level = level;
        this.exp = exp;
    }

    public String getLevel()
    {
        return level;
    }

    public String getExp()
    {
        return exp;
    }
}
