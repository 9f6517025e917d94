/*
 * Plain holder for one app entry: a name, an image reference and a link. ServiceAdapter loads the
 * image with Glide, shows the name and opens the link with ACTION_VIEW when the row is tapped.
 */
package teldevio.mbit.lyricsvideostatus.CommonClass;

public class Model {

    public String app_name ;
    public String app_image;
    public String app_link;

    public Model(String app_name, String app_image, String app_link) {
        this.app_name = app_name;
        this.app_image = app_image;
        this.app_link = app_link;
    }


    public String getApp_name() {
        return app_name;
    }

    public void setApp_name(String app_name) {
        this.app_name = app_name;
    }

    public String getApp_image() {
        return app_image;
    }

    public void setApp_image(String app_image) {
        this.app_image = app_image;
    }

    public String getApp_link() {
        return app_link;
    }

    public void setApp_link(String app_link) {
        this.app_link = app_link;
    }
}
