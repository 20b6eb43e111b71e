/*
 * Task data source whose getData takes one of two integer type constants.
 */
package com.raltedex.live.portal.inter;

public interface ITaskProcess {

    int DATA_TYPE_NEWBIE_TASK = 1;
    int DATA_TYPE_EVERYDAY_TASK = 2;

    Object getData(int type);
}
