/*
 * Pairs one FishSportDetailsDataBean with a list of FishSportDetailsImgBean; both setters store
 * the given reference, so the list isn't copied and null stays null.
 */
package com.jay.fragmentdemo4.bean;

import java.util.List;

public class FishSportDetailsBean {
    private FishSportDetailsDataBean data;
    private List<FishSportDetailsImgBean> img;

    public FishSportDetailsDataBean getData() {
        return data;
    }

    public void setData(FishSportDetailsDataBean data) {
        this.data = data;
    }

    public List<FishSportDetailsImgBean> getImg() {
        return img;
    }

    public void setImg(List<FishSportDetailsImgBean> img) {
        this.img = img;
    }
}
