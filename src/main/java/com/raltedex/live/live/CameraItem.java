/*
 * Holds one camera tool's display state: an icon id, a name and an on/off flag.
 */
package com.raltedex.live.live;

/**
 * 主播工具对话框中的一个相机工具（麦克风、切换摄像头、闪光灯/镜像）：图标、名称和是否处于开启状态。
 */
public class CameraItem {

    private int icon;
    private String name;
    /**
     * Starts false.
     */
    private boolean selected;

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

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
