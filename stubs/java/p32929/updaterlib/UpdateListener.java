// Stand-in for p32929.updaterlib.UpdateListener (updaterlib is not served).
package p32929.updaterlib;

import org.json.JSONObject;

public interface UpdateListener {

    void onJsonDataReceived(UpdateModel updateModel, JSONObject jsonObject);

    void onError(String error);
}
