package com.ralravel.calendar.tools;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralravel.calendar.AppTestSupport;
import com.ralravel.calendar.R;

import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

/** Ways into the tools tab and through its pickers, shared by the tools tests. */
abstract class ToolsSupport extends AppTestSupport {

    /** The app from its start, on the tools tab. */
    static Activity toolsTab() throws Exception {
        Activity main = launcher().get();
        click(main.findViewById(R.id.rb_tool));
        return main;
    }

    /** Taps tile pos of the tool grid and returns the intent it started. */
    static Intent tapTile(Activity main, int pos) {
        RecyclerView grid = main.findViewById(R.id.rv_tool);
        click(grid.findViewHolderForAdapterPosition(pos).itemView);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertNotNull("tile " + pos + " started nothing", next);
        return next;
    }

    @SuppressWarnings("unchecked")
    static <T extends Activity> T start(Intent intent) throws ClassNotFoundException {
        return AppTestSupport.<T>open(intent).get();
    }

    /** Sets year, month and day on the open date picker and confirms. */
    static void pickDate(LocalDate date) {
        View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        List<NumberPicker> wheels = views(root, NumberPicker.class);
        wheels.get(0).setValue(date.getYear());
        wheels.get(1).setValue(date.getMonthValue());
        wheels.get(2).setValue(date.getDayOfMonth());
        click(text(root, "确定"));
    }

    /** Ticks the row with this label in the open DayChooseDialog, as a finger would. */
    static void chooseDay(String label) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        View root = dialog.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 4000);
        View row = text(root, label);
        row.setPressed(true);
        click(row);
    }

    /** The row view the adapter shows for position pos. */
    static View row(RecyclerView list, int pos) {
        @SuppressWarnings("unchecked")
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(pos));
        adapter.bindViewHolder(holder, pos);
        return holder.itemView;
    }

    static String textOf(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static TextView text(View root, String text) {
        for (TextView v : views(root, TextView.class)) {
            if (text.equals(v.getText().toString())) return v;
        }
        throw new AssertionError("no view shows " + text);
    }

    static <T> List<T> views(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(root)) found.add(type.cast(root));
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(views(((ViewGroup) root).getChildAt(i), type));
            }
        }
        return found;
    }

    /** A data file of the web API stand-in. */
    static String standInData(String name) throws IOException {
        try (InputStream in = ToolsSupport.class.getResourceAsStream("/server/data/" + name)) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
