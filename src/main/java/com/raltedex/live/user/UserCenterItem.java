/*
 * Plain data holder for one list row. Whoever builds the list fills it, and CenterItemProvider
 * reads it when binding. The row's switch also writes its state back into it.
 */
package com.raltedex.live.user;

/**
 * One row of the user centre and settings lists. A row without a name is a spacer. item is the
 * code the click handlers switch on; isSwitch rows show a switch in the state swiftState.
 */
public class UserCenterItem {
    /**
     * A drawable resource id; 0 means no icon, and the row hides its image.
     */
    private int icon;
    private String name;
    /**
     * Text on the right side of the row; null is shown as empty.
     */
    private String value;
    private int item;
    private boolean isSwitch;
    private boolean swiftState;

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

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public int getItem() {
        return item;
    }

    public void setItem(int item) {
        this.item = item;
    }

    public boolean isSwitch() {
        return isSwitch;
    }

    public void setSwitch(boolean isSwitch) {
        this.isSwitch = isSwitch;
    }

    public boolean isSwiftState() {
        return swiftState;
    }

    public void setSwiftState(boolean swiftState) {
        this.swiftState = swiftState;
    }
}
