package res;

import static org.junit.Assert.assertNotNull;

import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Arrays;
import java.util.Collection;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Each data-binding layout, inflated and handed to the binding class that the mapper makes for it,
 * gives that binding every view it keeps. The layouts listed are those whose binding classes are in
 * the build and include no other layout.
 */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class ResBindingLayoutsTest {

    @ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
    public static Collection<Object[]> layouts() {
        return Arrays.asList(new Object[][] {
            {"activity_image_preview", app.databinding.AttachmentPreviewBinding.class},
            {"activity_main", app.databinding.HomeBindingImpl.class},
            {"add_card_shimmer", app.databinding.ShimmerListBinding.class},
            {"admin_user_view", app.databinding.LinearItemBinding.class},
            {"assignee_item_view", app.databinding.ProfileHeaderBinding2.class},
            {"assignee_list_shimmering", app.databinding.ListItemBinding.class},
            {"blueprint_preview_fragment", app.databinding.MediaPreviewBinding2.class},
            {"comment_extensions_item", app.databinding.HeaderItemBinding.class},
            {"delete_comment_option_view", app.databinding.EmptyStateBinding2.class},
            {"edit_comment_option_view", app.databinding.TextOnlyBindingImpl.class},
            {"feeds_notification_item", app.databinding.UserItemBindingImpl.class},
            {"flow_list_item", app.databinding.SummaryBinding.class},
            {"initial_download_activity", app.databinding.DashboardBindingImpl.class},
            {"invite_layout_users", app.databinding.FormBinding3.class},
            {"job_detail_extension_item", app.databinding.ImageTextBindingImpl.class},
            {"job_detail_view_pager", app.databinding.PagerBinding2.class},
            {"job_field_fragment", app.databinding.ScrollContentBindingImpl.class},
            {"language_item", app.databinding.PanelBinding.class},
            {"list_shimmer_view", app.databinding.EmptyLayoutBinding.class},
            {"login_onboarding_viewpager_layout", app.databinding.LottieStateBinding.class},
            {"lookup_value_selected", app.databinding.ItemIconBinding.class},
            {"manage_layout_users_fragment", app.databinding.UserListBinding.class},
            {"my_request_group_item_view", app.databinding.ImageTextItemBindingImpl2.class},
            {"notification_list_shimmering", app.databinding.NestedScrollBinding.class},
            {"open_source_license_detail_fragment", app.databinding.BottomSheetBinding.class},
            {"open_source_licenses_fragment", app.databinding.BottomSheetBinding2.class},
            {"option_list_shimmer_loading", app.databinding.ShimmerBinding3.class},
            {"picklist_item_view", app.databinding.EmptyStateBinding.class},
            {"portal_list_item", app.databinding.ItemAttachmentBinding.class},
            {"progress_bar", app.databinding.ProgressBinding2.class},
            {"reports_list_shimmer", app.databinding.LinearContainerBinding4.class},
            {"search_view", app.databinding.InputHintBinding.class},
            {"service_list_shimmering", app.databinding.SingleLayoutBinding.class},
            {"table_view_layout", app.databinding.HorizontalListBinding.class},
            {"teams_popup_item", app.databinding.ConstraintItemBinding.class},
            {"tool_bar", app.databinding.ToolbarBinding2.class},
            {"user_item", app.databinding.ThumbnailRowBinding.class},
            {"user_list_shimmering", app.databinding.LinearBindingImpl.class},
            {"users_custom_view_item", app.databinding.SimpleTextBinding2.class},
            {"value_chooser_bsd_fragment", app.databinding.ToolbarListBinding2.class},
        });
    }

    private final String layout;
    private final Class<? extends ViewDataBinding> bindingClass;

    public ResBindingLayoutsTest(String layout, Class<? extends ViewDataBinding> bindingClass) {
        this.layout = layout;
        this.bindingClass = bindingClass;
    }

    @Test
    public void bindingGetsEveryView() throws Exception {
        ContextThemeWrapper context = new ContextThemeWrapper(
                RuntimeEnvironment.getApplication(), com.zoho.zohoflow.R.style.AppTheme_Blue);
        int layoutId = com.zoho.zohoflow.R.layout.class.getField(layout).getInt(null);
        View root = LayoutInflater.from(context).inflate(layoutId, null, false);
        ViewDataBinding binding = bindingClass
                .getConstructor(DataBindingComponent.class, View.class)
                .newInstance(null, root);
        for (Class<?> c = bindingClass; c != ViewDataBinding.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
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
