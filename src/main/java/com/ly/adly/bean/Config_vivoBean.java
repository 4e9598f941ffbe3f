/*
 * Serializable holder for a list of ad entries; each ListBean carries text, package, market and
 * image strings plus int show and click counts. Only market, pkgName, img1280, show and click can
 * be read back here; the other strings are set but have no getters.
 */
package com.ly.adly.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The single-picture ad config, cached on disk with its show and click counts.
 */
public class Config_vivoBean implements Serializable {

    /**
     * A fixed serialVersionUID keeps files written earlier readable after compatible class
     * changes; a mismatch would make reading throw InvalidClassException, which
     * SerializableUtils.file2Obj turns into null.
     */
    private static final long serialVersionUID = 1L;

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Must be Serializable as well, because the entries are written as part of the list.
     */
    public static class ListBean implements Serializable {

        private static final long serialVersionUID = 1L;

        private String title;
        private String market;
        private String slogan;
        private String pkgName;
        private String icon;
        private String fimage;
        private String img1280;
        private int show;
        private int click;

        public void setTitle(String title) {
            this.title = title;
        }

        public String getMarket() {
            return market;
        }

        public void setMarket(String market) {
            this.market = market;
        }

        public void setSlogan(String slogan) {
            this.slogan = slogan;
        }

        public String getPkgName() {
            return pkgName;
        }

        public void setPkgName(String pkgName) {
            this.pkgName = pkgName;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setFimage(String fimage) {
            this.fimage = fimage;
        }

        public String getImg1280() {
            return img1280;
        }

        public void setImg1280(String img1280) {
            this.img1280 = img1280;
        }

        public int getShow() {
            return show;
        }

        public void setShow(int show) {
            this.show = show;
        }

        public int getClick() {
            return click;
        }

        public void setClick(int click) {
            this.click = click;
        }
    }
}
