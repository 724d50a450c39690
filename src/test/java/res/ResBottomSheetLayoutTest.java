package res;

import static org.junit.Assert.*;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.cardview.widget.CardView;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
/**
 * The deep-link sheet's layout names the sheet's content frame and front card through
 * BottomSheetLayout's attributes, so DeepLinkingFragment finds the frame that carries the bottom
 * sheet behaviour, the card, and the container its child lists go into.
 */
public class ResBottomSheetLayoutTest {
    @Test
    public void sheetFrameCarriesTheBehaviour() {
        ContextThemeWrapper context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), com.zoho.zohoflow.R.style.AppTheme_Blue);
        View root = LayoutInflater.from(context).inflate(com.zoho.zohoflow.R.layout.deep_link_fragment, null, false);
        View sheet = root.findViewById(com.zoho.zohoflow.R.id.bottom_sheet);
        assertTrue(String.valueOf(sheet), sheet instanceof FrameLayout);
        assertNotNull(BottomSheetBehavior.from(sheet));
        assertTrue(root.findViewById(com.zoho.zohoflow.R.id.sheet_card_view) instanceof CardView);
        assertNotNull(root.findViewById(com.zoho.zohoflow.R.id.sheet_fragment_container));
    }
}
