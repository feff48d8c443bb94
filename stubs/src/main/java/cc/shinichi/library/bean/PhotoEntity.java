package cc.shinichi.library.bean;

/** Stand-in for the BigImageViewer fork's PhotoEntity (not served): one picture of a user's album, whether_i = 1 for the cover. */
public class PhotoEntity {
    private final int whether_i;
    private final String url;

    public PhotoEntity(int whether_i, String url) {
        this.whether_i = whether_i;
        this.url = url;
    }

    public int getWhether_i() {
        return whether_i;
    }

    public String getUrl() {
        return url;
    }
}
