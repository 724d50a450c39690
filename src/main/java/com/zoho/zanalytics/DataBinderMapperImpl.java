/*
 * Maps the settings and support layouts to their hand-written binding classes. getDataBinder
 * builds a binding only when both the layout id and the root view's tag match. getLayoutId maps
 * those same two tags back to layout ids. Any other layout, any other tag, and any request with
 * several root views gets null or 0.
 */
package com.zoho.zanalytics;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zoho.zanalytics.databinding.SettingsBindingImpl;
import com.zoho.zanalytics.databinding.SupportLayoutBindingImpl;

/**
 * Mapper of the older SDK's two binding layouts (the settings and support screens), joined to the
 * app's mapper as a library's mapper is.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        Object tag = view.getTag();
        // Both checks must pass. A view whose tag belongs to another layout gets null rather than
        // a binding that would cast the wrong views.
        if (layoutId == R.layout.activity_zanalytics_settings && "layout/activity_zanalytics_settings_0".equals(tag)) {
            return new SettingsBindingImpl(component, view);
        }
        if (layoutId == R.layout.support_layout && "layout/support_layout_0".equals(tag)) {
            return new SupportLayoutBindingImpl(component, view);
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // Layouts with several roots are never mapped here, whatever their id.
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        if ("layout/activity_zanalytics_settings_0".equals(tag)) {
            return R.layout.activity_zanalytics_settings;
        }
        if ("layout/support_layout_0".equals(tag)) {
            return R.layout.support_layout;
        }
        // Zero means the tag is not one of the two layouts above.
        return 0;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // No BR ids are known to this mapper, so every id gives null.
        return null;
    }
}
