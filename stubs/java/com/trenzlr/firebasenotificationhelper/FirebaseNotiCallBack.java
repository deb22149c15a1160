// Stand-in for com.trenzlr.firebasenotificationhelper.FirebaseNotiCallBack (not served).
package com.trenzlr.firebasenotificationhelper;

public interface FirebaseNotiCallBack {

    void success(String response);

    void fail(String error);
}
