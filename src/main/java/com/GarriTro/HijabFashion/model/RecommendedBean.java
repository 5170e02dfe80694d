package com.GarriTro.HijabFashion.model;

/** One recommended app; Gson fills name, icon, link and type from the JSON keys of the same names. */
public class RecommendedBean {
    private String name;
    private String icon;
    private String link;
    private String type;
    private int mRating;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getmRating() {
        return mRating;
    }

    public void setmRating(int mRating) {
        this.mRating = mRating;
    }
}
