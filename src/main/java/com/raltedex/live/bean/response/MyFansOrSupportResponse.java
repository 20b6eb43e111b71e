/*
 * Holds a response payload of fan or supporter entries with a count, on top of the fields
 * inherited from BaseResponse.
 */
package com.raltedex.live.bean.response;

import java.util.List;

public class MyFansOrSupportResponse extends BaseResponse {
    private MyFansList data;

    public MyFansList getData() {
        return data;
    }

    public void setData(MyFansList data) {
        this.data = data;
    }


    private class MyFansList {
        private List<MyFansOrSupport> list;
        /**
         * Set independently of list; nothing here keeps it equal to the list's size.
         */
        private int count;

        public List<MyFansOrSupport> getList() {
            return list;
        }

        public void setList(List<MyFansOrSupport> list) {
            this.list = list;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }
    }
}
