// Stand-in for p32929.updaterlib.UpdateModel (updaterlib is not served): the update feed's
// versionCode, cancellable and url fields.
package p32929.updaterlib;

public class UpdateModel {

    private final int versionCode;
    private final boolean cancellable;
    private final String url;

    public UpdateModel(int versionCode, boolean cancellable, String url) {
        this.versionCode = versionCode;
        this.cancellable = cancellable;
        this.url = url;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public boolean isCancellable() {
        return cancellable;
    }

    public String getUrl() {
        return url;
    }
}
