package com.zoho.audioplayer;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Mapper of the audio player module. The module's layout (audio_download_ui) is a plain layout
 * without data binding, so this mapper knows no layout and no variable.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    return 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
    return null;
  }
}
