/*
 * Public fields for an update: desc, ver, force flag, updateUrl, sourceVersion.
 */
package com.raltedex.live.bean.version;

public class AndroidUpdateOnlineBean {
    public String desc;
    public String ver;
    public boolean force;
    public String updateUrl;
    public int sourceVersion;
}
