/*
 * Picks a binding only when the layout id and the view's tag both match, the tag being the
 * layout's name plus a _0 suffix. A matching pair builds a new binding on the view. A tag that
 * names some other layout throws, and anything else returns null. The multi-view, tag-lookup and
 * id-name methods return null or 0 for any input.
 */
package androidx.databinding;

import android.view.View;

import app.databinding.DialerBindingImpl;
import app.databinding.LoginBindingImpl;
import app.databinding.MessagesBindingImpl;
import app.databinding.NorvaToBindingImpl;
import app.databinding.PlansBindingImpl;

import com.quadevan.dev.R;

/**
 * Maps each data-bound layout of the app to its binding class. DataBindingUtil loads this class by
 * name.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        Object tag = view.getTag();
        // A missing tag becomes null, which matches no layout and returns null below instead of
        // throwing.
        String name = tag == null ? null : tag.toString();
        if (layoutId == R.layout.fragment_dial && "layout/fragment_dial_0".equals(name)) {
            return new DialerBindingImpl(component, view);
        }
        if (layoutId == R.layout.activity_log_in && "layout/activity_log_in_0".equals(name)) {
            return new LoginBindingImpl(component, view);
        }
        if (layoutId == R.layout.fragment_norva_to && "layout/fragment_norva_to_0".equals(name)) {
            return new NorvaToBindingImpl(component, view);
        }
        if (layoutId == R.layout.fragment_plans && "layout/fragment_plans_0".equals(name)) {
            return new PlansBindingImpl(component, view);
        }
        if (layoutId == R.layout.fragment_messages && "layout/fragment_messages_0".equals(name)) {
            return new MessagesBindingImpl(component, view);
        }
        // Example: layout fragment_dial with tag layout/activity_log_in_0 matches no branch and
        // throws here.
        if (name != null && name.startsWith("layout/")) {
            throw new IllegalArgumentException("The tag for this layout is invalid. Received: " + name);
        }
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
