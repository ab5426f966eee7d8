/*
 * Adapts DialerOption objects for a spinner, binding the same custom row for the closed spinner
 * and its drop-down.
 */
package options;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.quadevan.dev.R;

import java.util.List;

/**
 * The dialer's spinner of call options: icon and title on each row.
 */
public class DialerOptionAdapter extends ArrayAdapter<DialerOption> {
    public DialerOptionAdapter(Context context, List<DialerOption> options) {
        super(context, R.layout.dialer_option_item, options);
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        // A recycled row is only rebound. A new one is inflated without attaching it, because the
        // spinner adds it to the parent itself.
        View row = convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(R.layout.dialer_option_item, parent, false);
        DialerOption option = getItem(position);
        ((ImageView) row.findViewById(R.id.iv_dialer_option)).setImageResource(option.icon);
        ((TextView) row.findViewById(R.id.tv_dialer_option)).setText(option.title);
        return row;
    }

    @Override
    public View getDropDownView(int position, View convertView, @NonNull ViewGroup parent) {
        // The drop-down reuses getView, so its rows look the same as the closed spinner's.
        return getView(position, convertView, parent);
    }
}
