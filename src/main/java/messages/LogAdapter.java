/*
 * Adapts its own list of Row objects for a RecyclerView. show replaces the whole list and redraws
 * it. Each bind fills a row's three text views and formats the date through DeviceSession.
 */
package messages;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.common.DeviceSession;

import com.quadevan.dev.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of a title, a body and a date, for messages and calls.
 */
public class LogAdapter extends RecyclerView.Adapter<LogAdapter.LogViewHolder> {
    /** One row: its title, body and raw date ("yyyy-MM-dd HH:mm:ss"). */
    public static final class Row {
        public final String title;
        public final String body;
        public final String date;

        public Row(String title, String body, String date) {
            this.title = title;
            this.body = body;
            this.date = date;
        }
    }

    /**
     * show copies into this list, so the caller's list can change later without changing what is
     * shown.
     */
    public final List<Row> rows = new ArrayList<>();

    public void show(List<Row> newRows) {
        rows.clear();
        rows.addAll(newRows);
        // The whole list redraws because no per-item change is tracked.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public LogViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new LogViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.log_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull LogViewHolder holder, int position) {
        Row row = rows.get(position);
        holder.title.setText(row.title);
        holder.body.setText(row.body);
        try {
            // When formatting throws, for example for a date not in the expected pattern, the raw
            // string is shown instead.
            holder.date.setText(DeviceSession.formatDateTime(row.date));
        } catch (Exception e) {
            holder.date.setText(row.date);
        }
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    public static class LogViewHolder extends RecyclerView.ViewHolder {
        public final TextView title;
        public final TextView body;
        public final TextView date;

        /**
         * Looks up the three views once per holder, so later binds reuse them.
         */
        public LogViewHolder(@NonNull View view) {
            super(view);
            title = view.findViewById(R.id.tv_log_title);
            body = view.findViewById(R.id.tv_log_body);
            date = view.findViewById(R.id.tv_log_date);
        }
    }
}
