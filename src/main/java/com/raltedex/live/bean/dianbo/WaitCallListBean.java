/*
 * The outer class has no members of its own. Only the nested DataBean is filled in, one instance
 * per waiting call, through its setters.
 */
package com.raltedex.live.bean.dianbo;

/**
 * Waiting call list; DianBoFragment parses the reply directly as an array of DataBean.
 */
public class WaitCallListBean {

    /**
     * One waiting call. waitTime is an absolute epoch time in seconds after which the call has
     * timed out.
     */
    public static class DataBean {
        private int vodCallId;
        private String nickname;
        /**
         * The value is in seconds, so convert System.currentTimeMillis() by dividing it by 1000
         * before comparing. A call is timed out once that current value is greater than waitTime.
         */
        private long waitTime;

        public int getVodCallId() {
            return vodCallId;
        }

        public void setVodCallId(int vodCallId) {
            this.vodCallId = vodCallId;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public long getWaitTime() {
            return waitTime;
        }

        public void setWaitTime(long waitTime) {
            this.waitTime = waitTime;
        }
    }
}
