/*
 * Reads the votes table in stored order, not sorted, and adds one text row per entry for at most
 * the first 20. addRow is static, so ViewWorld reuses it for its list.
 */
package com.ixnoria.pnc.activity;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixnoria.pnc.R;

/**
 * Lists the first 20 rows of the local standings, name and percentage.
 */
public class Top20 extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.standings);
		((TextView) findViewById(R.id.standingsTitle)).setText(R.string.top20_title);
		LinearLayout rl = findViewById(R.id.linearLayout3);
		Cursor cursor = new DBController(this).readVotes();
		// The bound is tested before moveToNext, so a 21st row is never fetched; fewer rows simply
		// end the loop.
		for (int i = 0; i < 20 && cursor.moveToNext(); i++) {
			// Column 0 is name and 1 is percentage, by the votes table's declared order.
			addRow(this, rl, cursor.getString(0), cursor.getString(1));
		}
		cursor.close();
	}

	public static void addRow(Context context, LinearLayout rl, String name, String percentage) {
		TextView tv = new TextView(context);
		tv.setTextSize(18);
		tv.setPadding(5, 10, 5, 10);
		tv.setText(name + "  " + percentage);
		rl.addView(tv);
	}

}
