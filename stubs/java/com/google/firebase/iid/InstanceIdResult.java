// Stand-in for com.google.firebase.iid.InstanceIdResult (see FirebaseInstanceId).
package com.google.firebase.iid;

public interface InstanceIdResult {

    String getId();

    String getToken();
}
