/*
 * Contract for a list data source. A responder is set through setIResponse, and the reload and
 * more methods start loads whose results are expected back at that responder. getRawData returns a
 * list for a given DataTask.
 */
package com.raltedex.live.list;

import com.raltedex.live.list.data.DataTask;

import java.util.List;

public interface ILModel {

    public void setIResponse(IResponder iResponder);

    public void reloadFromCache();

    public void reloadFromRemote();

    public void reloadSmart();

    public void moreFromRemote();

    public void onResume();

    public void onRelease();

    public boolean shouldLoadMore();

    public List getRawData(DataTask from);

}
