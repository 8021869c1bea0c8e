/*
 * Holds a parsed server reply made of an integer code, an error string and a nested DatasBean with
 * five integer fields, one per notification category name. Gson fills the fields by matching JSON
 * keys to field names, so the getters and setters only copy values in and out.
 */
package com.dorvirel.presenter.net.bean;

import com.google.gson.annotations.SerializedName;

public class MessageNotificationNumberInfo {

    private int code;

    private DatasBean datas;
    private String error;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public DatasBean getDatas() {
        return datas;
    }

    public void setDatas(DatasBean datas) {
        this.datas = datas;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public static class DatasBean {
        private int logistics;
        private int system;
        private int favourable;
        /**
         * The JSON key is class, which is a reserved word in Java, so the field needs another name
         * and this annotation tells Gson which key feeds it. The field can be renamed freely, but
         * the annotation value must keep matching the server's key.
         */
        @SerializedName("class")
        private int classX;
        private int assess;

        public int getLogistics() {
            return logistics;
        }

        public void setLogistics(int logistics) {
            this.logistics = logistics;
        }

        public int getSystem() {
            return system;
        }

        public void setSystem(int system) {
            this.system = system;
        }

        public int getFavourable() {
            return favourable;
        }

        public void setFavourable(int favourable) {
            this.favourable = favourable;
        }

        public int getClassX() {
            return classX;
        }

        public void setClassX(int classX) {
            this.classX = classX;
        }

        public int getAssess() {
            return assess;
        }

        public void setAssess(int assess) {
            this.assess = assess;
        }
    }
}
