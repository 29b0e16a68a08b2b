/*
 * Echoes each spinner selection as a short toast of the chosen item's toString, using the
 * spinner's own context; clearing the selection does nothing.
 */
package com.ixnoria.pnc.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

/**
 * Shows the chosen spinner item in a toast.
 */
public class CustomOnItemSelectedListener implements AdapterView.OnItemSelectedListener {

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
        Toast.makeText(parent.getContext(), parent.getItemAtPosition(pos).toString(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
