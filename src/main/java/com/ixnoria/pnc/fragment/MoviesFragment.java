/*
 * An empty Fragment subclass with no layout or behaviour.
 */
package com.ixnoria.pnc.fragment;

import androidx.fragment.app.Fragment;

public class MoviesFragment extends Fragment {
}
