/*
 * A parameterised test that inflates every layout listed in the app's data-binding mapper, one
 * case for each layout. Each case checks that a binding comes back and that none of its final view
 * or included-binding fields is null. The parameters come from a private static map of the
 * mapper's LayoutTags class, read by reflection, so layouts added to the mapper are covered
 * without editing the test.
 */
package res;

import static org.junit.Assert.assertNotNull;

import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;
import java.util.TreeMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Each layout of the app's data-binding mapper, inflated through DataBindingUtil, gives the binding
 * class that the mapper makes for it, with every view and included binding that it keeps.
 */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class ResBindingLayoutsTest {

    /**
     * Copying the map into a TreeMap sorts the cases by tag, so they keep a stable order and
     * stable names from run to run.
     */
    @ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
    public static Collection<Object[]> layouts() throws Exception {
        Field field = Class.forName("com.zoho.zohoflow.DataBinderMapperImpl$LayoutTags").getDeclaredField("layoutIdsByTag");
        field.setAccessible(true);
        Collection<Object[]> layouts = new ArrayList<>();
        for (Map.Entry<String, Integer> tag : new TreeMap<>((Map<String, Integer>) field.get(null)).entrySet()) {
            // The regex strips a leading "layout/" and a trailing "_0", so the tag "layout/form_0"
            // becomes the case name "form".
            layouts.add(new Object[] {tag.getKey().replaceAll("^layout/|_0$", ""), tag.getValue()});
        }
        return layouts;
    }

    private final String layout;
    private final int layoutId;

    public ResBindingLayoutsTest(String layout, int layoutId) {
        this.layout = layout;
        this.layoutId = layoutId;
    }

    @Test
    public void bindingGetsEveryView() throws Exception {
        // A themed context is needed, because inflating a layout that uses theme attributes with
        // the bare application would fail.
        ContextThemeWrapper context = new ContextThemeWrapper(
                RuntimeEnvironment.getApplication(), com.zoho.zohoflow.R.style.AppTheme_Blue);
        // Inflated without a parent and without attaching, so layout_ attributes are parsed but
        // nothing is added to a tree.
        ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), layoutId, null, false);
        assertNotNull(layout, binding);
        // Walks from the concrete binding class up to ViewDataBinding, so fields declared on
        // intermediate superclasses are checked too.
        for (Class<?> c = binding.getClass(); c != ViewDataBinding.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                // The kept views and included bindings are the final instance fields of View or
                // ViewDataBinding type; each must be non-null, and a failure message names the
                // layout and the field.
                if (Modifier.isFinal(modifiers) && !Modifier.isStatic(modifiers)
                        && (View.class.isAssignableFrom(field.getType())
                            || ViewDataBinding.class.isAssignableFrom(field.getType()))) {
                    field.setAccessible(true);
                    assertNotNull(layout + ": " + field.getName(), field.get(binding));
                }
            }
        }
    }
}
