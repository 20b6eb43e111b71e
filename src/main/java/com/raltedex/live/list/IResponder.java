/*
 * Callback through which a model reports a finished or failed load, tagged with the RequestType
 * that started it.
 */
package com.raltedex.live.list;

import java.util.List;

public interface IResponder {

    void onDataLoadSucceed(LModel.RequestType requestType, List list);

    void onDataLoadFailed(LModel.RequestType requestType);

}
