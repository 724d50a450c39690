package com.zoho.zanalytics;

import androidx.fragment.app.Fragment;

/**
 * The support screen's help page (type 0). Nothing in the app gives it content of its own: the
 * app's feedback form is the feedback screen.
 */
public class HelpFragment extends Fragment {
}
