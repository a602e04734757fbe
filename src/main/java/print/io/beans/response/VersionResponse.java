/*
 * Gson bean for the version endpoint's body, read by ApiService.fetchVersion; fields missing from
 * the JSON keep their Java defaults.
 */
package print.io.beans.response;

public class VersionResponse {

    private String version;
    private int numberOfVersion;
    private boolean forceUpgrade;

    public String getVersion() {
        return version;
    }

    public int getNumberOfVersion() {
        return numberOfVersion;
    }

    public boolean isForceUpgrade() {
        return forceUpgrade;
    }
}
