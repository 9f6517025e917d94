/*
 * Chooses whether image selection accepts a single image or several.
 */
package teldevio.mbit.lyricsvideostatus.CommonClass;

public enum ImageSelectionType {
    SINGLE, MULTIPLE
}
