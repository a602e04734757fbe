/*
 * Photo source with no state; configs hold these in a list that setConfig trims to six.
 */
package print.io.photosource;

public class PhotoSource {
}
