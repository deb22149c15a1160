/*
 * Shows one camera on its own screen. onCreate reads the CctvBean from the launching intent, puts
 * its name in the toolbar and its description in the text view, then loads its url into the
 * WebView while a progress bar is visible. The toolbar's up arrow finishes the screen, and
 * onDestroy releases the ButterKnife binding made in onCreate.
 */
package com.calvito.calvito.Cctv;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.SurfaceView;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.ezandroid.ezfilter.core.environment.TextureFitView;
import cn.ezandroid.ezfilter.view.glview.GLLinearLayout;

import com.calvito.calvito.ModelService.Cctv.CctvBean;
import com.calvito.calvito.R;

/**
 * One camera full size: its stream (the bean's url) in the WebView, its name as the title and its
 * description below. The camera comes as the "data" extra (a CctvBean) from CctvActivity.
 */
public class CctvZoomActivity extends AppCompatActivity {

    WebView textureViewCctv;
    TextView txtDescription;
    Toolbar toolbar;
    ProgressBar progressBar;
    Button record;
    TextureFitView renderView;
    GLLinearLayout glLayout;
    SurfaceView surfaceViewCctv;
    LinearLayout layoutParent;

    /**
     * Handle returned by ButterKnife.bind in onCreate; onDestroy calls unbind on it.
     */
    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cctv_zoom);
        unbinder = ButterKnife.bind(this);

        // The cast is unchecked, so the extra must be a serialized CctvBean. A missing extra gives
        // null, and the getName call below would then throw.
        CctvBean cctv = (CctvBean) getIntent().getSerializableExtra("data");
        // The icon is set on the toolbar before it becomes the action bar.
        // setDisplayHomeAsUpEnabled then sends taps on it to onOptionsItemSelected as
        // android.R.id.home.
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(cctv.getName());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        txtDescription.setText(cctv.getDescription());

        // The progress bar stays visible until the first onPageFinished. Nothing sets it visible
        // again for later loads.
        textureViewCctv.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                progressBar.setVisibility(View.GONE);
            }
        });
        // Because a WebViewClient is set, links and redirects from this page open inside this
        // WebView.
        textureViewCctv.loadUrl(cctv.getUrl());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes the screen; every item still goes on to super.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        unbinder.unbind();
        super.onDestroy();
    }
}
