/*
 * Starts support action modes for framework ActionMode requests on top of the V7 delegate. When a
 * sub-decor is installed, a(ViewGroup) looks up a NativeActionModeAwareLayout and registers this
 * object as its child action mode listener, so those requests arrive at a(View, Callback). That
 * method wraps the framework callback, lets the action bar try first, and otherwise builds a
 * StandaloneActionMode on a shared ActionBarContextView. It returns a framework-facing wrapper, or
 * null when no mode started. b adds a Factory2 fallback for creating views.
 */
package android.support.v7.app;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.support.v4.view.ViewCompat;
import android.support.v7.appcompat.R$attr;
import android.support.v7.appcompat.R$id;
import android.support.v7.internal.view.ContextThemeWrapper;
import android.support.v7.internal.view.StandaloneActionMode;
import android.support.v7.internal.view.SupportActionModeWrapper;
import android.support.v7.internal.view.SupportActionModeWrapper$CallbackWrapper;
import android.support.v7.internal.widget.ActionBarContextView;
import android.support.v7.internal.widget.NativeActionModeAwareLayout;
import android.support.v7.internal.widget.NativeActionModeAwareLayout$OnActionModeForChildListener;
import android.support.v7.internal.widget.ViewStubCompat;
import android.support.v7.view.ActionMode$Callback;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.PopupWindow;

@TargetApi(11)
class AppCompatDelegateImplV11 extends AppCompatDelegateImplV7 implements NativeActionModeAwareLayout$OnActionModeForChildListener {
    private NativeActionModeAwareLayout r;

    AppCompatDelegateImplV11(Context context, Window window, AppCompatCallback callback) {
        super(context, window, callback);
    }

    @Override
    final void a(ViewGroup subDecor) {
        // If no view has this id, r stays null and no listener is registered, so child action mode
        // requests are not routed to this delegate.
        this.r = (NativeActionModeAwareLayout) subDecor.findViewById(16908290);
        if (this.r != null) {
            this.r.setActionModeForChildListener(this);
        }
    }

    @Override
    public final android.view.ActionMode a(android.view.View v, ActionMode.Callback callback) {
        Context context = v.getContext();
        // Adapts the framework callback to the support callback type, using the requesting view's
        // context.
        SupportActionModeWrapper$CallbackWrapper wrapper = new SupportActionModeWrapper$CallbackWrapper(context, callback);
        if (this.m != null) {
            this.m.c();
        }
        ActionMode$Callback wrappedCallback = new AppCompatDelegateImplV7$ActionModeCallbackWrapper(this, wrapper);
        ActionBar ab = a();
        // Without an action bar, m keeps its earlier value and the standalone path runs only if
        // that is null.
        if (ab != null) {
            this.m = ab.a(wrappedCallback);
        }
        if (this.m == null) {
            if (this.m != null) {
                this.m.c();
            }
            final AppCompatDelegateImplV7$ActionModeCallbackWrapper wrappedCallback2 = new AppCompatDelegateImplV7$ActionModeCallbackWrapper(this, wrappedCallback);
            // n is created once, on the first standalone request, and every later request reuses
            // it.
            if (n == null) {
                Context actionBarContextView;
                if (this.i) {
                    TypedValue typedValue = new TypedValue();
                    Resources.Theme baseTheme = this.a.getTheme();
                    baseTheme.resolveAttribute(R$attr.actionBarTheme, typedValue, true);
                    // A resourceId of 0 means the attribute gave no style, so the plain context is
                    // used unchanged.
                    if (typedValue.resourceId != 0) {
                        // Copies the base theme and then overlays the actionBarTheme style, so the
                        // wrapper's theme differs from the activity theme only by that overlay.
                        Resources.Theme actionBarTheme = this.a.getResources().newTheme();
                        actionBarTheme.setTo(baseTheme);
                        actionBarTheme.applyStyle(typedValue.resourceId, true);
                        actionBarContextView = new ContextThemeWrapper(this.a, 0);
                        actionBarContextView.getTheme().setTo(actionBarTheme);
                    } else {
                        actionBarContextView = this.a;
                    }
                    n = new ActionBarContextView(actionBarContextView);
                    o = new PopupWindow(actionBarContextView, null, R$attr.actionModePopupWindowStyle);
                    o.setContentView(n);
                    o.setWidth(-1);
                    // Reuses typedValue to read actionBarSize and converts the dimension to pixels
                    // with the display metrics of the themed context.
                    actionBarContextView.getTheme().resolveAttribute(R$attr.actionBarSize, typedValue, true);
                    n.setContentHeight(TypedValue.complexToDimensionPixelSize(typedValue.data, actionBarContextView.getResources().getDisplayMetrics()));
                    o.setHeight(-2);
                    p = new AppCompatDelegateImplV7$4(this);
                } else {
                    // This branch runs when i is false: the bar comes from a stub in q instead of
                    // a popup, and nothing is created if the stub is absent.
                    ViewStubCompat stubView = (ViewStubCompat) this.q.findViewById(R$id.action_mode_bar_stub);
                    if (stubView != null) {
                        // The inflater must be set before stubView.a() inflates the stub, so the
                        // bar is built from the context that j() returns.
                        stubView.setLayoutInflater(LayoutInflater.from(j()));
                        n = (ActionBarContextView) stubView.a();
                    }
                }
            }
            // If neither branch produced a view, m stays null and the method returns null.
            if (n != null) {
                n.c();
                // The last argument is true only when no popup exists, which is the stub-inflated
                // case.
                android.support.v7.view.ActionMode supportActionMode = new StandaloneActionMode(n.getContext(), n, wrappedCallback2, o == null);
                // The callback decides: false leaves m null, so no mode is shown and null is
                // returned.
                if (wrappedCallback.a(supportActionMode, supportActionMode.b())) {
                    supportActionMode.d();
                    n.a(supportActionMode);
                    n.setVisibility(0);
                    this.m = supportActionMode;
                    if (o != null) {
                        // p runs later on the decor view's message queue, not during this call.
                        this.b.getDecorView().post(p);
                    }
                    n.sendAccessibilityEvent(32);
                    if (n.getParent() != null) {
                        ViewCompat.o((View) n.getParent());
                    }
                } else {
                    this.m = null;
                }
            }
            this.m = this.m;
        }
        // Wraps the support mode with the delegate's context so callers get a framework
        // ActionMode.
        if (this.m != null) {
            return new SupportActionModeWrapper(this.a, this.m);
        }
        return null;
    }

    @Override
    final View b(View parent, String name, Context context, AttributeSet attrs) {
        // c is consulted only when the superclass created no view and c implements Factory2.
        View v = super.b(parent, name, context, attrs);
        if (v == null && (this.c instanceof LayoutInflater.Factory2)) {
            v = ((LayoutInflater.Factory2) this.c).onCreateView(parent, name, context, attrs);
        }
        return v;
    }
}
