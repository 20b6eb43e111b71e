/*
 * Default ILModel whose load and lifecycle methods do nothing. A list using it gets data only when
 * a subclass overrides those methods and reports through iResponder. The nested RequestType tags
 * each result as cache, remote or more, and LMgr uses that tag to choose between replacing and
 * appending rows.
 */
package com.raltedex.live.list;

import com.raltedex.live.list.data.DataTask;

import java.util.List;

public class LModel implements ILModel {

    public enum RequestType {
        Cache,
        Remote,
        More
    }

    /**
     * Holds the responder set by setIResponse; it is protected so that subclasses can report
     * results to it.
     */
    protected
    IResponder iResponder;

    private static final boolean DEBUG = true;

    @Override
    public void setIResponse(IResponder iResponder) {
        this.iResponder = iResponder;
    }

    @Override
    public void reloadFromCache() {
    }

    @Override
    public void reloadFromRemote() {
    }

    @Override
    public void reloadSmart() {
    }

    @Override
    public void moreFromRemote() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onRelease() {
    }

    @Override
    public boolean shouldLoadMore() {
        return false;
    }

    @Override
    public List getRawData(DataTask from) {
        return null;
    }

}
