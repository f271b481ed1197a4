/*
 * Stand-in for the data binding mapper of insetter-dbx (dev.chrisbanes.insetter:insetter-dbx),
 * which the Maven registry does not serve. The app's DataBinderMapperImpl lists it among its
 * dependencies; the app uses none of that library's layouts, so this mapper maps no layout and
 * no binding id.
 */
package dev.chrisbanes.insetter.dbx;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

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
    public String convertBrIdToString(int id) {
        return null;
    }
}
