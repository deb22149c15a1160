/*
 * Binds the activity's view fields to views in its layout and later releases them. The
 * constructors look up each id in the given root view, or in the window's decor view when none is
 * passed, and assign the typed views straight into the activity's package-private fields. unbind
 * nulls those fields and the stored target, so neither object keeps holding the views.
 */
package com.calvito.calvito.Absensi.Activity.HistoryMangkir;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvito.calvito.R;

import jdroidcoder.ua.paginationrecyclerview.PaginationRecyclerView;

public class ShowHistoryMangkir_ViewBinding implements Unbinder {
    private ShowHistoryMangkir target;

    public ShowHistoryMangkir_ViewBinding(ShowHistoryMangkir target) {
        this(target, target.getWindow().getDecorView());
    }

    public ShowHistoryMangkir_ViewBinding(ShowHistoryMangkir target, View source) {
        this.target = target;

        // findRequiredViewAsType fails if the id is missing from the layout or has a different
        // type; the description string names the field in that error.
        target.imgLeft = Utils.findRequiredViewAsType(source, R.id.imgLeft, "field 'imgLeft'", ImageView.class);
        target.txtMonth = Utils.findRequiredViewAsType(source, R.id.txtMonth, "field 'txtMonth'", TextView.class);
        target.imgRight = Utils.findRequiredViewAsType(source, R.id.imgRight, "field 'imgRight'", ImageView.class);
        target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", PaginationRecyclerView.class);
        target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipeRefresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
        target.button = Utils.findRequiredViewAsType(source, R.id.button, "field 'button'", Button.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.mainContent = Utils.findRequiredViewAsType(source, R.id.main_content, "field 'mainContent'", ConstraintLayout.class);
    }

    @Override
    public void unbind() {
        ShowHistoryMangkir target = this.target;
        // A second unbind call throws here, since the first call already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imgLeft = null;
        target.txtMonth = null;
        target.imgRight = null;
        target.listView = null;
        target.swipeRefresh = null;
        target.button = null;
        target.toolbar = null;
        target.mainContent = null;
    }
}
