/*
 * Holds one room feature's display state: an icon id, a name, an int type and whether it is on.
 */
package com.raltedex.live.live;

/**
 * 主播工具对话框中的一个房间功能（计时私密、门票、声音模式）：图标、名称、类型和是否已开启。
 */
public class FeatureItem {

    private int icon;
    private String name;
    /**
     * An int tag, so the code handling a tap can tell features apart without comparing names.
     */
    private int type;
    private boolean open;

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }
}
