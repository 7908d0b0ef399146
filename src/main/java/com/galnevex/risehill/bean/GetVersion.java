/*
 * Carries an app identifier and an OS number, both set by the only constructor and changeable
 * through setters; there is no no-arg constructor.
 */
package com.galnevex.risehill.bean;

public class GetVersion {

        private String AppId;
        private int OS;

        public GetVersion(String appId, int OS) {
            AppId = appId;
            this.OS = OS;
        }

        public String getAppId() {
            return AppId;
        }

        public void setAppId(String AppId) {
            this.AppId = AppId;
        }


        public int getOS() {
            return OS;
        }

        public void setOS(int OS) {
            this.OS = OS;
        }

        @Override
        public String toString() {
            // Labels the output Request instead of the class name.
            return "Request{" +
                    "AppId='" + AppId + '\'' +
                    ", OS=" + OS +
                    '}';
        }
    }
