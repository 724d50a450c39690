package com.zoho.zanalytics;

import androidx.fragment.app.Fragment;

/**
 * The support screen's sentiment page (type 1). Nothing in the app gives it content of its own:
 * the app asks for a rating through the in-app rating prompt.
 */
public class SentimentFragment extends Fragment {
}
