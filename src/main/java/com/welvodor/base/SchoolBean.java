/*
 * Serializable holder for a page count and a list of ListEntity records. Each record carries an
 * id, two name strings and two location ids, all as text through plain accessors.
 */
package com.welvodor.base;

import java.io.Serializable;
import java.util.List;

public class SchoolBean implements Serializable {

    /**
     * 0 until setPages is called.
     */
    private int pages;

    private List<ListEntity> list;

    public void setPages(int pages) {
        this.pages = pages;
    }

    public void setList(List<ListEntity> list) {
        this.list = list;
    }

    public int getPages() {
        return pages;
    }

    public List<ListEntity> getList() {
        return list;
    }

    /**
     * Inner (non-static) class, so each record keeps a reference to its enclosing SchoolBean.
     */
    public class ListEntity {
        private String xid;
        private String e_name;
        private String c_name;
        /**
         * country_id and city_id are Strings, so any numeric comparison needs parsing first.
         */
        private String country_id;
        private String city_id;

        public void setXid(String xid) {
            this.xid = xid;
        }

        public void setE_name(String e_name) {
            this.e_name = e_name;
        }

        public void setC_name(String c_name) {
            this.c_name = c_name;
        }

        public void setCountry_id(String country_id) {
            this.country_id = country_id;
        }

        public void setCity_id(String city_id) {
            this.city_id = city_id;
        }

        public String getXid() {
            return xid;
        }

        public String getE_name() {
            return e_name;
        }

        public String getC_name() {
            return c_name;
        }

        public String getCountry_id() {
            return country_id;
        }

        public String getCity_id() {
            return city_id;
        }
    }
}
