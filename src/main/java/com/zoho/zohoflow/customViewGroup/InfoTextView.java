/*
 * Shows long text shortened to its first and last few characters joined by "...", with wider
 * limits in landscape.
 */
package com.zoho.zohoflow.customViewGroup;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import app.util2.UiExtensionsKt;

public final class InfoTextView extends TextView {

    public InfoTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InfoTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    // Long text is shortened to its start and end joined by "..."
    @Override
    public void setText(CharSequence text, BufferType type) {
        // In portrait, text of 15 or more characters keeps 6 at each end, so a 20-character string
        // becomes 6 + "..." + 6 = 15 characters; landscape uses 25 and 10.
        int maxLength=15;
        int displayLength=6;
        if (UiExtensionsKt.isLandscape()){
            maxLength=25;
            displayLength=10;

        }
        String email;
        if (text!=null) {
            String textString=text.toString();
            if (textString!=null) {
                int sz = textString.length();
                if (sz >= maxLength) {
                    email = text.subSequence(0, displayLength).toString() + "..." + text.subSequence(sz - displayLength, sz).toString();
                } else {
                    email = text.toString();
                }
            }else{
                email = "";
            }
            if (email==null){
                email = "";
            }
        }else {
            // Null text is shown as an empty string.
            email = "";
        }
        super.setText(email, type);
    }

}
