/*
 * Followed-user record that can be passed between Android components as a Parcelable.
 * writeToParcel writes the nine fields in a fixed order, and the protected Parcel constructor
 * reads them back in that same order. CREATOR is the entry point Android uses to rebuild the
 * object from a parcel, and it calls that constructor. The public no-argument constructor keeps
 * the field defaults, while the Parcel constructor overwrites every one of them.
 */
package com.raltedex.live.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class MyFollows implements Parcelable
{
    /**
     * Required by the Parcelable contract. createFromParcel delegates to the Parcel constructor,
     * and newArray returns an array of the given size filled with nulls.
     */
    public static final Parcelable.Creator<MyFollows> CREATOR = new Parcelable.Creator<MyFollows>()
    {
        @Override
        public MyFollows createFromParcel(Parcel source)
        {
            return new MyFollows(source);
        }

        @Override
        public MyFollows[] newArray(int size)
        {
            return new MyFollows[size];
        }
    };

    private String uid = null;
    private String avatar = null;
    private String anchorLevel = null;
    private String nickname = null;
    /**
     * These defaults only apply to objects built with the no-argument constructor. isPush starts
     * true and userLevel starts at 1.
     */
    private boolean sex = false;
    private boolean isPush = true;
    private boolean status = false;
    private int userLevel = 1;
    private String domain = null;

    public MyFollows()
    {
    }

    /**
     * The read order must match writeToParcel exactly: four strings, three booleans as bytes, an
     * int, then domain. A new field must be added to both methods at the same position, or every
     * later value is read from the wrong place.
     */
    protected MyFollows(Parcel in)
    {
        this.uid = in.readString();
        this.avatar = in.readString();
        this.anchorLevel = in.readString();
        this.nickname = in.readString();
        // Any nonzero byte reads as true, which matches the 1 or 0 that writeToParcel writes.
        this.sex = in.readByte() != 0;
        this.isPush = in.readByte() != 0;
        this.status = in.readByte() != 0;
        this.userLevel = in.readInt();
        this.domain = in.readString();
    }

    public String getUid()
    {
        return uid;
    }

    public void setUid(String uid)
    {
        this.uid = uid;
    }

    public String getAvatar()
    {
        return avatar;
    }

    public void setAvatar(String avatar)
    {
        this.avatar = avatar;
    }

    public String getAnchorLevel()
    {
        return anchorLevel;
    }

    public void setAnchorLevel(String anchorLevel)
    {
        this.anchorLevel = anchorLevel;
    }

    public String getNickname()
    {
        return nickname;
    }

    public void setNickname(String nickname)
    {
        this.nickname = nickname;
    }

    public boolean isSex()
    {
        return sex;
    }

    public void setSex(boolean sex)
    {
        this.sex = sex;
    }

    public boolean isPush()
    {
        return isPush;
    }

    public void setPush(boolean push)
    {
        isPush = push;
    }

    public boolean isStatus()
    {
        return status;
    }

    public void setStatus(boolean status)
    {
        this.status = status;
    }

    public int getUserLevel()
    {
        return userLevel;
    }

    public void setUserLevel(int userLevel)
    {
        this.userLevel = userLevel;
    }

    public String getDomain()
    {
        return domain;
    }

    public void setDomain(String domain)
    {
        this.domain = domain;
    }

    @Override
    public String toString()
    {
        return "MyFollows{" +
                "uid='" + uid + '\'' +
                ", avatar='" + avatar + '\'' +
                ", anchorLevel='" + anchorLevel + '\'' +
                ", nickname='" + nickname + '\'' +
                ", sex=" + sex +
                ", isPush=" + isPush +
                ", status=" + status +
                ", userLevel=" + userLevel +
                ", domain=" + domain +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(this.uid);
        dest.writeString(this.avatar);
        dest.writeString(this.anchorLevel);
        dest.writeString(this.nickname);
        // Each boolean is written as a single byte, 1 for true and 0 for false.
        dest.writeByte((byte) (this.sex ? 1 : 0));
        dest.writeByte((byte) (this.isPush ? 1 : 0));
        dest.writeByte((byte) (this.status ? 1 : 0));
        dest.writeInt(this.userLevel);
        dest.writeString(this.domain);
    }

    @Override
    public int describeContents()
    {
        // Zero declares that the parcel carries no file descriptors.
        return 0;
    }

}
