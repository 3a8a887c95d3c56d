// Stand-in for the data-binding runtime's android.databinding.ViewDataBinding (not served), with
// the shortened member names the bindings call: a(View) root tag, e() request rebind, a(int)
// property changed, b() execute bindings, c() has pending bindings.
package android.databinding;

import android.os.Handler;
import android.os.Looper;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

public abstract class ViewDataBinding {
    private static final Handler UI_HANDLER = new Handler(Looper.getMainLooper());

    private final View mRoot;
    private boolean mPendingRebind;

    private final Runnable mRebindRunnable = new Runnable() {
        @Override
        public void run() {
            synchronized (ViewDataBinding.this) {
                mPendingRebind = false;
            }
            if (c()) {
                b();
            }
        }
    };

    /**
     * The binding component and localFieldCount are ignored here. The data-binding runtime keeps
     * the component and sizes its field listeners by localFieldCount.
     */
    protected ViewDataBinding(DataBindingComponent bindingComponent, View root, int localFieldCount) {
        mRoot = root;
    }

    /** Execute bindings: applies the pending changes to the views. */
    protected abstract void b();

    /** Has pending bindings. */
    public abstract boolean c();

    public View getRoot() {
        return mRoot;
    }

    /** Marks the root view as belonging to this binding. */
    protected void a(View root) {
        root.setTag(this);
    }

    /** Requests a rebind: the pending changes are applied on the next pass of the main looper. */
    protected void e() {
        synchronized (this) {
            if (mPendingRebind) {
                return;
            }
            mPendingRebind = true;
        }
        // Posts to a main-looper Handler on every API level; the runtime uses Choreographer frame
        // callbacks from API 16.
        UI_HANDLER.post(mRebindRunnable);
    }

    /**
     * Property changed. Observers of a binding's properties register through members this app
     * never calls, so there is no one to tell.
     */
    protected void a(int fieldId) {
    }

    /**
     * Collects the layout's views into numBindings slots: the root (tag "layout/<name>_0") in slot
     * 0, a view tagged "binding_<n>" in slot n, and a view whose id is in viewsWithIds in the slot
     * the table gives it.
     */
    protected static Object[] mapBindings(DataBindingComponent bindingComponent, View root, int numBindings,
                                          IncludedLayouts includes, SparseIntArray viewsWithIds) {
        Object[] bindings = new Object[numBindings];
        // includes is ignored here, whereas the runtime also maps the views of included layouts.
        mapBindings(root, bindings, viewsWithIds, true);
        return bindings;
    }

    private static void mapBindings(View view, Object[] bindings, SparseIntArray viewsWithIds, boolean isRoot) {
        Object tag = view.getTag();
        int index = -1;
        if (isRoot && tag instanceof String && ((String) tag).startsWith("layout/")) {
            index = 0;
        } else if (tag instanceof String && ((String) tag).startsWith("binding_")) {
            index = Integer.parseInt(((String) tag).substring("binding_".length()));
        } else if (viewsWithIds != null && view.getId() != View.NO_ID) {
            index = viewsWithIds.get(view.getId(), -1);
        }
        if (index >= 0 && bindings[index] == null) {
            bindings[index] = view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                mapBindings(group.getChildAt(i), bindings, viewsWithIds, false);
            }
        }
    }

    /** Layouts included into a bound layout; no layout of this app includes one. */
    public static class IncludedLayouts {
    }
}
