package torveren.whatsweb.whatsscanchat.model;

/**
 * One saved status file, as the grids and the image viewer list it.
 */
public class FileModelWhatsWeb {
    private String imageFilePath;
    private boolean imageChecked;

    public String getImageFilePath() {
        return imageFilePath;
    }

    public void setImageFilePath(String imageFilePath) {
        this.imageFilePath = imageFilePath;
    }

    public boolean getImageChecked() {
        return imageChecked;
    }
}
