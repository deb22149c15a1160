package com.calvito.calvito.Utility.Base;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;

import org.greenrobot.eventbus.EventBus;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Base of the screens that react to geofence transitions: sets the layout from
 * getResourceLayout(), then calls onViewReady; while started, the screen receives GeoEvents
 * (and any other @Subscribe events) from EventBus. Permission answers are handed to
 * EasyPermissions so that screens implementing its PermissionCallbacks hear them.
 */
public abstract class BaseGeoActivity extends AppCompatActivity implements ResultCallback<Status> {

    protected Context mContext;

    protected abstract int getResourceLayout();

    protected abstract void onViewReady(Bundle savedInstanceState);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before onViewReady so subclasses can use it there.
        mContext = this;
        setContentView(getResourceLayout());
        onViewReady(savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // EventBus throws if a subscriber registers twice. It also throws if the class has no
        // @Subscribe method, so every subclass needs one.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onStop() {
        // Paired with onStart, so events arrive only while the screen is started.
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passing this lets EasyPermissions deliver the answer to a subclass's PermissionCallbacks
        // and @AfterPermissionGranted methods.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }
}
