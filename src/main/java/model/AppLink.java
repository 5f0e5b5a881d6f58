package model;

/**
 * An app that the backend links to, with its store package name.
 */
public class AppLink {
    private String title;
    private String imageUrl;
    private String desc1;
    private String desc2;
    private String desc3;
    private String packageName;

    public String getTitle() {
        return title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getDesc1() {
        return desc1;
    }

    public String getDesc2() {
        return desc2;
    }

    public String getDesc3() {
        return desc3;
    }

    public String getPackageName() {
        return packageName;
    }
}
