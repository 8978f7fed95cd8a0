// Stand-in for the unserved androidx.databinding runtime (androidx.databinding:databinding-runtime),
// written from this app's callers: com.jalrovex.story_video_downloader.DataBinderMapperImpl
// overrides these methods, and DataBindingUtil reaches the bindings through them.
package androidx.databinding;

import android.view.View;

import java.util.Collections;
import java.util.List;

/**
 * Turns a layout's inflated views into its binding. A mapper that knows no layout keeps these
 * defaults.
 */
public abstract class DataBinderMapper {
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        return null;
    }

    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        return null;
    }

    /** The layout id for a root tag such as "layout/activity_about_0", or 0. */
    public int getLayoutId(String tag) {
        return 0;
    }

    /** The name of a BR id, or null. */
    public String convertBrIdToString(int id) {
        return null;
    }

    /** Mappers of the libraries this module's layouts depend on. */
    public List<DataBinderMapper> collectDependencies() {
        return Collections.emptyList();
    }
}
