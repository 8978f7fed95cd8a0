// Stand-in for the unserved androidx.databinding runtime (androidx.databinding:databinding-runtime),
// written from this app's callers: the adapters (bind), BrowserTask (getBinding), the bindings'
// static inflate methods (getDefaultComponent) and the com.skydoves.bindables stand-in (inflate,
// setContentView, convertBrIdToString).
package androidx.databinding;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/** Creates and finds bindings through the merged DataBinderMapperImpl. */
public class DataBindingUtil {
    private static final DataBinderMapper sMapper = new DataBinderMapperImpl();

    /**
     * Never null: some generated bindings take the component as a non-null Kotlin parameter.
     */
    private static final DataBindingComponent sDefaultComponent = new DataBindingComponent() {
    };

    private DataBindingUtil() {
    }

    public static DataBindingComponent getDefaultComponent() {
        return sDefaultComponent;
    }

    /** Inflates the layout and binds it; with attachToParent the new last child of parent is bound. */
    public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId,
            ViewGroup parent, boolean attachToParent) {
        return inflate(inflater, layoutId, parent, attachToParent, sDefaultComponent);
    }

    static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId, ViewGroup parent,
            boolean attachToParent, DataBindingComponent bindingComponent) {
        boolean useChildren = parent != null && attachToParent;
        int startChildren = useChildren ? parent.getChildCount() : 0;
        View view = inflater.inflate(layoutId, parent, attachToParent);
        if (useChildren) {
            int endChildren = parent.getChildCount();
            if (endChildren - startChildren != 1) {
                throw new IllegalStateException("The layout added " + (endChildren - startChildren)
                        + " views to its parent; a binding needs exactly one root");
            }
            view = parent.getChildAt(endChildren - 1);
        }
        return bind(bindingComponent, view, layoutId);
    }

    /** The binding of an inflated layout root: the existing one, or a new one found by its tag. */
    public static <T extends ViewDataBinding> T bind(View root) {
        T binding = getBinding(root);
        if (binding != null) {
            return binding;
        }
        Object tagObj = root.getTag();
        if (!(tagObj instanceof String)) {
            throw new IllegalArgumentException("View is not a binding layout");
        }
        int layoutId = sMapper.getLayoutId((String) tagObj);
        if (layoutId == 0) {
            throw new IllegalArgumentException("View is not a binding layout. Tag: " + tagObj);
        }
        return bind(sDefaultComponent, root, layoutId);
    }

    @SuppressWarnings("unchecked")
    private static <T extends ViewDataBinding> T bind(DataBindingComponent bindingComponent, View root,
            int layoutId) {
        return (T) sMapper.getDataBinder(bindingComponent, root, layoutId);
    }

    /** The binding attached to this layout root, or null. */
    @SuppressWarnings("unchecked")
    public static <T extends ViewDataBinding> T getBinding(View view) {
        return (T) ViewDataBinding.getBinding(view);
    }

    /** Sets the activity's content to the layout and binds it. */
    public static <T extends ViewDataBinding> T setContentView(Activity activity, int layoutId) {
        activity.setContentView(layoutId);
        ViewGroup contentView = activity.findViewById(android.R.id.content);
        int childCount = contentView.getChildCount();
        if (childCount != 1) {
            throw new IllegalStateException("The content view holds " + childCount
                    + " views; a binding needs exactly one root");
        }
        return bind(sDefaultComponent, contentView.getChildAt(0), layoutId);
    }

    /** The name of a BR id, or null when no mapper knows it. */
    public static String convertBrIdToString(int id) {
        return sMapper.convertBrIdToString(id);
    }
}
