/*
 * Pairs a folder name with its images; the getter returns the very list given to the constructor,
 * so changes made to that list show through both.
 */
package teldevio.mbit.lyricsvideostatus.Model;

import java.util.ArrayList;

/**
 * A folder of device images.
 */
public class FolderDetails {
    private String folderName;
    private ArrayList<ImageDetails> listImage;

    public FolderDetails(String folderName, ArrayList<ImageDetails> listImage) {
        this.folderName = folderName;
        this.listImage = listImage;
    }

    public String getFolderName() {
        return folderName;
    }

    public ArrayList<ImageDetails> getListImage() {
        return listImage;
    }
}
